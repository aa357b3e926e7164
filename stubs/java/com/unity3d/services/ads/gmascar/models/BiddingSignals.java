/*
 * Stand-in for Unity Ads (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
