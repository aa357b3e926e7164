/*
 * Bootstraps the Google Mobile Ads SDK for this platform and holds shared AdMob helpers. init runs
 * the base setup, then starts SDK initialization, whose callback only logs and sets a flag. The
 * banner, interstitial and app-open adapters call the static onPaidEvent when an ad earns revenue;
 * it logs a Firebase event and forwards the value to native code. generateRequestTiming maps a
 * native ad-type integer to an AdFormat, asks the SDK for a QueryInfo built from a shared static
 * request, and reports the query string or the failure through the inherited onGotQueryInfo
 * callbacks.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.ads.AdJniHelper;
import com.facebook.appevents.ads.AdUtils;
import com.facebook.appevents.ads.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.init.AppLauncher;
import app.init.SdkInitializer;

import holder.AnalyticsHolder;

import util.GameUtils;

public class AdAdapterAdmob extends AdPlatformAdapter
{

	private boolean isInitialized = false;

	public void init(Activity activity, int adPlatform, String idlist)
	{
		// Base setup runs before the SDK starts. MobileAds.initialize returns at once and reports
		// completion later through the listener, so isInitialized stays false until then.
		super.init(activity, adPlatform, idlist);

		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{
				GameUtils.logInfo("AdMob Initialization : Complete");
				isInitialized = true;
			}
		});

		GameUtils.logInfo("init_adPlatform:" + adPlatform + ",idList:" + idlist);
	}

	/**
	 * This overload ignores appKey and delegates to the three-argument init.
	 */
	public void init(Activity activity, int adPlatform, String idlist, String appKey)
	{
		init(activity, adPlatform, idlist);
	}

	public void setMuteAd(boolean mute)
	{
		// MobileAds.setAppMuted applies to the whole SDK, so this mutes or unmutes every AdMob
		// format, not just one.
		MobileAds.setAppMuted(mute);
	}

	///////////////////////////////////////Google Gain Ad///////////////////////////////////
	public static void onPaidEvent(AdValue adValue, String adUnitId, String inhouserId, ResponseInfo responseInfo)
	{
		// Revenue arrives in micro-units, and the native call gets value / 1000.0 as a float: 2500
		// micros arrive as 2.5.
		long value = adValue.getValueMicros();

		_sendOnPaidFirebaseEvent(adValue, adUnitId, responseInfo);

		AdJniHelper.nativeOnAdmobPaidEvent(inhouserId, adUnitId, (float)(value / 1000.0));
	}

	private static void _sendOnPaidFirebaseEvent(AdValue adValue, String adUnitId, ResponseInfo responseInfo)
	{
		long value = adValue.getValueMicros();
		String currencyCode = adValue.getCurrencyCode();
		int precisioncode = adValue.getPrecisionType();

		Bundle bundle = new Bundle();
		{
			bundle.putLong("valueMicros", value);
			bundle.putString("currencyCode", currencyCode);
			bundle.putInt("precision", precisioncode);
			bundle.putString("adUnitId", adUnitId);

			// Without a ResponseInfo only the four value fields are set, and the mediation and
			// ad-source keys are left out of the bundle.
			if (responseInfo != null)
			{
				Bundle responseInfoExtraBundle = responseInfo.getResponseExtras();
				bundle.putString("mediationGroupName",		responseInfoExtraBundle.getString("mediation_group_name"));
				bundle.putString("mediationABTestName",		responseInfoExtraBundle.getString("mediation_ab_test_name"));
				bundle.putString("mediationABTestVariant",	responseInfoExtraBundle.getString("mediation_ab_test_variant"));

				AdapterResponseInfo loadAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
				// The ad-source keys, fb_encrypted_cpm included, are written only when the SDK
				// reports which adapter loaded the ad.
				if (loadAdapterResponseInfo != null)
				{
					bundle.putString("adSourceName",			loadAdapterResponseInfo.getAdSourceName());
					bundle.putString("adSourceId",				loadAdapterResponseInfo.getAdSourceId());
					bundle.putString("adSourceInstanceName",	loadAdapterResponseInfo.getAdSourceInstanceName());
					bundle.putString("adSourceInstanceId",		loadAdapterResponseInfo.getAdSourceInstanceId());

					// 计算方式：广告源名_unit_id_currency ， 例如 Admob_ca-app-pub-0000000000000000/0000000000_CNY
					bundle.putString("fb_encrypted_cpm", loadAdapterResponseInfo.getAdSourceName() + "_" + adUnitId + "_" + currencyCode);
				}
			}
		}

		bundle.toString();

		// kAdShowWithPrice = 31
		bundle.putInt("id", 31);
		// idx is always -1, and user_id is the launcher's random UUID.
		bundle.putInt("idx", -1);
		bundle.putString("user_id", AppLauncher.getRandomUuid());

		// Whole seconds since the epoch: 12345678 ms becomes 12345.678, floors to 12345 and is
		// stored as an int.
		double unixTimeStamp = System.currentTimeMillis() / 1000.0;
		double floor = Math.floor(unixTimeStamp);
		bundle.putInt("time", (int)floor);

		Date d = new Date();
		// Formatted in the device's default time zone; Locale.US keeps the digits ASCII whatever
		// the user's language.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		String localTime = sdf.format(d);
		bundle.putString("local_time", localTime);
		bundle.putInt("ver", GameUtils.getVersionCode(SdkInitializer.activity));// 版本号

		// The bundle is logged under the event name ANA_kAdShowWithPrice through the analytics
		// instance held by AnalyticsHolder.
		AnalyticsHolder.firebaseAnalytics.a.zzy("ANA_kAdShowWithPrice", bundle);
	}

	///////////////////////////////////////Google Ad Show Time///////////////////////////////////
	public void generateRequestTiming(final String inhouserId, int adType)
	{
		// An integer that maps to Unknown is dropped silently, so neither onGotQueryInfo nor
		// onGotQueryInfoFailed is called for it.
		AdShowType type = AdShowType.getByInteger(adType);
		if (type == AdShowType.Unknown)
		{
			return;
		}

		GameUtils.logInfo("AdMob 收到Request Timing: " + type.getName() + ", 开始生成QueryInfo...");
		generateQueryInfo(inhouserId, type);
	}

	/**
	 * Static initializers run in textual order, so this block fills extras before adRequest is
	 * built below. Moving adRequest above it would build the request without query_info_type.
	 */
	public static Bundle extras = new Bundle();
	static {
		extras.putString("query_info_type", "requester_type_2");
	}
	public static AdRequest adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

	private void generateQueryInfo(final String inhouserId, final AdShowType adShowType)
	{
		final AdFormat adFormat;

		// Only BANNER, INTERSTITIAL and VIDEO get a format, and VIDEO is requested as REWARDED.
		// Any other type logs an error and returns without calling either QueryInfo callback.
		if (adShowType == AdShowType.BANNER)
		{
			adFormat = AdFormat.BANNER;
		}
		else if (adShowType == AdShowType.INTERSTITIAL)
		{
			adFormat = AdFormat.INTERSTITIAL;
		}
		else if (adShowType == AdShowType.VIDEO)
		{
			adFormat =  AdFormat.REWARDED;
		}
		else
		{
			GameUtils.logError("AdMob GenerateQueryInfo : Unknown AdShowType!!!!");
			return;
		}

		// Generation is asynchronous, so inhouserId is captured to report the result or the
		// failure for the request that asked for it.
		QueryInfo.generate(AdUtils.activity, adFormat, adRequest, new QueryInfoGenerationCallback() {
			@Override
			public void onSuccess(@NonNull QueryInfo queryInfo)
			{
				String query = queryInfo.getQuery();
				AdAdapterAdmob.this.onGotQueryInfo(inhouserId, query);
			}

			@Override
			public void onFailure(@NonNull String error)
			{
				GameUtils.logError("AdMob Query Info failed : " + error);
				AdAdapterAdmob.this.onGotQueryInfoFailed(inhouserId);
			}
		});
	}
}
