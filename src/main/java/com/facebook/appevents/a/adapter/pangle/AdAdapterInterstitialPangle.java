/*
 * Connects Pangle interstitial ads to the AdAdapter base. preload runs the base preload and checks
 * SDK init, then loads asynchronously. A successful load stores the ad, calls onSdkAdLoaded and
 * binds the interaction listener, and show displays it on the activity. interstitialAd is cleared
 * at the start of every load and by release, so a show before a load succeeds takes the null path.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.ads.adapter.AdAdapter;

import logging.AdLogger;

public class AdAdapterInterstitialPangle extends AdAdapter {

  /**
   * Set only in onAdLoaded, and null while a load is pending or after one fails.
   */
  private PAGInterstitialAd interstitialAd = null;

  /**
   * Both showing and clicking call onPauseGameByAd; dismissal calls onSdkAdClosed.
   */
  private void bindAdListener(PAGInterstitialAd interstitialAd) {

    interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
      @Override
      public void onAdShowed() {
        onSdkAdShowing();
        onPauseGameByAd();
        log("Show");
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
    AdLogger.i("Pangle Interstitial : " + adId + " : " + mess);
  }

  @Override
  public void init(Activity activity, String gameName, String adId, int index) {
    super.init(activity, gameName, adId, index);
  }

  @Override
  public void preload() {
    super.preload();
    // When the SDK isn't ready, this only logs; no load error or loading start is reported.
    if (!PAGSdk.isInitSuccess()) {
      AdLogger.i("Pangle SDK isn't initiated:" + adId);
      return;
    }
    onSdkAdStartLoading();
    preloadInterstitialAd();
  }

  public void preloadInterstitialAd() {

    // Clearing the field first stops show from displaying the previous ad while the new one loads.
    interstitialAd = null;
    PAGInterstitialRequest request = new PAGInterstitialRequest();
    PAGInterstitialAd.loadAd(adId, request, new PAGInterstitialAdLoadListener() {
      @Override
      public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {

        if (pagInterstitialAd == null) {
          onSdkAdLoadError(false,"interstitial null when loaded");
          log("Error. Interstitial is null");
          return;
        }

        interstitialAd = pagInterstitialAd;
        onSdkAdLoaded();
        bindAdListener(interstitialAd);
        log( "Loaded.");
      }

      @Override
      public void onError(int i, String s) {
        // Only the message is passed on; the error code is logged and nothing more.
        onSdkAdLoadError(false,s);
        log("preload(queryPrice) failed. errorCode: " + i + " errorMsg:" + s);
      }
    });

  }

  @Override
  public void show() {
    // With nothing loaded, onSdkAdClosed is called so the caller's show flow ends as if the ad had
    // closed.
    if (interstitialAd == null) {
      onSdkAdClosed();
      return;
    }
    interstitialAd.show(activity);
  }

  @Override
  public void release() {
    // Only drops the reference; no Pangle destroy call is made.
    if (interstitialAd!=null) {
      interstitialAd = null;
    }
    AdLogger.i("Pangle Interstitial : " + adId + " : Release pangle interstitial resource.");
    super.release();
  }
}
