package common;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.ump.UserMessagingPlatform;

import app.consent.ConsentFormDismissListener;
import app.consent.ConsentManager;
import app.init.AppLauncher;
import app.init.SdkInitializer;

import callback.ConsentCallback;

import channel.ChannelInfo;

import debug.DebugLog;

import network.NetworkMonitor;

import org.cocos2dx.lib.Cocos2dxHelper;

import utils.AppUtils;

/**
 * The game's background and UI-thread tasks, by kind: 3 the device-id lookup, 4 the privacy
 * settings, 6 the network check, 7 the user-channel check, 8 the start's background task.
 */
public final class PlatformTask implements Runnable {
    /** How often, one second apart, the user-channel check looks for the channel. */
    private static final int CHANNEL_CHECKS = 10;

    public final int kind;

    public PlatformTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                lookUpDeviceId();
                return;
            case 4:
                showPrivacySettings();
                return;
            case 6:
                NetworkMonitor.check();
                return;
            case 7:
                checkUserChannel();
                return;
            default:
                markLaunched();
                return;
        }
    }

    /** Looks up the advertising id, stores it and hands it to the native game. */
    private static void lookUpDeviceId() {
        // Throws IllegalStateException on the main thread, so this kind must run on a background
        // thread. The catch also covers Play services being absent.
        try {
            final String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(platform.mActivity).getId();
            ChannelInfo.googleId = advertisingId;
            AppUtils.putStoredString("return_googleId", advertisingId);
            // The native callback runs on the GL thread, not the lookup thread.
            Cocos2dxHelper.runOnGLThread(() -> CallNative.nativeBulldogRequestInterstitialAdMapCallback(advertisingId));
        } catch (Exception e) {
            AppUtils.logError("advertising id lookup failed: " + e.getMessage());
        }
    }

    /** Shows the consent privacy options; runs on the UI thread, after the start made the consent manager. */
    private static void showPrivacySettings() {
        ConsentManager manager = SdkInitializer.consentHelper;
        // Before the start has made the consent manager, the request is dropped.
        if (manager == null) {
            return;
        }
        UserMessagingPlatform.showPrivacyOptionsForm(manager.activity,
                new ConsentFormDismissListener(manager, new ConsentCallback(4), 1));
    }

    /** Waits a while for attribution to store the user's channel. */
    private static void checkUserChannel() {
        try {
            // The channel is checked before each sleep, so a stored channel ends the wait at once.
            // At most 10 checks means about 10 seconds.
            for (int i = 0; i < CHANNEL_CHECKS && platform.getUserChannel().equals(""); i++) {
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // An interrupt leaves AppLauncher.isReady as it was.
            return;
        }
        // isReady is true only when a channel came in while waiting.
        AppLauncher.isReady = !ChannelInfo.userChannel.equals("");
        DebugLog.log("user channel:" + ChannelInfo.userChannel);
    }

    /** The first launch has been seen: later launches are not first ones. */
    private static void markLaunched() {
        // apply writes in the background; the flag takes effect for later launches.
        SdkInitializer.activity.getSharedPreferences(AppLauncher.prefsName, Context.MODE_PRIVATE)
                .edit().putInt("isNewUser_1", 1).apply();
    }
}
