/*
 * Connects Pangle rewarded video ads to the AdAdapter base. preload resets the reward flag, runs
 * the base preload, checks SDK init and loads asynchronously, and a successful load stores the ad
 * and binds its listener. The reward callbacks set isAdRewardGot, and on dismissal exactly one of
 * onSdkVideoAdRewardGot or onSdkAdClosed is called. The flag is reset only in preload, so a
 * preload must come before each show for the reward state to start clean.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.ads.adapter.AdAdapter;

import logging.AdLogger;

public class AdAdapterVideoPangle extends AdAdapter {

  /**
   * Null until a load succeeds; cleared again at each preload and by release.
   */
  private PAGRewardedAd videoAd = null;



  /**
   * Set true by onUserEarnedReward and false by onUserEarnedRewardFail, then read at dismissal to
   * choose between the reward and close callbacks.
   */
  private boolean isAdRewardGot = false;


  private void bindAdListener(PAGRewardedAd videoAd) {
    videoAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
      @Override
      public void onAdShowed() {
        onSdkAdShowing();
        onPauseGameByAd();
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
        // The reward is reported on close, instead of the plain close event.
        if (isAdRewardGot) {
          log("Video reward verify");
          onSdkVideoAdRewardGot();
        } else {
          log( "Closed.");
          onSdkAdClosed();
        }
      }

      @Override
      public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
        isAdRewardGot = true;
      }

      @Override
      public void onUserEarnedRewardFail(int i, String s) {
        isAdRewardGot = false;
      }
    });
  }

  private void log(String mess) {
    AdLogger.i("Pangle Video : " + adId + " : " + mess);
  }


  @Override
  public void init(Activity activity, String gameName, String adId, int index) {
    log("Init.");
    super.init(activity, gameName, adId, index);
  }


  @Override
  public void preload() {

    // The reset comes before the SDK check, so even a preload that stops early clears a reward
    // left over from an earlier view.
    isAdRewardGot = false;
    log( "Start preload.");

    super.preload();

    if (!PAGSdk.isInitSuccess()) {
      log("Pangle SDK isn't initial.");
      return;
    }
    onSdkAdStartLoading();
    preloadVideoAd();
  }

  private void preloadVideoAd() {

    // Clearing the field first stops show from displaying the previous ad while this load is
    // pending.
    videoAd = null;
    PAGRewardedRequest request = new PAGRewardedRequest();

    PAGRewardedAd.loadAd(adId, request, new PAGRewardedAdLoadListener() {
      @Override
      public void onAdLoaded(PAGRewardedAd pagRewardedAd) {

        if (pagRewardedAd == null) {
          onSdkAdLoadError(false,"video null when loaded");
          log("video is null.");
          return;
        }

        // The ad is stored and bound before onSdkAdLoaded, so a show started from that callback
        // finds the listener in place.
        videoAd = pagRewardedAd;
        bindAdListener(videoAd);

        log("Loaded.");
        onSdkAdLoaded();
        
      }

      @Override
      public void onError(int i, String s) {
        onSdkAdLoadError(false, "errorCode: " + i + " errorMsg: " + s);
        log("errorCode: " + i + " errorMsg: " + s);
      }
    });

  }

  @Override
  public void show() {
    // The base show runs and "Show." is logged even when videoAd is null; in that case showVideoAd
    // does nothing and no close is reported.
    super.show();
    showVideoAd();
    log( "Show.");
  }

  public void showVideoAd() {
    if (videoAd!=null) {
      videoAd.show(activity);
    }

  }

  @Override
  public void release() {
    // Only drops the reference; no Pangle destroy call is made.
    if (videoAd!=null) videoAd = null;
    AdLogger.i("Pangle Video : " + adId + " : Release pangle video resource.");
    super.release();
  }
}
