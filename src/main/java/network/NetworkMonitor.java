/*
 * Keeps the latest network availability in a static flag. The shared receiver and PlatformTask
 * kind 6 both call check, which asks common.platform and logs the result.
 */
package network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.platform;

import debug.DebugLog;

/**
 * Follows the network state: its receiver answers each connectivity change.
 */
public class NetworkMonitor {
    public static boolean initialized = false;
    public static Activity activity;
    /**
     * volatile because check is called from more than one place, and the flag may be read on other
     * threads.
     */
    public static volatile boolean connected = false;

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            check();
        }
    };

    public static void check() {
        connected = platform.isNetworkAvailable();
        DebugLog.log("network available:" + connected);
    }
}
