/*
 * Connects Pangle banner ads to the AdAdapterBanner base. init builds a fixed 320x50 request and
 * hides the banner. preloadCacheAd checks that the SDK is initialised and starts an asynchronous
 * load, and the load callback swaps in the new banner and binds its interaction listener.
 * showCurrentAd puts the banner view into one of two layouts and makes adLayout visible. init must
 * run first, because bannerRequest stays null until then.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.ads.adapter.AdAdapterBanner;

import logging.AdLogger;

public class AdAdapterBannerPangle extends AdAdapterBanner {

  /**
   * Holds the latest loaded banner and stays null until the first successful load, which is what
   * showCurrentAd checks; each new load destroys the banner it replaces.
   */
  private PAGBannerAd bannerAd = null;

  /**
   * Set only in initialPangleBanner and passed to every loadAd call, so a preload before init
   * sends a null request.
   */
  PAGBannerRequest bannerRequest = null;

  @Override
  public void swap() {
  }

  /**
   * Maps Pangle callbacks onto base hooks: showing only logs, a click also calls onPauseGameByAd,
   * and dismissal reports a close.
   */
  private void bindAdListener(PAGBannerAd bannerAd) {

    bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
      @Override
      public void onAdShowed() {
        log("Showing.");
      }

      @Override
      public void onAdClicked() {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
      }

      @Override
      public void onAdDismissed() {
        onSdkAdClosed();
        log("Closed.");
      }
    });
  }

  private void log(String mess) {
    AdLogger.i("Pangle Banner : " + adId + " : " + mess);
  }

  /**
   * The container is chosen by isBannerWithBackgroundImage and emptied before the add, so repeated
   * shows don't stack banner views. bannerAd must be non-null, which only showCurrentAd checks.
   */
  public void addView() {
    if (!isBannerWithBackgroundImage()) {
      adViewLayout.removeAllViews();

      adViewLayout.addView(bannerAd.getBannerView());
    } else {
      adViewBgLayout.removeAllViews();
      adViewBgLayout.addView(bannerAd.getBannerView());
    }
  }

  @Override
  public void init(Activity activity, String gameName, String adId, int index) {
    super.init(activity, gameName, adId, index);
    initialPangleBanner();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (bannerAd != null) {
      bannerAd.destroy();
    }
  }

  public void preloadBannerAd() {
    // The result arrives later through the listener; both a failure and a null success object go
    // to onSdkAdLoadError with false.
    PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener() {
      @Override
      public void onAdLoaded(PAGBannerAd pagBannerAd) {
        if (pagBannerAd == null) {
          onSdkAdLoadError(false,"banner null when loaded");
          log("Loaded banner is null.");
          return;
        }
        // The banner is stored before the listener is bound and before reporting loaded, so
        // showCurrentAd can use it straight away; an earlier banner is destroyed first.
        if (bannerAd != null) {
          bannerAd.destroy();
        }
        bannerAd = pagBannerAd;
        bindAdListener(bannerAd);
        onSdkAdLoaded();
      }

      @Override
      public void onError(int i, String s) {
        onSdkAdLoadError(false, "errorCode: " + i + " errorMsg:" + s);
        log("preload(queryPrice) failed. errorCode: " + i + " errorMsg:" + s);
      }
    });
  }

  public void initialPangleBanner() {
    // The size is fixed; hideBanner keeps the layout hidden until showCurrentAd makes adLayout
    // visible.
    PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;
    bannerRequest = new PAGBannerRequest(bannerSize);
    hideBanner();
    log("Init.");
  }

  @Override
  public void preloadCacheAd() {
    // Without SDK init the load error is reported at once and onSdkAdStartLoading is never called.
    if (!PAGSdk.isInitSuccess()) {
      log("Pangle SDK isn't init success.");
      onSdkAdLoadError(false,"Pangle SDK isn't initiated");
      return;
    }
    log("Start preload.");
    onSdkAdStartLoading();
    preloadBannerAd();
  }

  @Override
  public void showCurrentAd() {
    // Returns without any base callback, so the caller gets no showing event when nothing is
    // loaded.
    if (bannerAd == null) {
      log("banner is null.");
      return;
    }
    addView();
    adLayout.setVisibility(View.VISIBLE);
    log( "Show.");
    onSdkAdShowing();
  }

  @Override
  public void release() {
    // Destroys the current banner before the base release runs.
    if (bannerAd!=null) bannerAd.destroy();
    AdLogger.i("Pangle Banner : " + adId + " : Release pangle banner resource.");
    super.release();
  }
}
