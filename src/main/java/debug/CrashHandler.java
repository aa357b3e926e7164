package debug;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Read when the handler is made, so it must be made before it is installed; the handler it
     * finds is the earlier one.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        if (previous != null) {
            // Passing the exception on keeps the earlier handler's usual handling; with none, the
            // thread simply ends after logging.
            previous.uncaughtException(thread, throwable);
        }
    }
}
