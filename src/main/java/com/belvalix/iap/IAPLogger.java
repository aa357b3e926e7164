/*
 * Gate for IAP debug output. Each message goes to Logcat under the fixed tag IAP, for example
 * log("IAP", "purchase", "x") prints "[IAP][purchase] x", and only while the static flag is set.
 */
package com.belvalix.iap;

import android.util.Log;

/**
 * @brief IAP 日志，仅在开启时输出
 */
public class IAPLogger {
    private static final String TAG = "IAP";

    private static boolean isEnable = false;

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public static boolean isEnable() {
        return isEnable;
    }

    public static void log(String tag, String method, String message) {
        if (isEnable) {
            Log.d(TAG, "[" + tag + "][" + method + "] " + message);
        }
    }
}
