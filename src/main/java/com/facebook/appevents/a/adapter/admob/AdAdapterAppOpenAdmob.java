/*
 * Loads and shows one AdMob app-open ad per adapter and reports its lifecycle to the base
 * AdAdapter. preload reuses a cached ad younger than four hours; otherwise it starts a load whose
 * callback stores the ad, its load time and the paid listener. show checks freshness and a static
 * isShowingAd flag shared by all instances. It then attaches a full-screen callback that sets the
 * flag while the ad is up and drops the ad on dismissal.
 */
package com.facebook.appevents.a.adapter.admob;

import androidx.annotation.NonNull;

import com.facebook.appevents.ads.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.MainApplication;

import util.GameUtils;

public class AdAdapterAppOpenAdmob extends AdAdapter implements OnPaidEventListener {


    private String AD_UNIT_ID = "";
    public static MainApplication myApplication = null;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private static boolean isShowingAd = false;
    private long loadTime = 0;


    @Override
    public void preload() {

        // The unit id is copied from adId on every preload, so a changed adId takes effect on the
        // next load.
        AD_UNIT_ID=this.adId;
        // A cached ad still inside its four-hour window is reported as loaded again, without a new
        // request.
        if (isAdAvailable()) {
            onSdkAdLoaded();
            GameUtils.logInfo("AdMob Interstitial Open : " + this.adId + " : loaded.");
            return;
        }


        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        appOpenAd.setOnPaidEventListener(AdAdapterAppOpenAdmob.this);
                        onSdkAdLoaded();
                        GameUtils.logInfo("AdMob Open : " + adId + " : loaded.");
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A null error passes false as the first argument. A real error passes
                        // true, with the response info as text.
                        if(null==loadAdError){
                            onSdkAdLoadError(false, "load app open ads error");
                            GameUtils.logInfo("AdMob Interstitial Open : " + adId + " : load error. Ad is null.");
                            return;
                        }
                        GameUtils.logInfo("AdMob Interstitial Open : " + adId + " : load error. error: " + loadAdError.toString());
                        onSdkAdLoadError(true, String.valueOf(loadAdError.getResponseInfo()));
                    }

                };


        AdRequest request = getAdRequest();
        AppOpenAd.load(
                activity.getApplicationContext(), AD_UNIT_ID, request, loadCallback);
        // 通知哪个缓存开始START加载了
        onSdkAdStartLoading();
        GameUtils.logInfo("AdMob Interstitial Open : " + this.adId + " : Preloading");
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // While loadTime is still 0, the difference is the whole epoch time, so an ad that was
        // never loaded counts as stale. For 4 hours the limit is 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad is available only if it is stored and fresh. One loaded 3 h 59 min ago passes; one
        // loaded exactly 4 h ago fails, because the comparison is strict.
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo(4);
    }


    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Revenue is forwarded with adapterKey as the in-house id, plus the ad's own unit id and
        // response info.
        AdAdapterAdmob.onPaidEvent(adValue, appOpenAd.getAdUnitId(), adapterKey, appOpenAd.getResponseInfo());
    }

    public static void setAppOpenAd(AdAdapterAppOpenAdmob adAdapterAppOpenAdmob,AppOpenAd appOpenAd){
        adAdapterAppOpenAdmob.appOpenAd=appOpenAd;
    }
    public static void setLoadTime(AdAdapterAppOpenAdmob adAdapterAppOpenAdmob,long loadTime){
        adAdapterAppOpenAdmob.loadTime=loadTime;
    }

    public static AppOpenAd getAppOpenAd(AdAdapterAppOpenAdmob adAdapterAppOpenAdmob){
        return adAdapterAppOpenAdmob.appOpenAd;
    }
    /**
     * isShowingAd is static, so this setter and the show callbacks affect every app-open adapter
     * at once.
     */
    public static void setShowingAd(boolean isShowingAd2){
        isShowingAd=isShowingAd2;
    }

    @Override
    public void show() {

        // Only one app-open ad can be up across all instances. A second show, or a stale or
        // missing ad, is reported closed at once, so the caller gets an end event.
        if (isShowingAd || !isAdAvailable()) {
            onSdkAdClosed();
            GameUtils.logInfo("AdMob Interstitial Open : " + adId + " : Closed");
            return;
        }

        // onSdkAdShowing fires before the SDK call, while the flag is set only once the SDK
        // confirms the ad is on screen.
        onSdkAdShowing();

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                onPauseGameByAd();
                isShowingAd = true;
                GameUtils.logInfo("AdMob Interstitial Open : " + adId + " : Showing");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show reports closed but leaves appOpenAd and the flag as they were, so
                // the same ad can be shown again while it is still fresh.
                onSdkAdClosed();
                GameUtils.logInfo("AdMob Interstitial Open : " + adId + " : Show failed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null;
                isShowingAd = false;

                onSdkAdClosed();
                GameUtils.logInfo("AdMob Interstitial Open : " + adId + " : Closed");
            }
        };


        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }
}
