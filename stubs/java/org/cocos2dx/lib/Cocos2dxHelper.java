/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (a host that is not rebuilt here): only the
 * members the game's Java code calls. There is no GL thread: runOnGLThread posts what it is given
 * to the main (UI) thread's looper, where it runs in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static Activity sActivity;
    private static boolean sMultipleTouchEnabled = true;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getCocos2dxWritablePath() {
        return sActivity.getFilesDir().getAbsolutePath();
    }

    public static boolean is3rdAppMusicPlaying() {
        AudioManager audioManager = (AudioManager) sActivity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    public static void setMultipleTouchEnabled(boolean enabled) {
        sMultipleTouchEnabled = enabled;
    }

    public static boolean isMultipleTouchEnabled() {
        return sMultipleTouchEnabled;
    }
}
