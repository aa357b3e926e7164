/*
 * Stand-in for the TikTok SDK (not served; its server cannot be had): events are built as the
 * game builds them and kept, once the SDK is started, in tiktoksdk.EventTracker.appEventLogger.
 */
package tiktoksdk;

import android.content.Context;

import com.tiktok.appevents.e_2;

import tiktokevents.EventBuilder;

public class EventTracker {
    public static e_2 appEventLogger;

    public static void init(Context context, String appId, String targetId) {
        appEventLogger = new e_2(appId);
    }

    /** Events tracked before the SDK starts are dropped. */
    public static void track(EventBuilder.Event event) {
        if (appEventLogger != null) {
            appEventLogger.g(event.name, null, event.properties);
        }
    }
}
