package com.facebook.appevents.ads;

import android.app.Activity;

/**
 * The activity the ad code works with.
 */
public class AdUtils {
    /**
     * Null until setActivity is called.
     */
    public static Activity activity;

    public static void setActivity(Activity appActivity) {
        activity = appActivity;
    }
}
