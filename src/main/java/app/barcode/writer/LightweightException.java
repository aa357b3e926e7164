package app.barcode.writer;

/**
 * Exception base class that never records a stack trace.
 */
public abstract class LightweightException extends Exception {

  // Whether running under the surefire test runner.
  public static final boolean inTestEnvironment = System.getProperty("surefire.test.class.path") != null;

  /**
   * Zero-length array, shared by subclasses that set an empty trace.
   */
  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  @Override
  public final synchronized Throwable fillInStackTrace() {
    // Returning null skips stack capture, which makes construction cheap.
    return null;
  }

}
