/*
 * Holds per-network test flags for ad SDKs and switches their test or debug modes. The static
 * initializer reads the host activity's application flags once to set isDebugMode, and several
 * setters return early unless that flag is true. If SdkInitializer.activity is still null when the
 * class loads, debug mode stays false until initApplicationDebug runs again. For AdMob it builds a
 * test device id from an MD5 of the device's Android id and installs it through
 * MobileAds.setRequestConfiguration. Chartboost and Amazon are toggled without the debug check.
 */
package com.facebook.appevents.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.amazon.device.ads.AdRegistration;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.init.SdkInitializer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class TestAdManager
{
    public static boolean isTestFacebook = false;
    public static boolean isTestChartboost = false;
    private static boolean isTestSmaato = false;
    public static boolean isTestAdmob = false;
    private static boolean isTestPangle = false;
    public static boolean isTestUnity=false;
    private static boolean isDebugMode = false;
    static {
        initApplicationDebug();
    }

    public static boolean getFacebook(){
        return isTestFacebook;
    }
    public static boolean getIsTestSmaato(){
        return isTestSmaato;
    }
    public static boolean getPangle(){
        return isTestPangle;
    }
    public static boolean getUnity(){
        return isTestUnity;
    }
    /**
     * Public so it can be run again once the activity exists; with no activity the flag is left as
     * it was.
     */
    public static void initApplicationDebug() {
        if (SdkInitializer.activity != null) {
            Context context = SdkInitializer.activity.getApplicationContext();
            // True only when application info exists and bit value 2 is set in its flags.
            isDebugMode = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
        }
    }
    /**
     * Reports the general debug flag, not isTestFacebook.
     */
    public static boolean isFacebookTestModeOn(){
        return isDebugMode;
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or an empty string if
     * the MD5 algorithm is unavailable.
     */
    private static String md5(final String sstr) {
        String resultString = "";
        try {
            resultString = sstr;
            final MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(resultString.getBytes());
            final byte[] byteDigest = md.digest();
            final StringBuilder buf = new StringBuilder();
            byte[] array;
            for (int length = (array = byteDigest).length, i = 0; i < length; ++i) {
                final byte byteTmp = array[i];
                // Masking with 0xFF keeps negative bytes positive, and the loop below pads single
                // digits: byte 0x0A gives "a", then "0a", so each byte yields exactly two
                // characters.
                final StringBuilder hex = new StringBuilder(Integer.toHexString(byteTmp & 0xFF));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                buf.append(hex);
            }
            return buf.toString();
        }
        catch (NoSuchAlgorithmException tragic1) {
            tragic1.toString();
            return "";
        }
    }

    public static void printTestModeState(){
    }

    /**
     * 兼容参数: 设置Admob是否为Debugger模式，默认的context为SdkInitializer.activity
     */
    public static void setAdmob(boolean isOpenTest) {
        setAdmob(isOpenTest, SdkInitializer.activity);
    }

    /**
     * 开启关闭Admob Test模式.
     * 本函数已经判断触发条件, 不需要调用上下文判断是否为该做test.
     */
    public static void setAdmob(boolean isOpenTest, Activity context) {
        // Outside debug mode or without an activity, neither isTestAdmob nor the AdMob
        // configuration changes.
        if (!isDebugMode || context == null) return;
        // Assigns isTestAdmob and branches on the new value in one step.
        if (isTestAdmob = isOpenTest){
            // 生成测试设备Id：'admob_test_deviceId'
            String std_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // The uppercased 32-character digest becomes the only test device id.
            String admob_test_deviceId = md5(std_id).toUpperCase();
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add(admob_test_deviceId);

            // with testDeviceIds
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        } else{
            // no testDeviceIds
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(new ArrayList<>())
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    /**
     * Applies without checking debug mode, unlike the Facebook, Smaato and Unity setters.
     */
    public static void setChartboost(boolean open) {
        isTestChartboost = open;
    }
    public static void setFacebook(boolean open) {
        if (!isDebugMode) return;
        isTestFacebook = open;
    }
    public static void setSmaato(boolean open) {
        if (!isDebugMode) return;
        isTestSmaato = open;
    }

    public static void setPangle(boolean bDebug) {
        AdAdapterPangle.turnOnPangleDebugModeLog(isTestPangle);
    }
    public static void setUnity(boolean bDebug) {
        if (!isDebugMode) return;
        isTestUnity = bDebug;
    }

    /**
     * Turns testing and logging on or off together, whether or not debug mode is set.
     */
    public static void setAmazon(boolean bDebug){
        AdRegistration.enableTesting(bDebug);
        AdRegistration.enableLogging(bDebug);
    }
}
