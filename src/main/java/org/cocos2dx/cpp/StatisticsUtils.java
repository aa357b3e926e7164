/*
 * Static bridge methods for device and app facts, a store rating link, and ad and event hooks. The
 * working methods read the package version code, SDK level, cache directory and total memory, or
 * open the Play Store page for this package. The ad and event methods return false or an empty
 * string, or do nothing, and the native methods declared here are implemented in native code.
 */
package org.cocos2dx.cpp;

import context.ActivityContext;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StatisticsUtils
{

	private static final String AD_POS_GAMELAUNCH = "GameLaunch";
	
	public static void onIntEvent(int eventID, int param)
	{

	}


	public static void setGroup1_10(int group)
	{
		log( "setGroup1_10", "set group = " + group );
	}



	
    // check is ad loaded?
	public static boolean isGameLaunchAdLoaded()
	{
		return false;
	}
	
	
    public static void setIsShowBanner(boolean isShowBanner)
	{
	}
	
    public static native void onFacebookGameLaunchAdLoaded();

	public static boolean showIntersitalAtPos(String showPos)
	{
		log( "showIntersitalAtPos", "pos = " + showPos );
		
		return false;
	}
	
	/**
	 * PackageInfo.versionCode is deprecated in favour of a long version code; the warning is
	 * suppressed and the int field is read.
	 */
	@SuppressWarnings("deprecation")
	public static int getVersionCode()
	{
		try
		{
			PackageManager packageManager = Cocos2dxActivity.getContext().getPackageManager();  
			PackageInfo packInfo = packageManager.getPackageInfo( Cocos2dxActivity.getContext().getPackageName(), 0 );
			int version = packInfo.versionCode;
			return version;
		}
		catch ( Exception e )
		{
			// Any failure in the package lookup falls back to version 1.
			return 1;
		}
	}
	
	public static int getAndriodSystemVersionCode()
	{
		return Build.VERSION.SDK_INT;
	}

	public static String getAndroidCacheDir()
	{
		File cacheDir = Cocos2dxActivity.getContext().getCacheDir();
		return cacheDir.getAbsolutePath();
	}
	
	// Interface Rating for Google Play
	public static void userRateGame()
	{
		// ActivityContext.activity must be set before this runs, since it is used outside the try.
		Activity app = ActivityContext.activity;
		String appName = app.getPackageName();
		try
		{
			// getLaunchIntentForPackage returns null when the Play Store app is absent;
			// setComponent then throws and the catch opens the web page instead.
			Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri.parse("market://details?id=" + appName));
			app.startActivity(intent);
		}
		catch ( Exception anfe )
		{
			app.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
		}
	}
	
	// total device memory in MB, read from /proc/meminfo
	public static int getDeviceMemory()
	{
		String memString = null;
		try
		{
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
			// The first line of /proc/meminfo is MemTotal, its size and a kB unit; splitting on
			// whitespace puts the number at index 1.
			memString = localBufferedReader.readLine().split("\\s+")[1];
			localBufferedReader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure to open or read the file returns 0.
			return 0;
		}

		if (memString != null)
		{
			// Converts kB to MB and rounds up: e.g. 3,900,000 kB / 1024 = 3808.59, so 3809 is
			// returned.
			float memFloat = Float.valueOf(memString).floatValue() / 1024.0F;
			return (int)Math.ceil(Float.valueOf(memFloat).doubleValue());
		}
		return 0;
	}
	
	public static boolean isFacebookNativeAdLoaded(String pos)
	{
		return false;
	}
	
	public static String getFacebookGameAdContent(String pos)
	{
		String des1 = "getting ad content for position : ";
		
		String des = des1 + pos;
		
		log( "getFacebookGameAdContent", des );
		
		return "";
	}
	
	public static void showRewardVideoAd_facebook()
	{
		log( "showRewardVideoAd_facebook", "" );
		
		return;
	}
	
	public static boolean isRewardVideoAdLoaded_facebook()
	{
		log( "isRewardVideoAdLoaded_facebook", "" );
		
		return false;
	}
	
	public static void preloadRewardVideoAd_facebook()
	{
		return;
	}
	
	public static native void onRewardAdPlayFinishedFacebook();
	
	public static void showRewardVideoAd_unity()
	{
		log( "showRewardVideoAd_unity", "" );
	}
	
	public static boolean isRewardVideoAdLoaded_unity()
	{
		log( "isRewardVideoAdLoaded_unity", "" );
		
		return false;
	}
	
	public static void preloadRewardVideoAd_unity()
	{
		
	}

	public static void callFacebookAdPos(String key, int baseVal)
	{

	}
	
	public static native void onRewardAdPlayFinishedUnity();
	private static void log(String method, String msg)
	{
	}
}
