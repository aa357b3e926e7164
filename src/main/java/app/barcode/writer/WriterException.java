package app.barcode.writer;

/**
 * Thrown when encoding of a barcode fails.
 */
public final class WriterException extends Exception {

  /**
   * No message or cause; getMessage returns null.
   */
  public WriterException() {
    super();
  }

  public WriterException(String message) {
    super(message);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }

}
