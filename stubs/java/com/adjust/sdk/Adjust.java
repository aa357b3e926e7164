/*
 * Stand-in for Adjust (not served; its server cannot be had): the config it is started with and
 * the events it is asked to track are kept and printed. A test may hand the config's listener an
 * attribution.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    public static AdjustConfig config;
    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<AdjustEvent>());

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "initSdk " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
        Log.i("Adjust", "trackEvent " + event);
    }
}
