package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

/**
 * Guards against the Google WebView crash that repeats at every launch once its data is broken:
 * a crash that comes from WebView is remembered, and at the next launch WebView's data directory
 * is deleted before anything uses it again.
 */
public class GoogleWebViewCrashHandler
{
    private static final String PREFS_NAME = "GoogleWebViewCrashHandlerPrefsFile";
    private static final String KEY_WEBVIEW_CRASHED = "webview_crashed";

    public static void checkStatus(Activity activity)
    {
        // checkStatus must run before anything touches WebView, or the old data is already in use.
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        if ( prefs.getBoolean(KEY_WEBVIEW_CRASHED, false) )
        {
            // Deletes WebView's data directory under the app's data dir, so the next use starts
            // from empty data.
            deleteRecursively(new File(activity.getApplicationInfo().dataDir, "app_webview"));
            // Cleared at once, so the directory is deleted only once for each recorded crash.
            prefs.edit().putBoolean(KEY_WEBVIEW_CRASHED, false).commit();
        }

        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable e)
            {
                // Lowercasing makes "WebView" and "webview" alike match anywhere in the trace,
                // message included.
                if ( Log.getStackTraceString(e).toLowerCase().contains("webview") )
                {
                    // commit, not apply, because the process is about to end and an asynchronous
                    // write could be lost.
                    prefs.edit().putBoolean(KEY_WEBVIEW_CRASHED, true).commit();
                }
                if ( previous != null )
                {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    private static void deleteRecursively(File file)
    {
        // Null for a plain file or a missing path; then only the delete below runs.
        File[] children = file.listFiles();
        if ( children != null )
        {
            for ( File child : children )
            {
                // Children go first, because File.delete fails on a directory that is not empty.
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
