/*
 * Stand-in for the Facebook SDK (not run here: its analytics and login servers cannot be had).
 * Only the members the game calls; what it is asked is kept where a run prints it and a test reads
 * it.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/** Keeps each event it is asked to log in `events` and prints it. */
public final class AppEventsLogger {
    public static final class Event {
        public final String name;
        public final Double value;
        public final Bundle params;

        Event(String name, Double value, Bundle params) {
            this.name = name;
            this.value = value;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (value == null ? "" : " " + value) + (params == null ? "" : " " + params);
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private static void keep(String name, Double value, Bundle params) {
        Event event = new Event(name, value, params);
        events.add(event);
        Log.i("AppEventsLogger", event.toString());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        keep("fb_mobile_activate_app", null, null);
    }

    public void logEvent(String eventName) {
        keep(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        keep(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        keep(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        keep("fb_mobile_purchase", purchaseAmount.doubleValue(), params);
    }
}
