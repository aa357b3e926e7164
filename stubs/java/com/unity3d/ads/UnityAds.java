/*
 * Stand-in for Unity Ads (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
