package holder;

import android.app.Activity;

/**
 * The game's activity, set by SdkInitializer.init2.
 */
public class ActivityHolder {
    /**
     * Null until SdkInitializer.init2 runs.
     */
    public static Activity activity;
}
