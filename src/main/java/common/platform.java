/*
 * Static bridge between the native game layer and Android: native code calls these static methods,
 * and results go back through CallNative either directly or from listener and task objects. Many
 * methods read the Activity stored by init, so init must run before them. The int, bool and long
 * accessors use the Cocos2dxPrefsFiles preferences, and prepareReloadUserDefault followed by
 * wroteToUserDefaultFileSuccess or wroteToUserDefaultFileFailed backs up, commits or rolls back
 * the files in sUsedSPs. Analytics methods build Bundles or JSON for Facebook, Firebase, Adjust
 * and TikTok, Play Games snapshot calls chain asynchronous tasks into listeners, and UI work is
 * posted with runOnUiThread.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import channel.ChannelInfo;
import configfetch.FetchContinuation;
import configfetch.FetchHandler;
import configfetch.MetadataStore;
import dialog.DialogTask;
import executors.SameThreadExecutor;
import fetchtasks.FetchResultContinuation;
import helpers.BundleUtils;
import holder.AnalyticsHolder;
import holder.RemoteConfigHolder;
import app.games.ActivityResultListener;
import app.games.SnapshotConflictListener;
import app.games.SnapshotResult;
import app.games.SnapshotResultCallback;
import app.games.SnapshotState;
import app.init.AppLauncher;
import app.init.SdkInitializer;
import listeners.FetchCompleteListener;
import remoteconfig.ActivateAfterFetch;
import remoteconfig.RemoteConfigClient;
import tiktokevents.ContentParamsBuilder;
import tiktokevents.EventBuilder;
import tiktokevents.EventCurrency;
import tiktoksdk.EventTracker;
import tiktoksender.TikTokEventSender;
import social.FacebookHelper;
import utils.AesCipher;
import utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class platform {

    /**
     * Preference key read by getLocalSharedDeviceId as an int from Cocos2dxPrefsFiles; the storage
     * permission prompt is shown only while it is 0 or absent.
     */
    public static final String SP_KEY_UserPermission_WriteExternalStorage = "diu_did_up_293";
    /**
     * The file convertOldKVData reads from; it is also one of the three names in sUsedSPs, so the
     * backup and rollback steps cover it too.
     */
    private static final String cocos2dxPrefsFile = "Cocos2dxPrefsFile";

    /**
     * Set by init and read without a null check by almost every method; before init those calls
     * throw NullPointerException, and showEvaluate is the only one here that checks for null
     * first.
     */
    public static Activity mActivity;
    /**
     * Latch for forceUpdateGame: once true, later calls do nothing for the rest of the process.
     */
    public static boolean isForceUpdateGame = false;
    /**
     * Gate for SendMessage2Cpp; messages sent before setGameLaunchFinished are dropped, not
     * queued.
     */
    public static boolean mIsGameLaunchFinished = false;
    /**
     * Created lazily on the first getStringForAES call and reused after that.
     */
    public static AesCipher mAes;
    // tiktok key event sender
    private static TikTokEventSender tiktokEventSender;
    /**
     * Every preference file name that prepareReloadUserDefault, wroteToUserDefaultFileFailed and
     * wroteToUserDefaultFileSuccess walk; it is filled once in the static initializer below.
     */
    static final Set<String> sUsedSPs;

    static {
        // Names are stored without the .xml suffix because the path helpers append ".xml" and
        // Context.deleteSharedPreferences expects the bare name.
        Set<String> usedSPs = new NameSet();
        usedSPs.add(cocos2dxPrefsFile);
        usedSPs.add("Cocos2dxPrefsFiles");
        usedSPs.add("Cocos2dxPrefsFileIAP");
        sUsedSPs = usedSPs;
    }


    /**
     * Only the reference is kept; calling it again with a new Activity redirects all later calls
     * to that Activity.
     */
    public static void init(Activity activ) {
        mActivity = activ;
    }

    /**
     * Hands every entry of Cocos2dxPrefsFile to native code through the typed CallNative method
     * for its value type; Long and Set<String> values match no branch and are skipped. The source
     * file is not cleared, so a second run sends the same entries again.
     */
    public static void convertOldKVData() {
        SharedPreferences sp = mActivity.getSharedPreferences(cocos2dxPrefsFile, Context.MODE_PRIVATE);

        // SharedPreferences keys are always Strings, so the cast on the raw entry holds.
        for (Map.Entry entry : sp.getAll().entrySet()) {
            String k = (String) entry.getKey();
            Object v = entry.getValue();

            if (v instanceof Integer) {
                CallNative.nativeConvertOldKVDataInt(k, (int) v);
            } else if (v instanceof String) {
                CallNative.nativeConvertOldKVDataString(k, (String) v);
            } else if (v instanceof Float) {
                CallNative.nativeConvertOldKVDataFloat(k, (float) v);
            } else if (v instanceof Boolean) {
                CallNative.nativeConvertOldKVDataBool(k, (boolean) v);
            }
        }
    }

    /**
     * Before native code rewrites the preference XML files, renames each existing file to
     * name.xml_backup and deletes the live preferences, returning true when the loop finishes with
     * success still set. Below API 24 (N) it returns false and touches nothing, since
     * Context.deleteSharedPreferences exists only from that level.
     */
    public static boolean prepareReloadUserDefault() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            boolean success = true;
            for (String spName : sUsedSPs) {
                // Built from the parent of getFilesDir, the app data directory, e.g. <data
                // dir>/shared_prefs/Cocos2dxPrefsFiles.xml.
                String spPath = mActivity.getFilesDir().getParent() + "/shared_prefs/" + spName + ".xml";
                File spFile = new File(spPath);
                if (spFile.exists()) {
                    String bakPath = spPath.concat("_backup");
                    File bakFile = new File(bakPath);
                    // A backup left from an earlier round is removed first so the rename target is
                    // free and the backup holds the current file.
                    if (bakFile.exists()) {
                        bakFile.delete();
                    }

                    // When the xml file does not exist this line is skipped and success keeps its
                    // previous value, which starts as true, so a missing file alone does not stop
                    // the loop.
                    success = spFile.renameTo(bakFile);
                }

                // Returns at the first failed rename; files handled in earlier iterations stay
                // moved aside, and wroteToUserDefaultFileFailed can put them back.
                if (!success) {
                    return false;
                }

                // Each iteration overwrites success, so the value returned after the loop reflects
                // the last step performed, normally the delete of the last name visited.
                success = mActivity.deleteSharedPreferences(spName);
            }

            return success;
        }
        return false;
    }

    /**
     * Rollback for prepareReloadUserDefault: for each name, discards the current preferences and,
     * where a backup exists, renames it back to the .xml path. Like the prepare step it does
     * nothing below API 24.
     */
    public static void wroteToUserDefaultFileFailed() {
        // 回滚
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (String spName : sUsedSPs) {
                String spPath = mActivity.getFilesDir().getParent() + "/shared_prefs/" + spName + ".xml";
                String bakPath = spPath.concat("_backup");
                File bakFile = new File(bakPath);
                // Runs even when no backup exists, so a name that had no backup ends with no file
                // at all after the rollback.
                mActivity.deleteSharedPreferences(spName);
                if (bakFile.exists()) {
                    File xmlFile = new File(spPath);
                    // The partly written xml is removed first so the backup can be renamed onto
                    // its path.
                    if (xmlFile.exists()) {
                        xmlFile.delete();
                    }
                    bakFile.renameTo(xmlFile);
                }
            }
        }
    }

    /**
     * Commit step after a successful rewrite: deletes each name.xml_backup. It only deletes files,
     * so it has no API level check and is harmless when no backup exists.
     */
    public static void wroteToUserDefaultFileSuccess() {
        for (String spName : sUsedSPs) {
            String bakPath = mActivity.getFilesDir().getParent() + "/shared_prefs/" + spName + ".xml_backup";
            File bakFile = new File(bakPath);
            if (bakFile.exists()) {
                bakFile.delete();
            }
        }
    }

    /**
     * Forwards a normal save result to native code through deliverSaveSnapshot.
     */
    public static void notifySaveSnapshot(SnapshotResult result) {
        deliverSaveSnapshot(result);
    }

    /**
     * Forwards a load result to native code through deliverLoadSnapshot.
     */
    public static void notifyLoadSnapshot(SnapshotState result) {
        deliverLoadSnapshot(result);
    }

    /**
     * Forwards a forced save result to native code through deliverForceSaveSnapshot.
     */
    public static void notifyForceSaveSnapshot(SnapshotResult result) {
        deliverForceSaveSnapshot(result);
    }

    /**
     * Empty body; calling it, like the other empty banner and loading methods here, has no effect.
     */
    public static void autoShowGDPRBanner() {
    }

    public static void manualShowGDPRBanner() {
    }

    /**
     * Posts PlatformTask with code 4 to the UI thread; what code 4 shows is decided inside
     * PlatformTask.
     */
    public static void showPrivacySettings() {
        mActivity.runOnUiThread(new PlatformTask(4));
    }

    /**
     * Returns true in every case.
     */
    public static boolean isPrivacySettingsButtonEnabled() {
        return true;
    }

    public static void setBannerShow(boolean showOrHide) {
    }

    public static void setCanShowAdXall() {
    }

    /**
     * Random id from AppLauncher; getLocalSharedDeviceId uses it whenever no shared id can be
     * read.
     */
    public static String getRandomUUID() {
        return AppLauncher.getRandomUuid();
    }

    public static int getAppVersion() {
        return AppUtils.getVersionCode(mActivity);
    }

    /**
     * Single-argument overload: posts NativeCallTask with mode 1, while the two-argument overload
     * posts ExitDialogTask instead.
     */
    public static void showUpdateGameDialog(String msg) {
        mActivity.runOnUiThread(new NativeCallTask(msg, 1));
    }

    public static String getDeviceResolution() {
        // "window" is the value of Context.WINDOW_SERVICE.
        Display defaultDisplay = ((WindowManager) mActivity.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes system bars, so the result is the full panel in the current
        // rotation, width first, e.g. "1080x2400" in portrait and "2400x1080" in landscape.
        defaultDisplay.getRealSize(point);
        return point.x + "x" + point.y;
    }

    public static boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; true needs an active
        // network that reports itself available, and no reachability check is made.
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    //android版本好
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    //获取设备名字
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Delegates to AppUtils.getFreeMemory; the unit is whatever that method returns.
     */
    public static int getAvailableMemory() {
        return AppUtils.getFreeMemory();
    }

    public static int getTotalMemory() {
        // "activity" is the value of Context.ACTIVITY_SERVICE, looked up on the application
        // context rather than mActivity.
        ActivityManager am = (ActivityManager) AppUtils.appContext.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes to MiB with integer division, which truncates: 3,974,000,000 bytes / 1024 =
        // 3,880,859, then / 1024 = 3789.
        return (int) (mi.totalMem / 1024L / 1024L);
    }

    /**
     * Portrait returns "S" and landscape returns "H". Anything else returns "".
     */
    public static String getScreenOrientation() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return "S";
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "H";

        }
        return "";
    }

    /**
     * Logs a custom Facebook event with a value; the empty parameter string becomes the text
     * "null" before AppUtils.toBundle parses it. Unlike most Facebook methods here it does not
     * check FacebookHelper.enabled, and any exception, including one from a null argument, is
     * printed and swallowed.
     */
    public static void logFacebookCustomEvent(String eventName, float eventValue, String eventParam) {
        try {
            if ((FacebookHelper.logger != null) && (!eventName.isEmpty())) {
                if (eventParam.isEmpty()) {
                    eventParam = "null";
                }
                Bundle eventParamBun = AppUtils.toBundle(eventParam);
                FacebookHelper.logger.logEvent(eventName, eventValue, eventParamBun);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for the advertising id in memory, then in the stored string "return_googleId"; with an
     * id found it calls native code at once, otherwise it starts PlatformTask 3 on a new
     * background thread and returns without notifying native code itself.
     */
    public static void requestDeviceId() {
        // Storage is read only while the in-memory id is empty, so after one successful load later
        // calls skip it.
        if ("".equals(ChannelInfo.googleId)) {
            ChannelInfo.googleId = AppUtils.getStoredString("return_googleId");
        }
        AppUtils.logInfo("getGoogleId:" + ChannelInfo.googleId);
        String advId = ChannelInfo.googleId;
        if (advId.equals("")) {
            new Thread(new PlatformTask(3)).start();
        } else {
            CallNative.nativeBulldogRequestInterstitialAdMapCallback(advId);
        }
    }

    /**
     * Region of the default locale, e.g. "US"; it can be empty when the locale has no region.
     */
    public static String getDeviceCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Fills the channel from the stored string "ReturnChannel" on demand; if the stored value is
     * empty too, the lookup repeats on every call.
     */
    public static String getUserChannel() {
        if (ChannelInfo.userChannel.equals("")) {
            ChannelInfo.userChannel = AppUtils.getStoredString("ReturnChannel");
        }
        return ChannelInfo.userChannel;
    }

    /**
     * Same body as getSubChannel; both read and fill the shared ChannelInfo.subChannel.
     */
    public static String getUserSubChannel() {

        if (ChannelInfo.subChannel.equals("")) {
            ChannelInfo.subChannel = AppUtils.getStoredString("ReturnSubChannel");
        }

        return ChannelInfo.subChannel;
    }

    public static String getSubChannel() {
        if (ChannelInfo.subChannel.equals("")) {
            ChannelInfo.subChannel = AppUtils.getStoredString("ReturnSubChannel");
        }
        return ChannelInfo.subChannel;
    }

    /**
     * Prefers the stored "returnCountry"; falls back to the locale region when the stored value is
     * empty or equals ChannelInfo.excludedCountry. Example: stored "BR" returns "BR", stored ""
     * with locale en_US returns "US".
     */
    public static String getCountryCode() {
        String countryCode;

        countryCode = AppUtils.getStoredString("returnCountry");

        if (countryCode.equals("") || countryCode.equals(ChannelInfo.excludedCountry)) {
            return Locale.getDefault().getCountry();
        } else {
            return countryCode;
        }
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void setLoadingFinished() {
    }

    /**
     * Posts SendMailTask with code 2 on the UI thread; the mail intent itself is built there.
     */
    public static void sendMail(String recipient, String subject, String body) {
        mActivity.runOnUiThread(new SendMailTask(recipient, subject, body, 2));
    }

    /**
     * Starts the Play in-app review request on the UI thread; requestReviewFlow and
     * handleReviewResult carry it on, and a failed request falls back to the store page.
     */
    public static void showEvaluate() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(() -> requestReviewFlow());
    }

    /**
     * Opens the store page of this app's own package.
     */
    public static void showSelfMarket() {
        showMarket(getPackageName());
    }

    public static void showMarket(String packageName) {
        AppUtils.openMarket(mActivity, packageName);
    }

    /**
     * Opens the Play Store app directly on the package page with referrer "pid%3Dpush" (the
     * URL-encoded form of pid=push). When the store app is missing, getLaunchIntentForPackage
     * returns null and setComponent throws, so any exception sends the same page to a browser; if
     * nothing can open that URL either, startActivity in the catch throws to the caller.
     */
    public static void showMarketForBulldog(String packageName) {
        Context context = mActivity;

        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + packageName + "&referrer=pid%3Dpush"));
            context.startActivity(intent);
        } catch (Exception e) {
            // Google Play store is not installed; direct to browser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + "&referrer=pid%3Dpush")));
        }
    }

    public static String getPackageName() {
        return mActivity.getPackageName();
    }

    /**
     * Missing keys read as 0.
     */
    public static int getIntForKey(String key) {
        return getIntForKey(key, 0);
    }

    /**
     * Reads Cocos2dxPrefsFiles through the application context; SharedPreferences.getInt throws
     * ClassCastException when the key holds another type, e.g. a long written by setLongForKey.
     */
    public static int getIntForKey(String key, int defaultValue) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);

        return sp.getInt(key, defaultValue);
    }

    /**
     * Missing keys read as false.
     */
    public static boolean getBoolForKey(String key) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);

        return sp.getBoolean(key, false);
    }

    /**
     * Strings go through AppUtils.getStoredString rather than through Cocos2dxPrefsFiles directly,
     * unlike the int, bool and long accessors.
     */
    public static String getStringForKey(String key) {
        return AppUtils.getStoredString(key);
    }

    /**
     * Logs key and value, then apply() updates memory at once and writes the file in the
     * background, so the value is readable right after the call even before it reaches disk.
     */
    public static void setIntForKey(String key, int value) {
        AppUtils.logInfo("key:" + key + ",value:" + value);
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Written through AppUtils.putStoredString, the counterpart of getStringForKey.
     */
    public static void setStringForKey(String key, String value) {
        AppUtils.putStoredString(key, value);
    }

    public static void setBoolForKey(String key, boolean value) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The int overload stores the value as a long, so getLongForKey reads it back while
     * getIntForKey on the same key throws ClassCastException.
     */
    public static void setLongForKey(String key, int value) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Missing keys read as 0.
     */
    public static long getLongForKey(String key) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    public static void setLongForKey(String key, long value) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Reads a long and narrows it to int, so values outside the int range wrap, e.g. 4294967297
     * comes back as 1; the int default is widened to long for the lookup.
     */
    public static int getLongForKey(String key, int defaultValue) {
        SharedPreferences sp = AppUtils.appContext.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        return (int) sp.getLong(key, defaultValue);
    }

    /**
     * Logs a USD Facebook purchase of one item whose content id is priceIDString, only when
     * Facebook logging is enabled and a logger exists. BigDecimal.valueOf(double) goes through
     * Double.toString, so 0.99 is sent as 0.99 rather than its binary expansion.
     */
    public static void logIAPEventFacebook(double price, String priceIDString) {


        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            Bundle params = new Bundle();
            // The id is placed into a JSON array text, e.g. "gem_1" gives [{"id": "gem_1",
            // "quantity": 1}].
            params.putString("fb_content", "[{\"id\": \"" + priceIDString + "\", \"quantity\": 1}]");
            params.putInt("fb_num_items", 1);
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", priceIDString);
            params.putString("fb_currency", "USD");
            FacebookHelper.logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"), params);
            AppUtils.logInfo("Send IAP Event" + price);
        }

    }

    /**
     * Reports ad revenue as a Facebook ad impression event in USD; the float is widened to double,
     * so 0.1f is sent as 0.10000000149011612.
     */
    public static void sendFacebookIAAEvent(float ad_rev) {


        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            Bundle params = BundleUtils.bundleOf(
                    AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            double valueToSum = ad_rev;
            FacebookHelper.logger.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, valueToSum, params);
            AppUtils.logInfo("Send IAA Event" + ad_rev);
        }


    }

    /**
     * Reports the worth as a purchase in KRW with fixed content ids; any exception from the logger
     * is swallowed.
     */
    public static void EventUserAdWorthChanged(float worth) {
        if (FacebookHelper.enabled) {
            try {
                if (FacebookHelper.logger != null) {
                    Bundle params = new Bundle();
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putInt("fb_num_items", 1);
                    params.putString("fb_content_type", "product");
                    params.putString("fb_content_id", "001");
                    params.putString("fb_currency", "KRW");
                    FacebookHelper.logger.logPurchase(BigDecimal.valueOf(worth), Currency.getInstance("KRW"), params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Dispatch on eventIndex 1 to 23, each sending one fixed Facebook event; other indexes send
     * nothing. Cases 2, 3 and 8 to 14 use worth as the value, cases 1 and 4 to 7 send a fixed 1.0,
     * and cases 15 to 23 send no value.
     */
    public static void EventUserAdWorthEventAllIn1(int eventIndex, float worth) {
        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            String.format("event index = %d , send worth = %f", Integer.valueOf(eventIndex), Float.valueOf(worth));
            switch (eventIndex) {
                case 1: {
                    // Case 1 sends the same rating event and parameters as EventUserDay0Mins20.
                    Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_content_id", "001");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putInt("fb_max_rating_value", 5);
                    FacebookHelper.logger.logEvent("fb_mobile_rate", 1.0, params);
                    return;
                }
                case 2: {
                    Bundle params = BundleUtils.bundleOf("fb_level", "001", "fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_level_achieved", worth, params);
                    return;
                }
                case 3: {
                    Bundle params = BundleUtils.bundleOf("fb_registration_method", "Facebook", "fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_complete_registration", worth, params);
                    return;
                }
                case 4: {
                    Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_content_id", "001");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_add_to_cart", 1.0, params);
                    return;
                }
                case 5: {
                    Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_content_id", "001");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_add_to_wishlist", 1.0, params);
                    return;
                }
                case 6: {
                    // Case 6 matches EventUserEvery10Mins except that the value here is 1.0
                    // instead of 0.1.
                    Bundle params = BundleUtils.bundleOf("fb_order_id", "EventEvery10m", "fb_currency", "USD");
                    FacebookHelper.logger.logEvent("Subscribe", 1.0, params);
                    return;
                }
                case 7: {
                    Bundle params = BundleUtils.bundleOf("fb_order_id", "Facebook001", "fb_currency", "USD");
                    FacebookHelper.logger.logEvent("StartTrial", 1.0, params);
                    return;
                }
                case 8: {
                    Bundle params = new Bundle();
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putInt("fb_num_items", 1);
                    params.putString("fb_content_type", "product");
                    params.putString("fb_content_id", "001");
                    params.putString("fb_currency", "USD");
                    // Case 8 is the USD form of the purchase that EventUserAdWorthChanged sends in
                    // KRW.
                    FacebookHelper.logger.logPurchase(BigDecimal.valueOf(worth), Currency.getInstance("USD"), params);
                    return;
                }
                case 9: {
                    Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_content_id", "001");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putInt("fb_num_items", 1);
                    params.putInt("fb_payment_info_available", 1);
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_initiated_checkout", worth, params);
                    return;
                }
                case 10: {
                    Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_search_string", "facebook001");
                    params.putString("fb_currency", "USD");
                    params.putInt("fb_success", 1);
                    FacebookHelper.logger.logEvent("fb_mobile_search", worth, params);
                    return;
                }
                case 11: {
                    Bundle params = new Bundle();
                    params.putInt("fb_success", 1);
                    params.putString("fb_content_id", "123456789");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_tutorial_completion", worth, params);
                    return;
                }
                case 12: {
                    Bundle params = new Bundle();
                    params.putString("fb_currency", "USD");
                    params.putInt("fb_success", 1);
                    FacebookHelper.logger.logEvent("fb_mobile_add_payment_info", worth, params);
                    return;
                }
                case 13: {
                    Bundle params = BundleUtils.bundleOf("fb_currency", "USD", "fb_content_type", "product");
                    params.putString("fb_content_id", "123456789");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    FacebookHelper.logger.logEvent("fb_mobile_spent_credits", worth, params);
                    return;
                }
                case 14: {
                    Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_content_id", "123456789");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_content_view", worth, params);
                    return;
                }
                case 15: {
                    // Cases 15 to 17 send only parameters and cases 18 to 23 only the event name,
                    // so none of them carries a value.
                    Bundle params = BundleUtils.bundleOf("fb_description", "login5days and play");
                    FacebookHelper.logger.logEvent("fb_mobile_achievement_unlocked", params);
                    return;
                }
                case 16: {
                    Bundle params = BundleUtils.bundleOf("ad_type", "0005");
                    FacebookHelper.logger.logEvent("AdClick", params);
                    return;
                }
                case 17: {
                    Bundle params = BundleUtils.bundleOf("ad_type", "0005");
                    FacebookHelper.logger.logEvent("AdImpression", params);
                    return;
                }
                case 18:
                    FacebookHelper.logger.logEvent("Contact");
                    return;
                case 19:
                    FacebookHelper.logger.logEvent("CustomizeProduct");
                    return;
                case 20:
                    FacebookHelper.logger.logEvent("Donate");
                    return;
                case 21:
                    FacebookHelper.logger.logEvent("FindLocation");
                    return;
                case 22:
                    FacebookHelper.logger.logEvent("Schedule");
                    return;
                case 23:
                    FacebookHelper.logger.logEvent("SubmitApplication");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Same StartTrial event and parameters as case 7 of EventUserAdWorthEventAllIn1, but with
     * value 0.1 instead of 1.0.
     */
    public static void EventUserAdWorthGet0005() {
        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            Bundle params = BundleUtils.bundleOf("fb_order_id", "Facebook001", "fb_currency", "USD");
            FacebookHelper.logger.logEvent("StartTrial", 0.1, params);
        }
    }

    /**
     * Puts the whole eventParam string under "fb_customer_event_param", substituting "null" for an
     * empty string, and sends no value. It skips the enabled check, and any exception, including
     * one from a null argument, is swallowed.
     */
    public static void EventUserAdWorthLogCustomerEvent(String eventName, String eventParam) {
        try {
            if ((FacebookHelper.logger != null) && (!eventName.isEmpty())) {
                String paramValue = eventParam.isEmpty() ? "null" : eventParam;
                Bundle params = new Bundle();
                params.putString("fb_customer_event_param", paramValue);
                FacebookHelper.logger.logEvent(eventName, params);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same event and parameters as case 1 of EventUserAdWorthEventAllIn1, with logger exceptions
     * swallowed.
     */
    public static void EventUserDay0Mins20() {
        if (FacebookHelper.enabled) {
            try {
                if (FacebookHelper.logger != null) {
                    Bundle params = new Bundle();
                    params.putString("fb_content_type", "product");
                    params.putString("fb_content_id", "001");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putInt("fb_max_rating_value", 5);
                    FacebookHelper.logger.logEvent("fb_mobile_rate", 1.0, params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Level event without the value and currency that case 2 sends.
     */
    public static void EventUserDay0Mins40() {
        if (FacebookHelper.enabled) {
            try {
                if (FacebookHelper.logger != null) {
                    Bundle params = new Bundle();
                    params.putString("fb_level", "001");
                    FacebookHelper.logger.logEvent("fb_mobile_level_achieved", params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Registration event without the value and currency that case 3 sends.
     */
    public static void EventUserDay0Mins60() {
        if (FacebookHelper.enabled) {
            try {
                if (FacebookHelper.logger != null) {
                    Bundle params = new Bundle();
                    params.putString("fb_registration_method", "Facebook");
                    FacebookHelper.logger.logEvent("fb_mobile_complete_registration", params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Wishlist event with value 0.1, where case 5 sends 1.0.
     */
    public static void EventUserDay1Login() {
        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            Bundle params = BundleUtils.bundleOf("fb_content_type", "product", "fb_content_id", "001");
            params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
            params.putString("fb_currency", "USD");
            FacebookHelper.logger.logEvent("fb_mobile_add_to_wishlist", 0.1, params);
        }
    }

    /**
     * Add-to-cart event with value 0.1, where case 4 sends 1.0.
     */
    public static void EventUserDay1Mins120() {
        if (FacebookHelper.enabled) {
            try {
                if (FacebookHelper.logger != null) {
                    Bundle params = new Bundle();
                    params.putString("fb_content_type", "product");
                    params.putString("fb_content_id", "001");
                    params.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("fb_mobile_add_to_cart", 0.1, params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Subscribe event with value 0.1, where case 6 sends 1.0.
     */
    public static void EventUserEvery10Mins() {
        if (FacebookHelper.enabled) {
            try {
                if (FacebookHelper.logger != null) {
                    Bundle params = new Bundle();
                    params.putString("fb_order_id", "EventEvery10m");
                    params.putString("fb_currency", "USD");
                    FacebookHelper.logger.logEvent("Subscribe", 0.1, params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends a custom event with value 1.0, copying each top-level key of the JSON object in
     * eventParam as a string parameter and also keeping the raw text. Example:
     * {"level":3,"mode":"hard"} gives level="3", mode="hard" and the raw text; text that does not
     * parse, including the "null" substitute, only logs the parse error and sends the raw text
     * alone.
     */
    public static void EventUserLogCustomerEvent(String eventName, String eventParam) {
        try {
            if ((FacebookHelper.logger != null) && (!eventName.isEmpty())) {
                if (eventParam.isEmpty()) {
                    eventParam = "null";
                }
                Bundle params = new Bundle();
                HashMap<String, String> values = new HashMap<>();
                try {
                    JSONObject json = new JSONObject(eventParam);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns numbers and booleans into their text, e.g. 3 becomes
                        // "3", and nested objects or arrays into their JSON text.
                        values.put(key, json.getString(key));
                    }
                } catch (JSONException e) {
                    AppUtils.logInfo(e.getMessage());
                }
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    params.putString(entry.getKey(), entry.getValue());
                }
                // Put after the copied keys, so a JSON key named fb_customer_event_param is
                // replaced by the raw text.
                params.putString("fb_customer_event_param", eventParam);
                FacebookHelper.logger.logEvent(eventName, 1.0, params);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the same parameterless CustomizeProduct event five times in a row.
     */
    public static void sendEventUserAdWorthTest11111() {
        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            for (int i = 0; i < 5; i++) {
                FacebookHelper.logger.logEvent("CustomizeProduct");
            }
        }
    }

    /**
     * Fixed AdImpression event with ad_type "interstitial", where case 17 uses "0005".
     */
    public static void sendEventUserAdWorthTest22222() {
        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            Bundle params = BundleUtils.bundleOf("ad_type", "interstitial");
            FacebookHelper.logger.logEvent("AdImpression", params);
        }
    }

    /**
     * Fixed AdClick event with ad_type "interstitial", where case 16 uses "0005".
     */
    public static void sendEventUserAdWorthTest33333() {
        if ((FacebookHelper.enabled) && (FacebookHelper.logger != null)) {
            Bundle params = BundleUtils.bundleOf("ad_type", "interstitial");
            FacebookHelper.logger.logEvent("AdClick", params);
        }
    }

    public static void sendEventUserAdWorthTest44444() {
        if (FacebookHelper.enabled) {
            AppEventsLogger logger = FacebookHelper.logger;
            if (logger != null) {
                logger.logEvent("Contact");
            }
        }
    }

    public static void sendEventUserAdWorthTest55555() {
        if (FacebookHelper.enabled) {
            AppEventsLogger logger = FacebookHelper.logger;
            if (logger != null) {
                logger.logEvent("Donate");
            }
        }
    }

    /**
     * Builds a USD bundle with the price as value and hands it to AnalyticsHolder's analytics
     * object under the event name "purchase".
     */
    public static void logIAPEventFirebase(double price) {
        Bundle itemsBundle = new Bundle();
        itemsBundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        itemsBundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
        AnalyticsHolder.firebaseAnalytics.a.zzy("purchase", itemsBundle);
    }

    /**
     * Skipped while analytics is not initialized or when the id is empty; a null id throws
     * NullPointerException from isEmpty.
     */
    public static void SetGoogleAnalyticsUserID(String userID) {
        if (AnalyticsHolder.initialized && !userID.isEmpty()) {
            AnalyticsHolder.firebaseAnalytics.a.zzO(userID);
        }
    }

    /**
     * Sends the event only when the JSON has a "user_id" key. Integers are put as int and longs
     * as long. Doubles are put as float. Any other value is put as its string form. Invalid JSON
     * is logged and the event is dropped.
     */
    public static void SendGoogleAnalyticsEventLog(String eventName, String values) {
        if (AnalyticsHolder.initialized) {
            try {
                JSONObject json = new JSONObject(values);
                // JSON without a "user_id" key is dropped without any log line.
                if (json.has("user_id")) {

                    Bundle bundle = new Bundle();
                    for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        Object value = json.get(key);
                        if (value instanceof Integer) {
                            bundle.putInt(key, json.getInt(key));
                        } else if (value instanceof Long) {
                            bundle.putLong(key, json.getLong(key));
                        } else if (value instanceof Double) {
                            double doubleValue = json.getDouble(key);
                            // Narrowing to float keeps about seven significant digits, e.g.
                            // 1234567.89 is sent as 1234567.9.
                            bundle.putFloat(key, (float) doubleValue);
                        } else {
                            // Booleans, strings, nested objects and arrays all land here and are
                            // stored as text, e.g. true becomes "true".
                            bundle.putString(key, json.getString(key));
                        }

                    }
                    AnalyticsHolder.firebaseAnalytics.a.zzy(eventName, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logInfo("Event log json error");
            }
        }
    }

    /**
     * Builds an ad impression with a fixed ad_platform, the unit id as ad_source, format and name
     * as given, and USD revenue converted from micros. As a float the micros stay exact only up to
     * 16,777,216, about 16.78 USD.
     */
    public static void sendOnAdShowEvent(String ad_unit_id, String ad_unit_format, String ad_unit_name, float ad_lifetime_revenue_usd_micros) {

        Bundle bundle = BundleUtils.bundleOf(
                "ad_platform", "red_in_house",
                "ad_source", ad_unit_id);
        bundle.putString("ad_format", ad_unit_format);
        bundle.putString("ad_unit_name", ad_unit_name);
        bundle.putString("currency", "USD");
        // Micros to USD: 2500000 becomes a value of 2.5.
        double adRev = ad_lifetime_revenue_usd_micros / 1000000d;
        bundle.putDouble("value", adRev);
        AnalyticsHolder.firebaseAnalytics.a.zzy("ad_impression", bundle);
    }

    public static boolean is3rdAppMusicPlaying() {
        Cocos2dxHelper.is3rdAppMusicPlaying();
        // Returns whatever Cocos2dxHelper reports for music from other apps.
        return Cocos2dxHelper.is3rdAppMusicPlaying();
    }

    /**
     * Each remote config getter returns a fixed default, 0.0, "", 0 or false, while
     * RemoteConfigHolder.client is null, and otherwise reads the key from the client.
     */
    public static Double getGoogleRemoteConfigDouble(String key) {
        RemoteConfigClient client = RemoteConfigHolder.client;
        if (client == null) {
            return 0d;
        }
        return client.getDouble(key);
    }

    public static String getGoogleRemoteConfigString(String key) {
        RemoteConfigClient client = RemoteConfigHolder.client;
        if (client == null) {
            return "";
        }
        return client.getString(key);
    }

    public static Long getGoogleRemoteConfigLong(String key) {
        RemoteConfigClient client = RemoteConfigHolder.client;
        if (client == null) {
            return 0L;
        }
        return client.getLong(key);
    }

    public static Boolean getGoogleRemoteConfigBool(String key) {
        RemoteConfigClient client = RemoteConfigHolder.client;
        if (client == null) {
            return false;
        }
        return client.getBoolean(key);
    }

    /**
     * The isAuthenticated result goes to PlatformListener code 16, which reports it on.
     */
    public static void checkGameServiceLoginStatus() {
        PlayGames.getGamesSignInClient(mActivity).isAuthenticated()
                .addOnCompleteListener(new PlatformListener(16));
    }

    /**
     * Successful sign-in is handled by ActivityResultListener mode 0 and failure by
     * PlatformListener code 17.
     */
    public static void tryGameServiceLogin() {
        Activity activity = platform.mActivity;
        PlayGames.getGamesSignInClient(activity).signIn()
                .addOnSuccessListener(new ActivityResultListener(activity, 0))
                .addOnFailureListener(new PlatformListener(17));
    }

    public static void showSavedGameUI() {
        Activity activity = platform.mActivity;
        // Saved-games picker with the given title, with add and delete enabled and at most 5
        // snapshots shown; the returned intent goes to ActivityResultListener mode 1 and failure
        // to PlatformListener code 18.
        PlayGames.getSnapshotsClient(activity).getSelectSnapshotIntent("Select a snapshot to load", true, true, 5)
                .addOnSuccessListener(new ActivityResultListener(activity, 1))
                .addOnFailureListener(new PlatformListener(18));
    }

    /**
     * Opens the named snapshot, creating it when missing, with conflict policy argument 4, then
     * SnapshotConflictListener mode 0 writes bytes, description, progress, time and duration.
     * Success and open failure share SnapshotResultCallback 25, the failure going through
     * PlatformListener 21; saveSnapshot differs only in mode 1, callback 23 and failure code 22.
     */
    public static void forceSaveSnapshot(String cacheFileName, String desc, long curTime, long duration, long progress, byte[] bytes) {
        Activity act = mActivity;
        SnapshotResultCallback resultCallback = new SnapshotResultCallback(25);
        // Open the snapshot, creating if necessary
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(act);
        snapshotsClient.open(cacheFileName, true, 4)
                .addOnSuccessListener(
                        new SnapshotConflictListener(act, desc, progress, bytes, curTime, duration, resultCallback, 0))
                .addOnFailureListener(new PlatformListener(resultCallback, 21));
    }

    /**
     * Opens the snapshot and creates it if missing.
     */
    public static void loadDefaultSnapshot(String cacheFileName) {
        Activity act = mActivity;
        // One callback object, code 24, is shared by the success listener (code 19) and the
        // failure listener (code 20), so both outcomes end in the same reporting path.
        SnapshotResultCallback resultCallback = new SnapshotResultCallback(24);
        PlatformListener successListener = new PlatformListener(resultCallback, 19);
        PlatformListener failureListener = new PlatformListener(resultCallback, 20);

        // Open the snapshot, creating if necessary
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(act);
        snapshotsClient.open(cacheFileName, true, 4)
                .addOnSuccessListener(successListener)
                .addOnFailureListener(failureListener);
    }

    /**
     * Passes the result fields to nativeSaveSnapshotResult in order; deliverSaveSnapshot calls the
     * same native method with the same fields, so native code cannot tell a forced save from a
     * normal one by the call alone.
     */
    private static void deliverForceSaveSnapshot(SnapshotResult result) {
        CallNative.nativeSaveSnapshotResult(result.success, result.conflict, result.description, result.playedTime, result.progressValue, result.timestamp, result.lastModifiedTime, result.data, result.message);
    }

    public static void saveSnapshot(String cacheFileName, String desc, long curTime, long duration, long progress, byte[] bytes) {
        Activity act = mActivity;

        // Open failure goes to PlatformListener 22 with the same callback, so a failed open and a
        // failed write are both reported through callback 23.
        SnapshotResultCallback resultCallback = new SnapshotResultCallback(23);
        // Open the snapshot, creating if necessary
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(act);
        snapshotsClient.open(cacheFileName, true, 4)
                .addOnSuccessListener(
                        new SnapshotConflictListener(act, desc, progress, bytes, curTime, duration, resultCallback, 1))
                .addOnFailureListener(new PlatformListener(resultCallback, 22));
    }

    private static void deliverSaveSnapshot(SnapshotResult result) {
        CallNative.nativeSaveSnapshotResult(result.success, result.conflict, result.description, result.playedTime, result.progressValue, result.timestamp, result.lastModifiedTime, result.data, result.message);
    }

    public static String getHttpUserAgent() {
        // The VM's default HTTP agent string, or null when the property is not set.
        return System.getProperty("http.agent");
    }

    /**
     * Builds a fixed-format agent string from OS release, language-region, model and manufacturer.
     * Example: Android 13, en-US, model M1, maker Maker gives "AdMob/7.10.1 (Android 13 ; en-US M1
     * ; Maker;)".
     */
    public static String getGoogleS2SAgent() {
        String localeStr = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        StringBuilder result = new StringBuilder("AdMob/7.10.1 (");
        result.append("Android ")
                .append(android.os.Build.VERSION.RELEASE);
        result.append(" ; ")
                .append(localeStr)
                .append(" ")
                .append(android.os.Build.MODEL)
                .append(" ; ")
                .append(android.os.Build.MANUFACTURER);
        result.append(";)");
        return result.toString();
    }

    public static void setGameLaunchFinished() {
        // One-way switch; nothing in this class resets it.
        platform.mIsGameLaunchFinished = true;
    }

    /**
     * Forwards to native code only after setGameLaunchFinished; earlier messages are dropped.
     */
    public static void SendMessage2Cpp(String key, String value) {
        if (mIsGameLaunchFinished) {
            CallNative.nativeSendMessage2Cpp(key, value);
        }
    }

    /**
     * Encrypts the UTF-8 bytes of data with the shared AesCipher, creating it on first use. On any
     * exception, including a null data argument, the input text is returned unchanged, so the
     * caller gets plain text with no error signal.
     */
    public static String getStringForAES(String data) {
        String encrypted = data;
        try {
            if (mAes == null) {
                mAes = new AesCipher();
            }
            encrypted = mAes.encrypt(data.getBytes("UTF8"));
        } catch (Exception e) {

        }
        return encrypted;
    }

    public static void showDialog(final String msg, final String err, final String[] items) {
        // Posts DialogTask with code 11 and the flag false on the UI thread; the message, error
        // text and items are passed on as given.
        mActivity.runOnUiThread(new DialogTask(11, msg, err, items, false));

    }

    /**
     * Tracks an Adjust event whose token is eventTitle; revenue in USD is attached only when the
     * value is above 0, so 0 or a negative value sends the event without revenue, while 0.02
     * attaches 0.02 USD.
     */
    public static void sendAdjustAWEEvent(String eventTitle, float eventValue) {
        AdjustEvent event = new AdjustEvent(eventTitle);
        if (eventValue > 0) {
            event.setRevenue(eventValue, "USD");
        }

        Adjust.trackEvent(event);
    }

    public static void showUpdateGameDialog(String msg, boolean canCancel) {
        mActivity.runOnUiThread(new ExitDialogTask(msg, canCancel));
    }

    /**
     * Runs on the UI thread through initTiktokSDK; once a sender exists, later calls with other
     * IDs are ignored.
     */
    private static void createTiktokSender(String tiktokAppID, String tiktokTargetID) {
        if (tiktokEventSender == null) {
            tiktokEventSender = new TikTokEventSender(mActivity, tiktokAppID, tiktokTargetID);
        }
    }

    /**
     * Five keys get fixed shapes: AddToCart, Purchase, AddToWishlist and Checkout are built with
     * EventBuilder and sent through EventTracker.track, while InAppAdImpr and any other key are
     * sent as a plain currency and value JSON through EventTracker.appEventLogger, and only when
     * that logger is not null.
     */
    private static void sendTiktokEventInternal(String eventKey, float parameter) {
        boolean isAddToCart = "AddToCart".equals(eventKey);
        EventCurrency currency = EventCurrency.USD;
        if (isAddToCart) {
            EventBuilder builder = new EventBuilder("AddToCart");
            if (!TextUtils.isEmpty("ad_revenue")) {
                builder.addProperty("ad_revenue", "description");
            }
            builder.addProperty(currency, "currency");
            // The same parameter is the event value and the price of a single content item, e.g.
            // 0.05 gives value 0.05 and price 0.05 with quantity 1.
            builder.setValue(parameter);
            ContentParamsBuilder content = ContentParamsBuilder.create();
            content.contentId = "ad_show";
            content.contentCategory = "game";
            content.brand = "ad_show_brand";
            content.price = parameter;
            content.priceSet = true;
            content.quantity = 1;
            content.quantitySet = true;
            content.contentName = "ad show content";
            builder.addContent(content.build());
            if (!TextUtils.isEmpty("AD")) {
                builder.addProperty("AD", "content_type");
            }
            EventTracker.track(builder.build());
            return;
        }
        if ("InAppAdImpr".equals(eventKey)) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("currency", currency);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Double value = (double) parameter;
            try {
                // A NaN or infinite parameter makes JSONObject.put throw JSONException, which is
                // rethrown as RuntimeException on the UI thread.
                properties.put("value", value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            com.tiktok.appevents.e_2 appEventLogger = EventTracker.appEventLogger;
            if (appEventLogger != null) {
                appEventLogger.g("InAppAdImpr", null, properties);
            }
            return;
        }
        if ("Purchase".equals(eventKey)) {
            EventBuilder builder = new EventBuilder("Purchase");
            builder.addProperty(currency, "currency");
            // Purchase carries no content item, only value, currency and fixed descriptive
            // properties.
            builder.setValue(parameter);
            if (!TextUtils.isEmpty("ad_show_revenue")) {
                builder.addProperty("ad_show_revenue", "content_id");
            }
            if (!TextUtils.isEmpty("ad_show")) {
                builder.addProperty("ad_show", "content_type");
            }
            if (!TextUtils.isEmpty("from_ad")) {
                builder.addProperty("from_ad", "description");
            }
            EventTracker.track(builder.build());
            return;
        }
        if ("AddToWishlist".equals(eventKey)) {
            EventBuilder builder = new EventBuilder("AddToWishlist");
            if (!TextUtils.isEmpty("ad_revenue")) {
                builder.addProperty("ad_revenue", "description");
            }
            builder.addProperty(currency, "currency");
            builder.setValue(parameter);
            ContentParamsBuilder content = ContentParamsBuilder.create();
            content.contentId = "ad_show";
            content.contentCategory = "game";
            content.brand = "ad_show_brand";
            content.price = parameter;
            content.priceSet = true;
            content.quantity = 1;
            content.quantitySet = true;
            content.contentName = "ad show content";
            builder.addContent(content.build());
            if (!TextUtils.isEmpty("AD")) {
                builder.addProperty("AD", "content_type");
            }
            EventTracker.track(builder.build());
            return;
        }
        if ("Checkout".equals(eventKey)) {
            EventBuilder builder = new EventBuilder("Checkout");
            if (!TextUtils.isEmpty("lv")) {
                builder.addProperty("lv", "description");
            }
            builder.addProperty(currency, "currency");
            // Checkout uses "lv" for every content field and "LV" as the content type, with the
            // parameter as value and price.
            builder.setValue(parameter);
            ContentParamsBuilder content = ContentParamsBuilder.create();
            content.contentId = "lv";
            content.contentCategory = "lv";
            content.brand = "lv";
            content.price = parameter;
            content.priceSet = true;
            content.quantity = 1;
            content.quantitySet = true;
            content.contentName = "lv";
            builder.addContent(content.build());
            if (!TextUtils.isEmpty("LV")) {
                builder.addProperty("LV", "content_type");
            }
            EventTracker.track(builder.build());
            return;
        }
        // Any key not matched above, e.g. "LevelUp" with 2.0, is sent by that name with properties
        // currency and value 2.0.
        JSONObject properties = new JSONObject();
        try {
            properties.put("currency", currency);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Double value = (double) parameter;
        try {
            properties.put("value", value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        com.tiktok.appevents.e_2 appEventLogger = EventTracker.appEventLogger;
        if (appEventLogger != null) {
            appEventLogger.g(eventKey, null, properties);
        }
    }

    public static void initTiktokSDK(String tiktokAppID, String tiktokTargetID) {
        // The sender is created later on the UI thread, so a sendTiktokEvent call made right after
        // this may still find it null, log the error and drop its event.
        mActivity.runOnUiThread(() -> createTiktokSender(tiktokAppID, tiktokTargetID));
    }

    public static void sendTiktokEvent(String eventKey, float parameter) {
        // The null check runs on the caller's thread, while the event itself is built and sent on
        // the UI thread.
        if (tiktokEventSender == null) {
            AppUtils.logError("Tiktok SDK 未初始化成功，无法正常发送事件");
        } else {
            mActivity.runOnUiThread(() -> sendTiktokEventInternal(eventKey, parameter));
        }
    }

    /**
     * Numeric API level, e.g. 33, unlike getAndroidVersion which returns the release name.
     */
    public static int getAndroidAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the current hour of day, 0 to 23, in the default time zone rather than an offset,
     * e.g. 21 at 21:45.
     */
    public static int getLocalTimeZoneHour() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String dateNowStr = sdf.format(d);
        int hour = Integer.parseInt(dateNowStr);
        return hour;
    }

    /**
     * True when the package manager reports the package, including uninstalled packages that kept
     * their data; any exception gives false. From Android 11, packages not visible to this app
     * through its manifest queries are also reported as missing.
     */
    public static boolean isInstalledApp(String PackageName) {
        try {
            AppUtils.appContext.getPackageManager().getApplicationInfo(PackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fetches remote config and activates it, then reports completion; without a client it reports
     * completion to native code at once. The chain reads stored configs, runs FetchContinuation on
     * the handler's executor, FetchResultContinuation 3 on the calling thread, ActivateAfterFetch
     * on the client's executor, and FetchCompleteListener 3 at the end.
     */
    public static void remoteConfigFetchAndActivate() {
        RemoteConfigClient client = RemoteConfigHolder.client;
        if (client == null) {
            CallNative.nativeRemoteConfigFetchComplete();
            return;
        }
        FetchHandler fetchHandler = client.fetchHandler;
        MetadataStore metadataStore = fetchHandler.metadataStore;
        // The minimum fetch interval stored in the metadata preferences, or the handler's default
        // when none is stored, is passed as the cache expiration.
        long cacheExpirationSeconds = metadataStore.prefs.getLong("minimum_fetch_interval_in_seconds", FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS);
        // A copy, so adding the fetch type header leaves the handler's own header map unchanged.
        HashMap customHeaders = new HashMap(fetchHandler.customHeaders);
        customHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task fetchTask = fetchHandler.fetchedConfigs.get()
                .continueWithTask(fetchHandler.executor,
                        new FetchContinuation(fetchHandler, cacheExpirationSeconds, customHeaders))
                .onSuccessTask(SameThreadExecutor.INSTANCE,
                        new FetchResultContinuation(3));
        fetchTask.onSuccessTask(client.executor, new ActivateAfterFetch(client))
                .addOnCompleteListener(new FetchCompleteListener(3));
    }

    /**
     * Returns a device id shared through an external storage file, saving every returned non-empty
     * id under a fixed key. Without mounted storage, or after the permission prompt was recorded
     * as shown, it returns a new random id each call. On the first prompt it requests the
     * permission and returns "", so the caller must call again later.
     */
    public static String getLocalSharedDeviceId() {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return _getLocalSharedDeviceIdSaveID(getRandomUUID());
        }

        if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请读写权限
            boolean dialog_present = getIntForKey(SP_KEY_UserPermission_WriteExternalStorage, 0) == 0;
            if (dialog_present) {
                // 尚未提示，那么就提示弹框申请权限
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 1; the answer arrives later in the Activity's permission callback,
                // so this call returns "" without saving anything.
                ActivityCompat.requestPermissions(mActivity, permissions, 1);
            } else {
                // A new UUID on every call in this branch, so the id is not stable across calls
                // while the permission is missing.
                String deviceId = getRandomUUID();
                return _getLocalSharedDeviceIdSaveID(deviceId);
            }
            return "";
        }

        String shareDataName = "game_share_info_id.txt";
        // The root of primary external storage, e.g. /storage/emulated/0/game_share_info_id.txt.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String shareFilePath = dir + File.separator + shareDataName;
        String randomUuid = "";

        File file = new File(shareFilePath);
        if (!file.exists()) {
            randomUuid = getRandomUUID();
            FileOutputStream mFileOutputSteam = null;
            try {
                // If createNewFile returns false nothing is written, but the newly generated UUID
                // is still saved and returned.
                if (file.createNewFile()) {
                    mFileOutputSteam = new FileOutputStream(shareFilePath);
                    mFileOutputSteam.write(randomUuid.getBytes());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a write error the generated UUID is returned and saved although the file may
                // be empty or partly written; finally still closes the stream.
                return _getLocalSharedDeviceIdSaveID(randomUuid);
            } finally {
                if (mFileOutputSteam != null) {
                    try {
                        mFileOutputSteam.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return _getLocalSharedDeviceIdSaveID(randomUuid);
        } else {
            // The whole file is read in 1024-byte chunks decoded with the default charset; an
            // empty file gives "", which is then saved and returned.
            StringBuilder stringBuilder = new StringBuilder("");
            FileInputStream mFileInputStream = null;
            try {
                mFileInputStream = new FileInputStream(shareFilePath);
                byte[] buffer = new byte[1024];
                int len = mFileInputStream.read(buffer);
                // read returns -1 at end of file, which ends the loop.
                while (len > 0) {
                    stringBuilder.append(new String(buffer, 0, len));
                    len = mFileInputStream.read(buffer);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read error replaces the stored id with a new random one for this call only;
                // the file is left as it was.
                randomUuid = getRandomUUID();
                return _getLocalSharedDeviceIdSaveID(randomUuid);
            } finally {
                if (mFileInputStream != null) {
                    try {
                        mFileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            randomUuid = stringBuilder.toString();
        }

        return _getLocalSharedDeviceIdSaveID(randomUuid);
    }

    private static String _getLocalSharedDeviceIdSaveID(String localSharedId) {
        // Saved through setStringForKey on every path before the id is returned.
        setStringForKey("diu_did_21038", localSharedId);
        // 再更新UserDefault记录
        return localSharedId;
    }

    private static void deliverLoadSnapshot(SnapshotState result) {
        // Passes the load result fields to nativeLoadSnapshotResult in the order native code
        // expects.
        CallNative.nativeLoadSnapshotResult(result.success, result.uniqueName, result.data, result.description, result.progressValue, result.lastModified, result.message);
    }

    /**
     * Launches the update target once per process; the flag is set before the launch, so a launch
     * that throws is swallowed and not retried.
     */
    public static void forceUpdateGame(String url) {
        try {
            if (!isForceUpdateGame) {
                isForceUpdateGame = true;
                AppLauncher.launchApp(url);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Completion of the review flow is ignored; the Play review task completes whether or not a
     * review was left.
     */
    private static void evaluateCompleted(Task<Void> task) {
    }

    /**
     * Starts a fresh task for the app's launcher activity, then ends the process with status 0
     * right after startActivity. Any exception, such as a null launch intent, is swallowed and the
     * app keeps running.
     */
    public static void restartApplication(int time) {
        try {
            final Intent intent = Intent.makeRestartActivityTask(mActivity.getPackageManager()
                    .getLaunchIntentForPackage(mActivity.getPackageName()).getComponent());
            intent.setPackage(mActivity.getPackageName());
            mActivity.startActivity(intent);
            java.lang.Runtime.getRuntime().exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * On a successful review request the review sheet is launched over mActivity; on failure the
     * exception is read and the store page of this app is opened instead.
     */
    private static void handleReviewResult(ReviewManager reviewManager, Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            final ReviewInfo reviewInfo = request.getResult();
            Activity activity = platform.mActivity;
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task -> evaluateCompleted(task));
        } else {
            Exception e = request.getException();
            if (e instanceof ReviewException) {
                ((ReviewException) e).getErrorCode();
            } else {
                Objects.toString(e);
            }
            showSelfMarket();
        }
    }

    private static void requestReviewFlow() {
        // The application context, when present, is used to create the ReviewManager, while
        // launching the sheet in handleReviewResult still needs the Activity.
        Context context = platform.mActivity;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> handleReviewResult(reviewManager, task));
    }

    public static void setMultipleTouchEnabled(boolean flag) {
        Cocos2dxHelper.setMultipleTouchEnabled(flag);
    }

    public static void setLogMode(boolean show) {
        SdkInitializer.setDebugMode(show);
    }

    /**
     * The same directory, with a trailing slash, that the backup and rollback methods build their
     * paths from.
     */
    public static String getUserDefaultFilePath() {
        return mActivity.getFilesDir().getParent() + "/shared_prefs/";
    }

    /**
     * First install time in seconds with a fractional part, e.g. 12,345 ms becomes 12.345; 0 when
     * the package lookup fails.
     */
    public static double getInstallTime() {
        PackageManager packageManager = mActivity.getPackageManager();
        long installTime;
        try {
            installTime = packageManager.getPackageInfo(mActivity.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        return installTime / 1000.0;
    }

    /** The app came back to the foreground (com.cyvebex.application.ProcessLifecycleObserver). */
    public static native void nativeOnAppStart();

    /** The app went to the background. */
    public static native void nativeOnAppStop();
}
