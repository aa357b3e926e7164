/*
 * Stand-in for BidMachine's AdMob adapter (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class i_2 {
    public static class a_2 {
        public static void a(a_2 owner, RewardedAd value) {
        }
    }
}
