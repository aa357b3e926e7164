/*
 * Stand-in for the TikTok SDK's monitor store (renamed; the SDK is not served): it queues the
 * monitor entries it is given until they are flushed. Nothing is sent.
 */
package com.tiktok.appevents;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    public final List<String> b = new ArrayList<>();

    public synchronized void a(int kind, String payload) {
        b.add(payload);
    }
}
