/*
 * Stand-in for AppMetrica (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class G0_2 {
    public static void a(G0_2 reporter, PluginErrorDetails details) {
    }
}
