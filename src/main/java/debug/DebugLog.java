package debug;

import android.app.Activity;
import android.util.Log;

import java.util.Random;

/**
 * The SDK setup's log: it prints only while enabled (setLogMode turns it on and off).
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static boolean enabled = false;
    public static Activity activity;
    public static final Random random = new Random();
    /** The 36 symbols 0-9 and a-z that random ids are drawn from. */
    public static final char[] charset = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
