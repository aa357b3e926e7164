/*
 * Wraps a single AdMob AdView as a banner for the base AdAdapterBanner. init builds the view once,
 * with size, scale, focus blocking, lifecycle listener and paid listener, then hides the banner.
 * Both preload methods reuse that view, with or without a server token. Showing re-parents the
 * view into the plain or the background-image container, and the lifecycle overrides pass pause,
 * resume and destroy on to it.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.ads.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import util.GameUtils;

public class AdAdapterBannerAdmob extends AdAdapterBanner implements OnPaidEventListener
{
	private AdView adView;

	private AdView createAdView()
	{
		final AdView adView0 = new AdView(activity);

		adView0.setAdUnitId(adId);

		// AdBannerCfg picks the size from the activity and the layout that will hold the banner.
		// The same scale is applied to both axes.
		adView0.setAdSize(AdBannerCfg.getAdmobBannerAdSize(activity, adViewLayout));

		// 设置缩放
		adView0.setScaleX(AdBannerCfg.getBannerScale());
		adView0.setScaleY(AdBannerCfg.getBannerScale());

		// 阻止子视图获取焦点
		adView0.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		adView0.setAdListener(new AdListener() {
			@Override
			public void onAdClicked()
			{
				GameUtils.logInfo("AdMob Banner : " + adId + " : Clicked. Left Application");
				super.onAdClicked();
				// A click is reported and the game paused, since the click takes the user out of
				// the app.
				onSdkAdClicked();
				onPauseGameByAd();
			}

			@Override
			public void onAdClosed()
			{
				GameUtils.logInfo("AdMob Banner : " + adId + " : Closed");
				super.onAdClosed();
				onSdkAdClosed();
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError)
			{
				GameUtils.logInfo("AdMob Banner : " + adId + " : Failed to load. errorMsg : " + adError.getMessage());
				super.onAdFailedToLoad(adError);
				// The first argument is true only for error code 3. The message is the bare code,
				// such as "error 3".
				onSdkAdLoadError(adError.getCode() == 3, "error " + adError.getCode());
			}

			@Override
			public void onAdLoaded()
			{
				GameUtils.logInfo("AdMob Banner : " + adId + " : Loaded");
				super.onAdLoaded();
				onSdkAdLoaded();
			}

			@Override
			public void onAdOpened()
			{
				GameUtils.logInfo("AdMob Banner : " + adId + " : Opened");
				super.onAdOpened();
			}
		});

		// To Gain.
		adView0.setOnPaidEventListener(this);

		return adView0;
	}

	public void init(Activity activity, String adPlatform, String adId0, int adViewLayout0)
	{
		super.init(activity, adPlatform, adId0, adViewLayout0);

		GameUtils.logInfo("AdMob Banner : " + adId0 + " : init");

		adView = createAdView();

		// The view is created once here and stays hidden until showCurrentAd adds it to a
		// container.
		hideBanner();
	}

	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			// The view is detached from whatever container holds it before destroy, then the base
			// class cleans up.
			ViewGroup parentView = (ViewGroup)adView.getParent();
			if (parentView != null)
			{
				parentView.removeView(adView);
			}

			adView.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		if (adView != null)
		{
			// The view pauses before the base class and resumes after it, the reverse order.
			adView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (adView != null)
		{
			adView.resume();
		}
	}

	@Override
	public void preloadCacheAd()
	{
		final AdRequest adRequest = new AdRequest.Builder().build();
		// Start-loading is reported before loadAd. The interstitial and app-open adapters report
		// it after their load calls.
		onSdkAdStartLoading();
		adView.loadAd(adRequest); //加载广告到Banner广告栏中

		GameUtils.logInfo("AdMob Banner : " + adId + " : start preload");
	}

	@Override
	public void preloadCacheAd(String placementReqId)
	{
		// A token-based load: placement_req_id carries the server token, and the request uses the
		// gbid_for_inhouse agent with is_hybrid_setup set.
		Bundle extras = new Bundle();
		extras.putString("placement_req_id", placementReqId);
		extras.putBoolean("is_hybrid_setup", true);

		AdRequest adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

		onSdkAdStartLoading();
		adView.loadAd(adRequest); //加载广告到Banner广告栏中

		GameUtils.logInfo("AdMob Banner : " + adId + " : start preload with token");
	}

	@Override
	public void showCurrentAd()
	{
		// Clearing the target container first keeps adView from being added while it is still that
		// container's child, which Android rejects with an exception.
		removeView();
		addView();//显示广告

		adLayout.setVisibility(View.VISIBLE); //设置广告栏可见

		GameUtils.logInfo("AdMob Banner : " + adId + " : Show");
		onSdkAdShowing();
	}

	public void addView()
	{
		GameUtils.logInfo("AdMob Banner : " + adId + " : Add View");

		// The background-image layout holds the view when that mode is on. removeView makes the
		// same choice, so the two stay paired.
		if (!isBannerWithBackgroundImage())
		{
			adViewLayout.addView(adView);
		} // if
		else
		{
			adViewBgLayout.addView(adView);
		}
	}

	public void removeView()
	{
		if (!isBannerWithBackgroundImage())
		{
			adViewLayout.removeAllViews();
		} // if
		else
		{
			adViewBgLayout.removeAllViews();
		}
	}

	public void swap()
	{
	}

	@Override
	public void release()
	{
		// Unlike onDestroy, release does not call the base class and leaves adView set after
		// destroying it.
		if(null!=adView) {
			View parentView = (View)adView.getParent();
			if (parentView != null) {
				((ViewGroup) parentView).removeView(adView);
			}
			adView.destroy(); // release ad view.
			GameUtils.logInfo("AdMob Banner : " + adId + " : Release admob banner resource.");
		}
	}

	private static void log(String tag, String msg)
	{
		GameUtils.logInfo(AdAdapterBannerAdmob.class.getSimpleName() + " " + tag + " " + msg);
	}

	///////////////////////////////////////Google Gain Ad///////////////////////////////////
	@Override
	public void onPaidEvent(@NonNull AdValue adValue)
	{
		// Revenue is forwarded with the view's unit id and response info, with adapterKey as the
		// in-house id.
		AdAdapterAdmob.onPaidEvent(adValue, adView.getAdUnitId(), adapterKey, adView.getResponseInfo());
	}
}
