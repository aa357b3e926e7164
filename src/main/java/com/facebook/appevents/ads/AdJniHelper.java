/*
 * Bridge from Java to native code for ad lifecycle, bidding and consent events, keyed by an
 * adapter key and often by an ad id. The three Safe wrappers forward their arguments unchanged to
 * the matching native method. Anything added to a wrapper reaches only callers that go through it,
 * not callers of the native entry directly. The native library that implements these methods has
 * to be linked before any call, or the JVM throws UnsatisfiedLinkError.
 */
package com.facebook.appevents.ads;

public class AdJniHelper
{
    public static void onAdClosedSafe(String adapterkey,String adid)
    {
        nativeOnAdClosed(adapterkey,adid);
    }
    public static void onAdLoadErrorSafe(String adapterkey,boolean fatal,String errorMsg)
    {
        nativeOnAdLoadError(adapterkey,fatal,errorMsg);
    }
    public static void nativeOnGotQueryInfoFailedSafe(String adapterkey) {
        nativeOnGotQueryInfoFailed(adapterkey);
    }

    /**
     * Receives the bid value as an encrypted string rather than a number;
     * AdAdapter.OnSdkGotEncryptCPM is the caller.
     */
    public static native  void nativeCallbackOnGotEncryptCPM(String adapterryKey, String adData);
    public static native void nativeCallbackOnPriceError(String adapteryKey,String error);
    /**
     * Numeric counterpart of the encrypted CPM callback, sending the price as a float.
     */
    public static native void nativeCallbackOnPriceReady(String adapteryKey, float price);
    public static native void nativeOnAdClicked(String adapterryKey, String adid);
    public static native void nativeOnAdClosed(String adapterryKey, String adid);
    public static native void nativeOnAdLoadError(String adapterryKey, boolean fatal,String msg);
    public static native void nativeOnAdLoaded(String adapterryKey);
    public static native void nativeOnAdShow(String adapterKey, String adid);
    public static native void nativeOnAdStartLoading(String adapterKey);
    /**
     * Unlike the other callbacks, this carries an ad unit id next to the adapter key, plus the
     * paid amount as a float.
     */
    public static native void nativeOnAdmobPaidEvent(String adapterKey,String adUnitId, float value);
    public static native void nativeOnChangeLoadedState2Failed(String adapterKey, String adid);
    public static native void nativeOnGotQueryInfo(String adapterKey, String qinfo);
    public static native void nativeOnGotQueryInfoFailed(String adapterKey);
    public static native void nativeOnPauseGameByAd(String adapterKey, String adid);
    public static native void nativeOnVideoAdRewardGot(String adapterKey, String adid);
    /**
     * Takes no arguments, so it is tied to no adapter or ad id.
     */
    public static native void nativeUpdateGDPRConsent();
    /**
     * Named without the native prefix; AdAdapter.onSdkAdContinue calls it with only the adapter
     * key.
     */
    public static native void onSdkAdContinue(String paramString);
}
