/*
 * Starts the game activity under chosen locales and stored settings, then checks what start-up set
 * up. This covers the consent helper's activity, localized texts, Facebook friend names, the Umeng
 * key and channel, and the first-launch flag. The settings are written to "Cocos2dxPrefsFiles",
 * the file UmengConfig reads. A separate test checks that platform.setLogMode switches three
 * loggers together.
 */
package app.init;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvalix.iap.IAPLogger;
import com.facebook.FacebookSdk;

import common.platform;

import debug.DebugLog;

import java.util.Locale;

import locale.LocalizedText;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import social.FacebookHelper;

import umeng.UmengConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Saved when the test object is made and restored after each test, so the locale changes here
     * don't leak into other tests.
     */
    private final Locale original = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(original);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds and sets up a new activity, so start-up runs again with the current locale
     * and stored values.
     */
    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void init2SetsUpTheGame() throws Exception {
        Locale.setDefault(Locale.US);
        // "A&&B" yields A, an empty slot, and B. Empty and absent slots of the five become "???".
        prefs().edit().putString("UserFrindNameList", "A&&B").putString("um_appKey_US", "key-us").commit();
        AppActivity activity = start();

        assertSame(activity, SdkInitializer.consentHelper.activity);
        assertEquals("Prompt", LocalizedText.promptTitle);
        assertEquals("OK", LocalizedText.okText);
        assertArrayEquals(new String[] { "A", "???", "B", "???", "???" }, FacebookHelper.friendNames);
        assertEquals("key-us", UmengConfig.appKey);
        // No channel is saved yet, so the "Other" fallback is used.
        assertEquals("Other", UmengConfig.startedChannel);
        assertTrue(AppLauncher.isFirstLaunch);

        // Polls up to 100 times at 20 ms, about two seconds, until isNewUser_1 is non-zero. Only
        // then does the next start count as a repeat launch.
        for (int i = 0; i < 100 && prefs().getInt("isNewUser_1", 0) == 0; i++) {
            Thread.sleep(20);
        }
        start();
        assertFalse(AppLauncher.isFirstLaunch);

        Locale.setDefault(Locale.FRANCE);
        start();
        assertEquals("D'ACCORD", LocalizedText.okText);
        assertEquals("Nouvelle version disponible, S'il vous plaît Upgrade!", LocalizedText.upgradeMessage);
        // Only um_appKey_US is stored, so the French country code finds no key and appKey is "".
        assertEquals("", UmengConfig.appKey);
    }

    @Test
    public void setLogModeSwitchesEveryLog() {
        start();
        platform.setLogMode(true);
        assertTrue(DebugLog.enabled);
        assertTrue(FacebookSdk.isDebugEnabled());
        assertTrue(IAPLogger.isEnable());

        platform.setLogMode(false);
        assertFalse(DebugLog.enabled);
        assertFalse(FacebookSdk.isDebugEnabled());
        assertFalse(IAPLogger.isEnable());
    }
}
