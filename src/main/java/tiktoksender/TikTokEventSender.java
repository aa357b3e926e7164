package tiktoksender;

import android.app.Activity;

import tiktoksdk.EventTracker;

/**
 * Starts the TikTok SDK for the app and target ids; events are then sent through EventTracker.
 */
public class TikTokEventSender {
    /**
     * Constructing this starts the SDK; the instance itself holds no state.
     */
    public TikTokEventSender(Activity activity, String appId, String targetId) {
        EventTracker.init(activity, appId, targetId);
    }
}
