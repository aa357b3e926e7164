/*
 * Stand-in for Firebase Analytics (not served; its server cannot be had). `a` is the renamed
 * measurement client the game calls: zzy logs an event, zzO sets the user id; both are kept.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    public static final class Measurement {
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        public String userId;

        public void zzy(String name, Bundle params) {
            events.add(name + " " + params);
            Log.i("FirebaseAnalytics", "event " + name + " " + params);
        }

        public void zzO(String id) {
            userId = id;
            Log.i("FirebaseAnalytics", "user id " + id);
        }
    }

    private static FirebaseAnalytics instance;

    public final Measurement a = new Measurement();
    public boolean collectionEnabled = false;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only stored here; events are still kept when disabled, unlike Firebase, which stops
     * collecting.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
