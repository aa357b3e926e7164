/*
 * Tests platform's typed key-value store, which reads and writes the "Cocos2dxPrefsFiles"
 * preferences. They also cover how the older "Cocos2dxPrefsFile" data is handed to native code,
 * and the backup made around a reload. prepareReloadUserDefault keeps a copy of the XML file as
 * "<name>.xml_backup". After that, a failed write restores the copy and a successful one keeps the
 * new values, and either way the backup is removed.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformStorageTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeGame.calls.clear();
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void valuesSetComeBack() {
        platform.setIntForKey("coins", 12);
        platform.setBoolForKey("music", true);
        platform.setStringForKey("name", "Ann");
        // 4294967297 is 2^32 + 1. The one-argument getter returns it whole, while the two-argument
        // one returns 1, which is the value without its upper 32 bits.
        platform.setLongForKey("best", 4294967297L);
        assertEquals(12, platform.getIntForKey("coins"));
        // A missing key returns the given default.
        assertEquals(7, platform.getIntForKey("missing", 7));
        assertTrue(platform.getBoolForKey("music"));
        assertEquals("Ann", platform.getStringForKey("name"));
        assertEquals(4294967297L, platform.getLongForKey("best"));
        assertEquals(1, platform.getLongForKey("best", 0));
        // The path is the app's data directory followed by "/shared_prefs/", where Android keeps
        // the preference XML files.
        assertEquals(activity.getFilesDir().getParent() + "/shared_prefs/", platform.getUserDefaultFilePath());
    }

    @Test
    public void convertOldKVDataSendsAllButLongs() {
        // Five entries of different types are written, but only four calls come back because the
        // long entry is not forwarded.
        prefs("Cocos2dxPrefsFile").edit().clear().putInt("level", 3).putString("name", "Ann")
                .putFloat("volume", 0.5f).putBoolean("sound", true).putLong("since", 9L).commit();
        platform.convertOldKVData();
        assertEquals(4, NativeGame.calls.size());
        assertTrue(NativeGame.calls.contains("CallNative.nativeConvertOldKVDataInt(level, 3)"));
        assertTrue(NativeGame.calls.contains("CallNative.nativeConvertOldKVDataString(name, Ann)"));
        assertTrue(NativeGame.calls.contains("CallNative.nativeConvertOldKVDataFloat(volume, 0.5)"));
        assertTrue(NativeGame.calls.contains("CallNative.nativeConvertOldKVDataBool(sound, true)"));
    }

    @Test
    public void aFailedWriteRestoresTheOldValues() {
        // After prepareReloadUserDefault, the store reads 0 for "coins" even though 5 was
        // committed. The later commit of 99 happens while the backup exists.
        prefs("Cocos2dxPrefsFiles").edit().putInt("coins", 5).commit();
        assertTrue(platform.prepareReloadUserDefault());
        assertEquals(0, platform.getIntForKey("coins"));
        prefs("Cocos2dxPrefsFiles").edit().putInt("coins", 99).commit();

        // The failed write brings back the backed-up 5, and the backup file is deleted.
        platform.wroteToUserDefaultFileFailed();
        assertEquals(5, platform.getIntForKey("coins"));
        assertFalse(new File(platform.getUserDefaultFilePath() + "Cocos2dxPrefsFiles.xml_backup").exists());
    }

    @Test
    public void aSuccessfulWriteDropsTheBackups() {
        prefs("Cocos2dxPrefsFiles").edit().putInt("coins", 5).commit();
        assertTrue(platform.prepareReloadUserDefault());
        File backup = new File(platform.getUserDefaultFilePath() + "Cocos2dxPrefsFiles.xml_backup");
        assertTrue(backup.exists());
        prefs("Cocos2dxPrefsFiles").edit().putInt("coins", 99).commit();

        // The successful write deletes the backup and keeps 99.
        platform.wroteToUserDefaultFileSuccess();
        assertFalse(backup.exists());
        assertEquals(99, platform.getIntForKey("coins"));
    }
}
