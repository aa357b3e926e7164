/*
 * Launches another app by package name, or posts an install prompt on the UI thread when that
 * package is missing, using the texts SdkInitializer.init2 localizes. It also keeps process-wide
 * values in static fields: a random identifier and a JSON parameter object, each cached in memory
 * and backed by the same SharedPreferences file. All methods reach Context through
 * SdkInitializer.activity, so init2 must have run first.
 */
package app.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import common.PlatformTask;

import debug.DebugLog;

import java.util.List;

import locale.LocalizedText;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

import ui.InstallPrompt;

/**
 * 总的初始化
 */
public abstract class AppLauncher {

    /**
     * 是否刚刚第一次启动
     */
    public static boolean isFirstLaunch = false;

    /**
     * 要发送的arm标签
     */
    public static final String armPackageTag = "__armPackage__";

    /**
     * 检测是否获得到用户渠道的线程
     */
    public static Thread checkUserThread = null;

    /**
     * JSONObject数据
     */
    public static JSONObject parameters = new JSONObject();

    /**
     * SharedPreferences数据名字
     */
    public static final String prefsName = "Cocos2dxPrefsFiles";

    public static String randomUuid = "";
    public static boolean isReady = false;


    /**
     * 跳转
     */
    public static void launchApp(final String packageName) {
        // Both guards compare constant literals, so neither ever returns; only the empty
        // packageName check can stop the call.
        if ("1" == "")
            return;
        int parseInt = Integer.parseInt("1");
        if (parseInt != 1)
            return;
        if ("".equals(packageName))
            return;

        AppActivity activity = SdkInitializer.activity;
        final String title = LocalizedText.promptTitle;
        final String message = LocalizedText.upgradeMessage;
        final String ok = LocalizedText.okText;
        launchApp(activity, packageName, title, message, ok);

        DebugLog.log("checkUserTask");
        // The check thread is created only while checkUserThread is null, and nothing here resets
        // it, so later calls start no further thread.
        final PlatformTask checkUserTask = new PlatformTask(7);
        if (checkUserThread == null) {
            checkUserThread = new Thread(checkUserTask);
            checkUserThread.start();
        }
    }

    /**
     * 未安装时在UI线程弹出提示，否则启动该应用的启动Activity
     */
    private static void launchApp(final AppActivity activity, final String packageName, final String title, final String message, final String ok) {
        try {
            // Used purely as an existence test: NameNotFoundException means the package is not
            // installed, so the install prompt is shown and nothing is launched.
            activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            activity.runOnUiThread(new InstallPrompt(activity, packageName, title, message, ok));
            return;
        }
        DebugLog.log("start app:" + packageName);

        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the second lookup also fails, its stack trace has been printed and the method returns
        // without launching.
        if (packageInfo == null)
            return;

        // Asks for the package's launcher activities (ACTION_MAIN plus CATEGORY_LAUNCHER, limited
        // to that package); an app without one gives an empty list and nothing starts.
        Intent resolveIntent = new Intent("android.intent.action.MAIN", null);
        resolveIntent.addCategory("android.intent.category.LAUNCHER");
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
        if (resolveInfoList.isEmpty()) {
            return;
        }
        // When the app declares several launcher activities, the first one returned is used.
        ResolveInfo resolveinfo = resolveInfoList.iterator().next();
        if (resolveinfo == null) {
            return;
        }

        String className = resolveinfo.activityInfo.name;
        String packageName_real = resolveinfo.activityInfo.packageName;
        // The explicit component targets exactly that activity, and because it is started from an
        // Activity it needs no new-task flag.
        ComponentName cn = new ComponentName(packageName_real, className);
        Intent startIntent = new Intent("android.intent.action.MAIN");
        startIntent.addCategory("android.intent.category.LAUNCHER");
        startIntent.setComponent(cn);
        activity.startActivity(startIntent);
    }

    /**
     * apply() updates the in-memory prefs at once and writes to disk asynchronously, so readers in
     * this process see the value immediately.
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = SdkInitializer.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Resolution order is the static cache, then the stored "RandomUUID" entry, then a freshly
     * generated value that is saved, so the identifier persists across restarts until app data is
     * cleared.
     */
    public static String getRandomUuid() {
        if (randomUuid.equals("")) {
            Context appContext = SdkInitializer.activity;
            SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String key = "RandomUUID";
            randomUuid = prefs.getString(key, "");
            if (randomUuid.equals("")) {
                StringBuilder sb = new StringBuilder();
                int maxLength = 50;
                for (int i = 0; i < maxLength; i++) {
                    // Each of the 50 characters is an index in 0..35 into DebugLog.charset, so
                    // that array needs at least 36 entries.
                    int sChar = DebugLog.random.nextInt(36);
                    sb.append(DebugLog.charset[sChar]);
                }
                String sValue = sb.toString();
                randomUuid = sValue;
                saveString(key, sValue);
            }
        }
        return randomUuid;
    }

    /**
     * 获取wtf值
     */
    public static String getWtfValue() {
        String sValue = "";
        try {
            int length = parameters.length();
            // The stored "adParameters" JSON is loaded only while parameters has no keys, so once
            // loaded it is reused for the rest of the process; a missing or malformed string
            // throws JSONException, which is ignored and leaves parameters unchanged, so
            // getWtfValue then returns an empty string.
            if (length <= 0) {
                Context appContext = SdkInitializer.activity;
                SharedPreferences prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                String adParameters = "adParameters";
                String mJSONParametersData = prefs.getString(adParameters, "");
                parameters = new JSONObject(mJSONParametersData);
            }
        } catch (JSONException e) {

        }

        String mJSONParameters_key = "wtf";
        try {
            sValue = parameters.getString(mJSONParameters_key);
        } catch (Exception e) {

        }
        DebugLog.log("mJSONParameters_key:" + mJSONParameters_key + ",sValue:" + sValue);
        return sValue;
    }
}
