/*
 * Stand-in for Google AdMob (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
