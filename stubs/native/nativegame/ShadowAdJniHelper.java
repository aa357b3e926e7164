/* Native-game stand-in (see NativeGame): AdJniHelper's native callbacks. */
package nativegame;

import com.facebook.appevents.ads.AdJniHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies in place of AdJniHelper's JNI methods, so none of these ad
 * callbacks reaches the game's C++ code; each one only prints and keeps a single line through
 * NativeGame.record, with its arguments in the order given.
 */
@Implements(AdJniHelper.class)
public class ShadowAdJniHelper {
    @Implementation
    protected static void nativeCallbackOnGotEncryptCPM(String adapterryKey, String adData) {
        NativeGame.record("AdJniHelper", "nativeCallbackOnGotEncryptCPM", adapterryKey, adData);
    }

    @Implementation
    protected static void nativeCallbackOnPriceError(String adapteryKey, String error) {
        NativeGame.record("AdJniHelper", "nativeCallbackOnPriceError", adapteryKey, error);
    }

    @Implementation
    protected static void nativeCallbackOnPriceReady(String adapteryKey, float price) {
        NativeGame.record("AdJniHelper", "nativeCallbackOnPriceReady", adapteryKey, price);
    }

    @Implementation
    protected static void nativeOnAdClicked(String adapterryKey, String adid) {
        NativeGame.record("AdJniHelper", "nativeOnAdClicked", adapterryKey, adid);
    }

    @Implementation
    protected static void nativeOnAdClosed(String adapterryKey, String adid) {
        NativeGame.record("AdJniHelper", "nativeOnAdClosed", adapterryKey, adid);
    }

    @Implementation
    protected static void nativeOnAdLoadError(String adapterryKey, boolean fatal, String msg) {
        NativeGame.record("AdJniHelper", "nativeOnAdLoadError", adapterryKey, fatal, msg);
    }

    @Implementation
    protected static void nativeOnAdLoaded(String adapterryKey) {
        NativeGame.record("AdJniHelper", "nativeOnAdLoaded", adapterryKey);
    }

    @Implementation
    protected static void nativeOnAdShow(String adapterKey, String adid) {
        NativeGame.record("AdJniHelper", "nativeOnAdShow", adapterKey, adid);
    }

    @Implementation
    protected static void nativeOnAdStartLoading(String adapterKey) {
        NativeGame.record("AdJniHelper", "nativeOnAdStartLoading", adapterKey);
    }

    @Implementation
    protected static void nativeOnAdmobPaidEvent(String adapterKey, String adUnitId, float value) {
        NativeGame.record("AdJniHelper", "nativeOnAdmobPaidEvent", adapterKey, adUnitId, value);
    }

    @Implementation
    protected static void nativeOnChangeLoadedState2Failed(String adapterKey, String adid) {
        NativeGame.record("AdJniHelper", "nativeOnChangeLoadedState2Failed", adapterKey, adid);
    }

    @Implementation
    protected static void nativeOnGotQueryInfo(String adapterKey, String qinfo) {
        NativeGame.record("AdJniHelper", "nativeOnGotQueryInfo", adapterKey, qinfo);
    }

    @Implementation
    protected static void nativeOnGotQueryInfoFailed(String adapterKey) {
        NativeGame.record("AdJniHelper", "nativeOnGotQueryInfoFailed", adapterKey);
    }

    @Implementation
    protected static void nativeOnPauseGameByAd(String adapterKey, String adid) {
        NativeGame.record("AdJniHelper", "nativeOnPauseGameByAd", adapterKey, adid);
    }

    @Implementation
    protected static void nativeOnVideoAdRewardGot(String adapterKey, String adid) {
        NativeGame.record("AdJniHelper", "nativeOnVideoAdRewardGot", adapterKey, adid);
    }

    @Implementation
    protected static void nativeUpdateGDPRConsent() {
        NativeGame.record("AdJniHelper", "nativeUpdateGDPRConsent");
    }

    @Implementation
    protected static void onSdkAdContinue(String paramString) {
        NativeGame.record("AdJniHelper", "onSdkAdContinue", paramString);
    }
}
