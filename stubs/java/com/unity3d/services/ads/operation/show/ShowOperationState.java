/*
 * Stand-in for Unity Ads (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void b(ShowOperationState state, String placementId) {
    }

    public static void d(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
    }
}
