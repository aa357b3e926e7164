/*
 * Checks how SdkInitializer.showConsentForm and platform.showPrivacySettings report consent to
 * native code. Before each test, the error settings and shown forms of UserMessagingPlatform are
 * reset and the native call list is cleared. Each count is read only after the main looper has run
 * its posted work.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.init.SdkInitializer;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import common.platform;

import java.util.Collections;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private static final String CONSENT = "AdJniHelper.nativeUpdateGDPRConsent()";

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        UserMessagingPlatform.updateError = null;
        UserMessagingPlatform.formError = null;
        UserMessagingPlatform.shownForms.clear();
        NativeGame.calls.clear();
    }

    /**
     * Counts how many times the GDPR consent update reached native code so far. Earlier calls are
     * included, which is why the totals below grow from 1 to 3.
     */
    private static int consentCalls() {
        shadowOf(Looper.getMainLooper()).idle();
        return Collections.frequency(NativeGame.calls, CONSENT);
    }

    @Test
    public void showConsentFormReachesNativeOnceAtATime() {
        // Both calls are made before the looper runs, yet only one form is shown and native hears
        // once.
        SdkInitializer.showConsentForm();
        SdkInitializer.showConsentForm();
        assertEquals(1, consentCalls());
        assertEquals(1, UserMessagingPlatform.shownForms.size());

        // A failing form still ends the run with exactly one native consent call.
        UserMessagingPlatform.formError = new FormError(2, "form failed");
        SdkInitializer.showConsentForm();
        assertEquals(2, consentCalls());

        // A failing update also notifies native. Across both failing runs only one more form is
        // recorded, and the in-progress flag ends cleared.
        UserMessagingPlatform.updateError = new FormError(1, "no network");
        SdkInitializer.showConsentForm();
        assertEquals(3, consentCalls());
        assertEquals(2, UserMessagingPlatform.shownForms.size());
        assertEquals(false, SdkInitializer.consentHelper.consentInProgress);
    }

    @Test
    public void showPrivacySettingsShowsThePrivacyOptionsForm() {
        platform.showPrivacySettings();
        assertEquals(1, consentCalls());
        assertEquals("[privacy options]", UserMessagingPlatform.shownForms.toString());
    }
}
