/*
 * Enumerates the twelve keys a caller can use to label the encoding hints passed to barcode
 * writers.
 */
package app.barcode.writer;

/**
 * Keys for encoding hints.
 */
public enum EncodeHintType {

  ERROR_CORRECTION,

  CHARACTER_SET,

  DATA_MATRIX_SHAPE,

  MIN_SIZE,

  MAX_SIZE,

  MARGIN,

  PDF417_COMPACT,

  PDF417_COMPACTION,

  PDF417_DIMENSIONS,

  AZTEC_LAYERS,

  QR_VERSION,

  GS1_FORMAT

}
