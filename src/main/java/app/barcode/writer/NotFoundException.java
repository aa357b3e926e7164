package app.barcode.writer;

public final class NotFoundException extends LightweightException {

  // Shared instance, created without a stack trace.
  public static final NotFoundException INSTANCE;
  static {
    // Each throw reuses this one instance, so it carries no per-call stack or message and must not
    // be mutated.
    NotFoundException instance = new NotFoundException();
    instance.setStackTrace(LightweightException.NO_STACK_TRACE);
    INSTANCE = instance;
  }

}
