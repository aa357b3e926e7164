package com.facebook.appevents.b;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

/**
 * Tells Facebook where the app runs, once its SDK is ready, so installs are tied to their ad
 * source.
 */
public class AdSourceUtils {
    public static Activity activity;

    /**
     * Must come before callFacebookApi_java, which reads activity.
     */
    public static void init(Activity appActivity) {
        activity = appActivity;
    }

    public static void callFacebookApi_java() {
        // Throws NullPointerException if init was not called first.
        AppEventsLogger.activateApp(activity.getApplication());
    }
}
