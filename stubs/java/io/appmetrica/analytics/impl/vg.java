/*
 * Stand-in for AppMetrica (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.appmetrica.analytics.impl;

public class vg {
    public static void b(Fg value, Throwable error) {
    }
}
