package context;

import android.app.Activity;

/**
 * The game's running activity, set where the program starts.
 */
public class ActivityContext {
    /**
     * Null until the start sets it.
     */
    public static Activity activity;
}
