/*
 * Stand-in for Adjust (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package com.adjust.sdk;

import android.content.Context;

/** A task by kind, posted for later; it does nothing here. */
public class r_2 implements Runnable {
    public r_2(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
