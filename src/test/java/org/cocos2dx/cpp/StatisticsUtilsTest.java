package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        context.ActivityContext.activity = activity;
    }

    @Test
    public void appAndDeviceFacts() throws Exception {
        assertEquals(10, StatisticsUtils.getVersionCode());
        assertEquals(35, StatisticsUtils.getAndriodSystemVersionCode());
        assertEquals(activity.getCacheDir().getAbsolutePath(), StatisticsUtils.getAndroidCacheDir());
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            long kb = Long.parseLong(reader.readLine().split("\\s+")[1]);
            assertEquals((kb + 1023) / 1024, StatisticsUtils.getDeviceMemory(), 1);
        }
    }

    @Test
    public void userRateGameOpensTheStoreWebPageWithoutTheStoreApp() {
        StatisticsUtils.userRateGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=org.cocos2dx.cpp", intent.getDataString());
    }

    @Test
    public void userRateGameOpensTheStoreAppWhenInstalled() {
        installStoreApp();
        StatisticsUtils.userRateGame();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=org.cocos2dx.cpp", intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
    }

    private void installStoreApp() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(activity.getPackageManager()).installPackage(store);
        ComponentName main = new ComponentName(store.packageName, store.packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
