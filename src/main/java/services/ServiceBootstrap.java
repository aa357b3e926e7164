package services;

import android.app.Activity;

import utils.AppUtils;

/**
 * Gives the app's helper services the application context they work with.
 */
public class ServiceBootstrap {
    public static void init(Activity activity) {
        // Stores the application context, which outlives the activity passed in.
        AppUtils.appContext = activity.getApplicationContext();
    }
}
