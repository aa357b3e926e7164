package app.barcode.writer;

import java.util.EnumMap;

import matrix.BitMatrix;

/**
 * Implementations render a barcode as a {@link BitMatrix}.
 */
public interface MatrixWriter {
  /**
   * Encodes the contents into a matrix.
   *
   * @throws WriterException if encoding fails
   */
  BitMatrix encode(String contents, int width, EnumMap hints)
      throws WriterException;
}
