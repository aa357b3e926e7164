/*
 * Robolectric tests that check the device, identity, channel and encryption answers of the static
 * platform class against a freshly launched AppActivity. Each test changes what the system reports
 * through Robolectric shadows or platform's own key-value store, then reads platform's getters
 * back. Static state is reset in start(): NativeGame.calls, which records every native callback as
 * a string, and the ChannelInfo fields. Where platform answers from a background thread, the test
 * polls: it sleeps and drains the main looper until a native call appears.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import channel.ChannelInfo;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformDeviceTest {
    private AppActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. The shadows changed below
        // are taken from this activity's services, and platform's answers follow them.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeGame.calls.clear();
        ChannelInfo.googleId = "";
        ChannelInfo.userChannel = "";
        ChannelInfo.subChannel = "";
    }

    @Test
    public void deviceFacts() throws Exception {
        // Only the shape is checked, which is width and height digits joined by "x".
        assertTrue(platform.getDeviceResolution().matches("\\d+x\\d+"));
        assertTrue(platform.isNetworkAvailable());
        // Clearing the active network info is enough to make isNetworkAvailable false, so the
        // check depends on the active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(platform.isNetworkAvailable());

        // The activity's live Configuration object is changed in place, and platform reads it on
        // each call: portrait maps to "S" and landscape to "H".
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        assertEquals("S", platform.getScreenOrientation());
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        assertEquals("H", platform.getScreenOrientation());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The memory info is given in bytes and platform reports megabytes. For example, 1536 ×
        // 1024 × 1024 bytes comes back as 1536.
        memory.availMem = 1536L * 1024 * 1024;
        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(1536, platform.getAvailableMemory());
        assertEquals(4096, platform.getTotalMemory());

        // firstInstallTime is in milliseconds and getInstallTime returns seconds as a double, so
        // 12345 ms becomes 12.345.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).firstInstallTime = 12345L;
        assertEquals(12.345, platform.getInstallTime(), 1e-9);
        // This is the same version code 10 that StatisticsUtils.getVersionCode returns.
        assertEquals(10, platform.getAppVersion());

        assertEquals(System.getProperty("http.agent"), platform.getHttpUserAgent());
        // The default locale is set first because the agent string carries the language and
        // country tag, here en-US.
        Locale.setDefault(Locale.US);
        assertTrue(platform.getGoogleS2SAgent().startsWith("AdMob/7.10.1 (Android 15 ; en-US "));
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), platform.getLocalTimeZoneHour());
        // The app's own package counts as installed, and a package that was never registered does
        // not.
        assertTrue(platform.isInstalledApp(activity.getPackageName()));
        assertFalse(platform.isInstalledApp("com.example.missing"));

        // The flag is forwarded to Cocos2dxHelper, which is where it is read back.
        platform.setMultipleTouchEnabled(false);
        assertFalse(Cocos2dxHelper.isMultipleTouchEnabled());
    }

    @Test
    public void randomUuidIsStable() {
        // The id is 50 lowercase letters and digits. The second call returns the same value, so
        // the id is generated once and then reused.
        String uuid = platform.getRandomUUID();
        assertTrue(uuid.matches("[0-9a-z]{50}"));
        assertEquals(uuid, platform.getRandomUUID());
    }

    @Test
    public void localSharedDeviceIdAsksForStorageOnce() {
        // External storage is mounted but the write permission is not granted. The first call
        // therefore returns "" and requests WRITE_EXTERNAL_STORAGE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("", platform.getLocalSharedDeviceId());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A result of -1 (PackageManager.PERMISSION_DENIED) refuses the permission. After that,
        // the id falls back to getRandomUUID's value and is stored under "diu_did_21038".
        activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { -1 });
        String id = platform.getLocalSharedDeviceId();
        assertEquals(platform.getRandomUUID(), id);
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
    }

    @Test
    public void localSharedDeviceIdIsSharedThroughAFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the permission granted from the start, the id comes back at once with 50
        // characters.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = platform.getLocalSharedDeviceId();
        assertEquals(50, id.length());
        // The stored key is wiped, yet the next call returns the same id and writes it into the
        // key again. The id therefore survives outside the key-value store.
        platform.setStringForKey("diu_did_21038", "");
        assertEquals(id, platform.getLocalSharedDeviceId());
        assertEquals(id, platform.getStringForKey("diu_did_21038"));
    }

    @Test
    public void requestDeviceIdCallsNativeWithTheId() throws Exception {
        // A stored "return_googleId" is used directly, and the native callback is recorded before
        // requestDeviceId returns.
        platform.setStringForKey("return_googleId", "stored-id");
        platform.requestDeviceId();
        assertEquals("[CallNative.nativeBulldogRequestInterstitialAdMapCallback(stored-id)]", NativeGame.calls.toString());

        NativeGame.calls.clear();
        // Both the static cache and the stored key are cleared, which forces a lookup through
        // AdvertisingIdClient.
        ChannelInfo.googleId = "";
        platform.setStringForKey("return_googleId", "");
        AdvertisingIdClient.id = "looked-up-id";
        platform.requestDeviceId();
        // The loop polls for up to 100 × 20 ms = 2 s. Each pass idles the main looper so that a
        // result posted from the lookup thread gets delivered.
        for (int i = 0; i < 100 && NativeGame.calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stub's static id is reset so that later tests do not see it.
        AdvertisingIdClient.id = null;
        assertEquals("[CallNative.nativeBulldogRequestInterstitialAdMapCallback(looked-up-id)]", NativeGame.calls.toString());
        assertEquals("looked-up-id", platform.getStringForKey("return_googleId"));
    }

    @Test
    public void channelsComeFromAttributionAndCountryFromStorage() {
        // The user channel stays empty until attribution arrives.
        assertEquals("", platform.getUserChannel());
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "facebook";
        attribution.campaign = "spring";
        // The listener that the app registered in the Adjust config is called directly. network
        // becomes the user channel, and campaign becomes both getUserSubChannel and getSubChannel.
        Adjust.config.onAttributionChangedListener.onAttributionChanged(attribution);
        assertEquals("facebook", platform.getUserChannel());
        assertEquals("spring", platform.getUserSubChannel());
        assertEquals("spring", platform.getSubChannel());

        Locale.setDefault(Locale.US);
        // With nothing stored, the country comes from the default locale. A stored "returnCountry"
        // overrides it, except a value equal to ChannelInfo.excludedCountry, which falls back to
        // the locale.
        assertEquals("US", platform.getCountryCode());
        platform.setStringForKey("returnCountry", "DE");
        assertEquals("DE", platform.getCountryCode());
        platform.setStringForKey("returnCountry", ChannelInfo.excludedCountry);
        assertEquals("US", platform.getCountryCode());
    }

    @Test
    public void getStringForAESNeedsTheKeySetting() throws Exception {
        // mAes is static. With it cleared and no key setting, getStringForAES returns its input
        // unchanged.
        platform.mAes = null;
        assertEquals("secret", platform.getStringForAES("secret"));

        String key = "0123456789abcdef";
        // Once "AESKey" is set, the output is Base64 (NO_WRAP) of a 16-byte IV followed by
        // AES/CBC/PKCS5 ciphertext under the key's UTF-8 bytes. For example, "secret" is 6 bytes
        // and pads to one block, so the message is 16 + 16 = 32 bytes.
        platform.setStringForKey("AESKey", key);
        String encrypted = platform.getStringForAES("secret");
        assertNotEquals("secret", encrypted);
        byte[] message = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(message, 16)));
        assertEquals("secret", new String(cipher.doFinal(Arrays.copyOfRange(message, 16, message.length)), StandardCharsets.UTF_8));
        // The cipher built from this key is dropped so that it does not reach other tests.
        platform.mAes = null;
    }
}
