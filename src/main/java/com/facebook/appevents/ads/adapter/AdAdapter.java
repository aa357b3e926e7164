/*
 * Base ad adapter: a factory maps an integer ad type to a network-specific subclass. The base
 * class supplies empty display hooks and notification methods that log and forward events to
 * native code through AdJniHelper. init stores the activity, adapter key, ad id and type that
 * those notifications and subclasses read later. Before init these fields are null, so a
 * notification sent earlier passes null keys to native code.
 */
package com.facebook.appevents.ads.adapter;

import android.app.Activity;

import com.facebook.appevents.ads.AdJniHelper;
import com.facebook.appevents.ads.adapter.MAX.AdAdapterBannerMax;
import com.facebook.appevents.ads.adapter.MAX.AdAdapterInterstitialMax;
import com.facebook.appevents.ads.adapter.MAX.AdAdapterVideoMax;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.ads.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.ads.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.ads.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.ads.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.ads.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.ads.adapter.facebook.bidding.AdAdapterBannerFacebookBid;
import com.facebook.appevents.ads.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.ads.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.ads.adapter.fyber.AdAdapterBannerFyber;
import com.facebook.appevents.ads.adapter.fyber.AdAdapterInterstitialFyber;
import com.facebook.appevents.ads.adapter.fyber.AdAdapterVideoFyber;
import com.facebook.appevents.a.adapter.pangle.AdAdapterBannerPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterInterstitialPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterVideoPangle;
import com.facebook.appevents.ads.adapter.pangle.bidding.AdAdapterBannerPangleBid;
import com.facebook.appevents.ads.adapter.pangle.bidding.AdAdapterInterstitialPangleBid;
import com.facebook.appevents.ads.adapter.pangle.bidding.AdAdapterVideoPangleBid;
import com.facebook.appevents.ads.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.ads.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.ads.cfg.AdType;

import logging.AdLog;

/**
 * 该类为所有的广告适配器父类，提供了Java默认实现，以便其子类扩展。
 */
public class AdAdapter
{
    /**
     * Set by init; subclasses such as AdAdapterBanner build their views from it.
     */
    protected Activity activity;
    /**
     * Identifies this adapter in every native callback.
     */
    protected String adapterKey;
    protected String adId;
    /**
     * The raw integer passed to init and returned by getAdType; create does not store its argument
     * here.
     */
    protected int adType;

    /**
     * Converts the integer to an AdType and returns a new, uninitialized instance, so init still
     * has to be called. For example, Admob_Video and Admob_Video_bidding_bind both yield
     * AdAdapterVideoAdmob. Any type without a case falls through to a plain AdAdapter whose
     * display methods do nothing.
     */
    public static AdAdapter create(int type)
    {
        AdLog.i("adtype:" + type);

        AdType byInteger = AdType.getByInteger(type);
        switch (byInteger)
        {
            case Admob_Video:

                return new AdAdapterVideoAdmob();

            // Bidding-bind types reuse the non-bidding AdMob classes, whereas the Admob_Bid_*
            // types get dedicated bid adapters.
            case Admob_Video_bidding_bind:

                return new AdAdapterVideoAdmob();

            case Facebook_Bid_Video:

                return new AdAdapterVideoFacebookBid();

            case Unity_Video:

                return new AdAdapterVideoUnity();

            case Pangle_Video:

                return new AdAdapterVideoPangle();

            case Pangle_Bid_Video:

                return new AdAdapterVideoPangleBid();

            case Admob_Bid_Video:

                return new AdAdapterVideoAdmobBid();

            case Fyber_Video:

                return new AdAdapterVideoFyber();

            case Applovin_MAX_Video:

                return new AdAdapterVideoMax();

            case Admob_AppOpenAds:

                return new AdAdapterAppOpenAdmob();

            case Admob_Interstitial:

                return new AdAdapterInterstitialAdmob();

            case Admob_Interstitial_Bidding_bind:

                return new AdAdapterInterstitialAdmob();

            case Facebook_Bid_Interstitial:

                return new AdAdapterInterstitialFacebookBid();

            case Unity_Interstitial:

                return new AdAdapterInterstitialUnity();

            case Pangle_Interstitial:

                return new AdAdapterInterstitialPangle();

            case Pangle_Bid_Interstitial:

                return new AdAdapterInterstitialPangleBid();

            case Amazon_Bid_Interstitial:

                return new AdAdapterInterstitialAmazonBid();

            case Admob_Bid_Interstitial:

                return new AdAdapterInterstitialAdmobBid();

            case Fyber_Interstitial:

                return new AdAdapterInterstitialFyber();

            case Applovin_MAX_Interstitial:

                return new AdAdapterInterstitialMax();

            case Admob_Banner:

                return new AdAdapterBannerAdmob();

            case Admob_Banner_bidding_bind:

                return new AdAdapterBannerAdmob();

            case Facebook_Bid_Banner:

                return new AdAdapterBannerFacebookBid();

            case Pangle_Banner:

                return new AdAdapterBannerPangle();

            case Pangle_Bid_Banner:

                return new AdAdapterBannerPangleBid();

            case Amazon_Bid_Banner:

                return new AdAdapterBannerAmazonBid();

            case Admob_Bid_Banner:

                return new AdAdapterBannerAdmobBid();

            case Fyber_Banner:

                return new AdAdapterBannerFyber();

            case Applovin_MAX_Banner:

                return new AdAdapterBannerMax();

        }
        return new AdAdapter();
    }

