/*
 * Stand-in for BidMachine (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.bidmachine.protobuf;

public class Waterfall {
    public static class Configuration {
        public static class AdUnit {
        }
    }
}
