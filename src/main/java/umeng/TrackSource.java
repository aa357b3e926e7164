package umeng;

import android.content.Context;

import utils.AppUtils;

/**
 * Where the install came from: the tracking pid (media source) is the channel that attribution
 * stored as "ReturnChannel", or "" while none is known.
 */
public class TrackSource {
    /**
     * Reads AppUtils' file "Cocos2dxPrefsFile", which differs from UmengConfig's
     * "Cocos2dxPrefsFiles".
     */
    public static String pidOfTrack(Context context) {
        return context.getSharedPreferences(AppUtils.STRING_PREFS_NAME, Context.MODE_PRIVATE).getString("ReturnChannel", "");
    }
}
