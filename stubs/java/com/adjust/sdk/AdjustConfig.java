/*
 * Stand-in for Adjust (not served; its server cannot be had): the config it is started with and
 * the events it is asked to track are kept and printed. A test may hand the config's listener an
 * attribution.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;
    public OnAttributionChangedListener onAttributionChangedListener;
    public LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    public void setLogLevel(LogLevel level) {
        this.logLevel = level;
    }
}
