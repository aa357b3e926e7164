package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import debug.DebugLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App helpers of common.platform. appContext is set at the start (ServiceBootstrap).
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    /** Strings are stored in the engine's own preferences file. */
    public static final String STRING_PREFS_NAME = "Cocos2dxPrefsFile";

    /**
     * Must be set before getFreeMemory, getStoredString or putStoredString, because they
     * dereference it.
     */
    public static Context appContext;

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version.
            return 0;
        }
    }

    /** Memory still available, in MiB. */
    public static int getFreeMemory() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes to MiB, truncated: 1,610,612,736 bytes gives 1536.
        return (int) (mi.availMem / 1024L / 1024L);
    }

    /** Each top-level field of a JSON object as a string; text that is not JSON gives no fields. */
    public static Bundle toBundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values that are not strings are stored as their text; for example, 3 becomes
                // "3".
                bundle.putString(key, object.getString(key));
            }
        } catch (JSONException e) {
            logInfo("not JSON: " + json);
        }
        return bundle;
    }

    public static String getStoredString(String key) {
        // A missing key reads as "".
        return appContext.getSharedPreferences(STRING_PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putStoredString(String key, String value) {
        // apply() writes to disk later, but reads right after this already see the new value.
        appContext.getSharedPreferences(STRING_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void logInfo(String message) {
        DebugLog.log(message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** The app's page in the store app, or on the store's web site when there is no store app. */
    public static void openMarket(Activity activity, String packageName) {
        try {
            // Returns null when the store app is absent; the resulting exception leads to the web
            // page below.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            // An explicit component, so the market link opens in the store app and not in a
            // chooser.
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + packageName));
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
