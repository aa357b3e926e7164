/*
 * Tests StatisticsUtils' app and device facts and the target of its rate-the-game link.
 * userRateGame opens the store app when a package with a launcher activity is registered as
 * "com.android.vending", and the store's web page otherwise.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.InstalledApps;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void appAndDeviceFacts() throws Exception {
        assertEquals(10, StatisticsUtils.getVersionCode());
        // The reported system version is the Robolectric SDK level, 35.
        assertEquals(35, StatisticsUtils.getAndriodSystemVersionCode());
        assertEquals(activity.getCacheDir().getAbsolutePath(), StatisticsUtils.getAndroidCacheDir());
        // The first line of /proc/meminfo gives total memory in kB. It is compared in MB rounded
        // up, with a tolerance of 1: for example, 2048001 kB gives (2048001 + 1023) / 1024 = 2001.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            long kb = Long.parseLong(reader.readLine().split("\\s+")[1]);
            assertEquals((kb + 1023) / 1024, StatisticsUtils.getDeviceMemory(), 1);
        }
    }

    @Test
    public void userRateGameOpensTheStoreWebPageWithoutTheStoreApp() {
        // With no store package installed, a plain VIEW intent opens the http details page for
        // this app's package.
        StatisticsUtils.userRateGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=org.cocos2dx.cpp", intent.getDataString());
    }

    @Test
    public void userRateGameOpensTheStoreAppWhenInstalled() {
        InstalledApps.install(activity, "com.android.vending");
        StatisticsUtils.userRateGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=org.cocos2dx.cpp", intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
    }
}
