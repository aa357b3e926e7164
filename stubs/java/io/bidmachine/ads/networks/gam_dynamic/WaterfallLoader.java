/*
 * Stand-in for BidMachine (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.protobuf.Waterfall;

public class WaterfallLoader {
    public static void c(WaterfallLoader loader, Waterfall.Configuration.AdUnit adUnit) {
    }
}