    private static void log(final String str1, final String str2)
    {
        AdLog.i("AdAdapter " + str1 + " " + str2);
    }

    /**
     * 广告展示.
     */
    public void show()
    {
    }

    /**
     * The base class drops the alpha value and calls show(); in AdAdapterBanner that reaches the
     * final swap-then-show sequence.
     */
    public void showWithAlpha(float action) {
        // 结构统一性考虑， 强行显示显示，该类型广告支持设定透明度是接口能力支持不完善一些，需要时可衍生实现。
        show();
    }

    /**
     * 将广告预加载到Cache中.
     */
    public void preload()
    {
    }

    /**
     * A no-op here; the no-argument preload does not chain to it.
     */
    public void preload(String adId){
    }

    public void release(){

    }

    public void onDestroy(){

    }

    /**
     * 通知 Sdk 广告开始展示
     */
    public void onSdkAdShowing() {
        AdLog.i("onSdkAdShowing_adapterKey:" + adapterKey);
        // Sends both key and ad id; the log line records only the key.
        AdJniHelper.nativeOnAdShow(adapterKey, adId);
    }
    /**
     * 通知Sdk 广告开始加载
     */
    public void onSdkAdStartLoading() {
        AdLog.i("onSdkAdStartLoading_adapterKey:" + adapterKey);
        // Only the key is sent, because the start-loading and loaded callbacks take no ad id.
        AdJniHelper.nativeOnAdStartLoading(adapterKey);
    }
    /**
     * 通知 Sdk 广告加载失败
     */
    public void onSdkAdLoadError(boolean fatal,String errorMsg) {
        AdLog.i("onSdkAdLoadError_adapterKey:" + adapterKey + " " + errorMsg);
        // fatal and the message go through unchanged; the log includes the message but not fatal.
        AdJniHelper.nativeOnAdLoadError(adapterKey, fatal,errorMsg);
    }

    /**
     * 通知 Sdk 广告加载成功
     */
    public void onSdkAdLoaded() {
        AdLog.i("onSdkAdLoaded_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnAdLoaded(adapterKey);
    }
    /**
     * 通知 Sdk 将已加载状态改为失败
     */
    public void onSdkChangeLoadedState2Failed() {
        // Together with onSdkAdContinue, one of the two notifications here that log nothing first.
        AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
    }

    /**
     * 通知 Sdk 广告被点击
     */
    public void onSdkAdClicked() {
        AdLog.i("onSdkAdClicked_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnAdClicked(adapterKey,adId);
    }

    /**
     * The nativeAd* hooks are empty in the base class and, unlike the onSdk methods, never reach
     * AdJniHelper.
     */
    public void nativeAdClicked() {

    }

    public void nativeAdChoiceClicked() {

    }

    public void nativeAdShow() {

    }

    public void nativeAdClosed() {

    }

    /**
     * 通知 Sdk 广告被关闭
     */
    public void onSdkAdClosed() {
        AdLog.i("onSdkAdClosed_adapterKey:" + adapterKey+",adId:"+adId);
        AdJniHelper.nativeOnAdClosed(adapterKey,adId);
    }

    public void onSdkAdContinue()
    {
        AdJniHelper.onSdkAdContinue(this.adapterKey);
    }

    /**
     * Only stores values; AdAdapterBanner calls this first because its layout builders read
     * this.activity.
     */
    public void init(Activity activity, String adapterKey, String id, int type )
    {
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = id;
        this.adType = type;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * The base default reports the back press as not handled.
     */
    public boolean onBackPressed() {
        return false;
    }


    /**
     * 通知Sdk 游戏暂停
     */
    public void onPauseGameByAd()  {
        AdLog.i("onPauseGameByAd_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
        }
    /**
     * 通知 Sdk 视频广告得到奖励
     */
    public void onSdkVideoAdRewardGot() {
        AdLog.i("onSdkVideoAdRewardGot_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
    }


    /**
     * 广告隐藏.
     */
    public void hide()
    {
    }


    /**
     * Empty string when an adapter offers no native ad content.
     */
    public String getNativeAdContentJson(){
        return "";
    }

    /**
     * 通知 Sdk 广告出价成功
     */
    public void OnSdkPriceReady(float value)
    {
        AdLog.i("OnSdkPriceReady_adapterKey:" + adapterKey);
        // The price goes to native code as given; the log omits the value.
        AdJniHelper.nativeCallbackOnPriceReady(adapterKey, value);
    }

    /**
     * 通知 Sdk 广告出价失败
     */
    public void OnSdkPriceError(String msg) {
        AdLog.i("OnSdkPriceError_adapterKey:" + adapterKey);
        AdJniHelper.nativeCallbackOnPriceError(adapterKey,msg);
    }

    /**
     * 通知 Sdk 广告出价加密值
     */
    public void OnSdkGotEncryptCPM(String value) {
        AdLog.i("OnSdkGotEncryptCPM_adapterKey:" + adapterKey);
        // Forwards the encrypted value string untouched; only the key is logged.
        AdJniHelper.nativeCallbackOnGotEncryptCPM(adapterKey,value);
    }

    /**
     * Banner visibility hooks are no-ops here; AdAdapterBanner overrides both to toggle its outer
     * layout on the UI thread.
     */
    public void showBanner(){

    }

    public void hideBanner(){

    }
    public int getAdType(){ return this.adType;}


}
