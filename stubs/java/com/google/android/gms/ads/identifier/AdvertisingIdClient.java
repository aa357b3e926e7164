/*
 * Stand-in for the Google Play services advertising-id lookup (not served). There is no Play
 * services here, so the lookup fails unless a test sets `id`; it invents none.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static volatile String id;

    public static final class Info {
        private final String advertisingId;

        Info(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String current = id;
        if (current == null) {
            throw new IOException("Google Play services is not available");
        }
        return new Info(current);
    }
}
