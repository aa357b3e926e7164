/*
 * Stand-in for the Facebook SDK (not run here: its analytics and login servers cannot be had).
 * Only the members the game calls; what it is asked is kept where a run prints it and a test reads
 * it.
 */
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_NAME_AD_IMPRESSION = "AdImpression";
}
