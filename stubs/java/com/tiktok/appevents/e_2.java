/*
 * Stand-in for the TikTok SDK (not served; its server cannot be had): events are built as the
 * game builds them and kept, once the SDK is started, in tiktoksdk.EventTracker.appEventLogger.
 */
package com.tiktok.appevents;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** The SDK's event logger (renamed): g logs an event with its properties. */
public class e_2 {
    public final String appId;
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public e_2(String appId) {
        this.appId = appId;
    }

    public void g(String eventName, String eventId, JSONObject properties) {
        String event = eventName + " " + properties;
        events.add(event);
        Log.i("TikTok", "event " + event);
    }
}
