/*
 * Loads and shows AdMob interstitials for the base AdAdapter, holding at most one InterstitialAd
 * at a time. On success, both preload paths, plain and server-token, store the ad, attach the
 * full-screen callback and paid listener, then report loaded; on failure they clear the field.
 * show displays the stored ad, or reports closed at once if none is held. The full-screen callback
 * clears the field on dismissal or a failed show, so each loaded ad is shown at most once.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.ads.adapter.AdAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import util.GameUtils;

public class AdAdapterInterstitialAdmob extends AdAdapter implements OnPaidEventListener
{
	private InterstitialAd interstitialAd =null;

	public void preload()
	{
		GameUtils.logInfo("AdMob Interstitial : " + adId + " : start preload");

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(activity, adId, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd _interstitialAd)
			{
				// The field must be set before applyInterstitialAdListener, because
				// setInterstitialAdListener does nothing while interstitialAd is null.
				interstitialAd = _interstitialAd;
				GameUtils.logInfo("AdMob Interstitial : " + adId + " : Loaded.");

				applyInterstitialAdListener(AdAdapterInterstitialAdmob.this);

				interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);

				onSdkAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
			{
				interstitialAd = null;
				GameUtils.logInfo("AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
				// The first argument is true only for code 3. The message wraps the code in
				// brackets: code 3 gives 【3】 followed by the SDK message.
				onSdkAdLoadError(loadAdError.getCode() == 3, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
			}
		});

		// Reported once the load call has been issued, not when the load finishes.
		onSdkAdStartLoading();
	}

	@Override
	public void preload(String tokenFromServer) 
	{
		GameUtils.logInfo("AdMob Interstitial : " + adId + " : start preload with token");

		// Same flow as preload, but the server token is sent as placement_req_id with the hybrid
		// flag and the gbid_for_inhouse request agent.
		Bundle extras = new Bundle();
		extras.putString("placement_req_id", tokenFromServer);
		extras.putBoolean("is_hybrid_setup", true);

		AdRequest adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

		InterstitialAd.load(activity, adId, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd _interstitialAd)
			{
				interstitialAd = _interstitialAd;
				GameUtils.logInfo("AdMob Interstitial : " + adId + " : Loaded.");

				applyInterstitialAdListener(AdAdapterInterstitialAdmob.this);
				interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);

				onSdkAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
			{
				interstitialAd = null;
				GameUtils.logInfo("AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
				onSdkAdLoadError(loadAdError.getCode() == 3, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
			}
		});

		onSdkAdStartLoading();
	}

	@Override
	public void show()
	{
		// Base show runs first. With no stored ad, for example after a failed load or a dismissal,
		// closed is reported immediately.
		super.show();

		if (interstitialAd != null)
		{
			onSdkAdShowing();
			interstitialAd.show(activity);
		} // if (interstitialAd != null)
		else
		{
			onSdkAdClosed();
			GameUtils.logInfo("AdMob Interstitial : " + adId + " : Closed");
		} // else
	}

	public void release() {
		interstitialAd = null;
		GameUtils.logInfo("AdMob Interstitial : " + adId + " : Release admob interstitial resource.");
	}

	private void setInterstitialAdListener()
	{
		// No callback is attached without a stored ad, so this only takes effect after a
		// successful load has set the field.
		if (interstitialAd != null)
		{
			interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdClicked()
				{
					onSdkAdClicked();
					// A click reports the click and pauses the game, as showing the ad does.
					onPauseGameByAd();
					GameUtils.logInfo("AdMob Interstitial : " + adId + " : Clicked.");
				}

				@Override
				public void onAdDismissedFullScreenContent()
				{
					GameUtils.logInfo("AdMob Interstitial : " + adId + " : Dismissed.");
					// With the field cleared, the next show reports closed until a new preload
					// succeeds.
					interstitialAd = null;
					onSdkAdClosed();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
				{
					// A failed show is handled like a dismissal: the ad is dropped and closed is
					// reported.
					interstitialAd = null;
					super.onAdFailedToShowFullScreenContent(adError);
					GameUtils.logInfo("AdMob Interstitial : " + adId + " : Failed To Show, Close Ad.");
					onSdkAdClosed();
				}

				@Override
				public void onAdImpression()
				{
					GameUtils.logInfo("AdMob Interstitial : " + adId + " : Ad recorded an impression.");
				}

				@Override
				public void onAdShowedFullScreenContent()
				{
					GameUtils.logInfo("AdMob Interstitial : " + adId + " : Show.");
					onPauseGameByAd();
				}
			});
		} // if (interstitialAd != null)
	}

	///////////////////////////////////////Google Gain Ad///////////////////////////////////
	@Override
	public void onPaidEvent(@NonNull AdValue adValue)
	{
		// Revenue goes to the shared handler with the stored ad's unit id and response info, and
		// adapterKey as the in-house id.
		AdAdapterAdmob.onPaidEvent(adValue, interstitialAd.getAdUnitId(), adapterKey, interstitialAd.getResponseInfo());
	}

	/**
	 * These static accessors let other code read or replace the stored ad, and attach the
	 * listener, from outside an instance.
	 */
	public static void setInterstitialAd(AdAdapterInterstitialAdmob adAdapterInterstitialAdmob,InterstitialAd interstitialAd){
		adAdapterInterstitialAdmob.interstitialAd=interstitialAd;
	}

	public static InterstitialAd getInterstitialAd(AdAdapterInterstitialAdmob adAdapterInterstitialAdmob){
		return adAdapterInterstitialAdmob.interstitialAd;
	}

	public static void applyInterstitialAdListener(AdAdapterInterstitialAdmob adAdapterInterstitialAdmob){
		adAdapterInterstitialAdmob.setInterstitialAdListener();
	}
}
