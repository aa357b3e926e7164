/*
 * Checks the platform calls that open store pages, show dialogs, force an update, restart the app,
 * send mail, and pass messages to native code. Each test starts a game activity and clears the
 * native call record. The helpers idle the main looper so posted work has run, then read the next
 * started intent or the latest dialog. The test app's package is org.cocos2dx.cpp, so pages for
 * the game itself use that id.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.security.Permission;

import locale.LocalizedText;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.InstalledApps;

@RunWith(RobolectricTestRunner.class)
public class PlatformAppControlTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeGame.calls.clear();
    }

    /**
     * Returns the next intent the activity started and consumes it; null when none was started.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the dialog shown most recently, after the main looper has run the post that shows
     * it.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void storePages() {
        platform.showEvaluate();
        // With no store app installed, each store call ends on the play.google.com web page.
        assertEquals("http://play.google.com/store/apps/details?id=org.cocos2dx.cpp", started().getDataString());

        platform.showMarket("com.example.other");
        assertEquals("http://play.google.com/store/apps/details?id=com.example.other", started().getDataString());
        platform.showMarketForBulldog("com.example.other");
        // The referrer is appended URL-encoded: pid%3Dpush is pid=push.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.other&referrer=pid%3Dpush", started().getDataString());

        InstalledApps.install(activity, "com.android.vending");
        platform.showSelfMarket();
        assertEquals("market://details?id=org.cocos2dx.cpp", started().getDataString());
        platform.showMarketForBulldog("com.example.other");
        Intent store = started();
        assertEquals("market://details?id=com.example.other&referrer=pid%3Dpush", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
    }

    @Test
    public void dialogs() {
        platform.showDialog("Title", "Something failed", new String[] { "Retry", "Quit" });
        AlertDialog shown = dialog();
        assertEquals("Something failed", shadowOf(shown).getMessage().toString());
        assertEquals("Retry", shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", shown.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        platform.showUpdateGameDialog("Please update");
        shown = dialog();
        assertEquals("Please update", shadowOf(shown).getMessage().toString());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the update dialog's button opens the game's own store page.
        assertEquals("http://play.google.com/store/apps/details?id=org.cocos2dx.cpp", started().getDataString());

        platform.showUpdateGameDialog("Update now", false);
        shown = dialog();
        Button ok = shown.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LocalizedText.okText, ok.getText().toString());
        // Passing false gives a dialog that can't be dismissed with the localized OK text.
        // Pressing OK finishes the activity.
        assertFalse(shadowOf(shown).isCancelable());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forceUpdateGameRunsOnce() {
        // Reset first so the forced update runs; a missing package shows the upgrade prompt, whose
        // button opens its store page.
        platform.isForceUpdateGame = false;
        platform.forceUpdateGame("com.example.missing");
        AlertDialog prompt = dialog();
        assertEquals(LocalizedText.upgradeMessage, shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.missing", started().getDataString());

        InstalledApps.install(activity, "com.example.installed");
        platform.forceUpdateGame("com.example.installed");
        // The flag is still set from the call above, so nothing is started even for an installed
        // package.
        assertNull(started());

        platform.isForceUpdateGame = false;
        platform.forceUpdateGame("com.example.installed");
        // With the flag cleared again, an installed package is launched directly.
        assertEquals("com.example.installed", started().getComponent().getPackageName());
    }

    @Test
    public void restartMailAndMessages() {
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so an exit requested by the restart can't end the test JVM.
        // checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            platform.restartApplication(0);
        } finally {
            // Restored in finally so later tests run with the previous manager even if the restart
            // throws.
            System.setSecurityManager(previous);
        }
        Intent restart = started();
        assertEquals("org.cocos2dx.cpp.AppActivity", restart.getComponent().getClassName());
        // The restart intent targets AppActivity and clears the task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        platform.sendMail("help@example.com", "Bug", "It broke");
        // The mail intent is wrapped in the started intent's EXTRA_INTENT, with a mailto: address
        // and the subject as extras.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        platform.mIsGameLaunchFinished = false;
        // Before the launch is marked finished, messages are dropped rather than sent to native.
        platform.SendMessage2Cpp("early", "1");
        assertTrue(NativeGame.calls.isEmpty());
        platform.setGameLaunchFinished();
        platform.SendMessage2Cpp("ready", "2");
        assertEquals("[CallNative.nativeSendMessage2Cpp(ready, 2)]", NativeGame.calls.toString());
        // None of these steps finished the activity.
        assertFalse(activity.isFinishing());
    }
}
