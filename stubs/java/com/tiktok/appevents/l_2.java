/*
 * Stand-in for the TikTok SDK's monitor (renamed; the SDK is not served): b holds the queued
 * entries, b() flushes them. Nothing is sent: a flush prints how many entries it dropped.
 */
package com.tiktok.appevents;

public class l_2 {
    public static final k_2 b = new k_2();

    public static void b() {
        synchronized (b) {
            System.out.println("TikTok monitor: flushed " + b.b.size() + " entries");
            b.b.clear();
        }
    }
}
