/*
 * Stand-in for BidMachine's AdMob adapter (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

public class c_2 {
    public static class a_2 {
        public static void b(a_2 owner, LoadAdError value) {
        }
    }

    public static class b_2 {
        public static void a(b_2 owner, AdValue value) {
        }
    }
}
