/*
 * Stand-in for BidMachine (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package io.bidmachine;

import android.content.Context;

public class E_2 {
    public static void c(E_2 owner, Context context) {
    }
}
