/*
 * Tests that platform's analytics calls reach the Facebook, Firebase, Adjust and TikTok stubs with
 * the expected names, values and parameters. They also test that the remote config fetch hands
 * values and a completion callback to native code. Each stub keeps what it received in static
 * lists, which the tests clear before use. Work that platform posts to the main thread only runs
 * once the test idles the main looper.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import holder.RemoteConfigHolder;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import remoteconfig.ConfigServer;

import tiktoksdk.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class PlatformEventsTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppEventsLogger.events.clear();
        NativeGame.calls.clear();
    }

    /**
     * Returns the most recent Facebook event, and throws if none was logged.
     */
    private static AppEventsLogger.Event lastFacebookEvent() {
        return AppEventsLogger.events.get(AppEventsLogger.events.size() - 1);
    }

    @Test
    public void facebookEvents() {
        // Parameters arrive as a JSON string and are turned into a bundle, so "level" is read back
        // as the string "3".
        platform.logFacebookCustomEvent("level_up", 2f, "{\"level\":\"3\"}");
        assertEquals("level_up", lastFacebookEvent().name);
        assertEquals(2.0, lastFacebookEvent().value, 1e-9);
        assertEquals("3", lastFacebookEvent().params.getString("level"));

        // A purchase becomes fb_mobile_purchase with the price as its value, the product id under
        // fb_content_id, and the currency always USD.
        platform.logIAPEventFacebook(0.99, "gold_100");
        assertEquals("fb_mobile_purchase", lastFacebookEvent().name);
        assertEquals(0.99, lastFacebookEvent().value, 1e-9);
        assertEquals("gold_100", lastFacebookEvent().params.getString("fb_content_id"));
        assertEquals("USD", lastFacebookEvent().params.getString("fb_currency"));

        // With 2, a level-achieved event carries the value 1.5. With 24, no event is added at all,
        // as the unchanged count shows.
        platform.EventUserAdWorthEventAllIn1(2, 1.5f);
        assertEquals("fb_mobile_level_achieved", lastFacebookEvent().name);
        assertEquals(1.5, lastFacebookEvent().value, 1e-9);
        int sent = AppEventsLogger.events.size();
        platform.EventUserAdWorthEventAllIn1(24, 1.5f);
        assertEquals(sent, AppEventsLogger.events.size());
    }

    @Test
    public void firebaseAdjustAndTikTokEvents() {
        FirebaseAnalytics.Measurement firebase = FirebaseAnalytics.getInstance(activity).a;
        firebase.events.clear();
        // The first payload, which lacks user_id and score, logs nothing to Firebase. The second
        // is logged with the event name first and level=4 among its parameters.
        platform.SendGoogleAnalyticsEventLog("level_end", "{\"level\":4}");
        assertTrue(firebase.events.isEmpty());
        platform.SendGoogleAnalyticsEventLog("level_end", "{\"user_id\":\"u1\",\"level\":4,\"score\":2.5}");
        assertEquals("level_end", firebase.events.get(0).split(" ")[0]);
        assertTrue(firebase.events.get(0).contains("level=4"));
        platform.SetGoogleAnalyticsUserID("u1");
        assertEquals("u1", firebase.userId);
        // The ad value is scaled down by a million, so 2500000 is reported as value=2.5.
        platform.sendOnAdShowEvent("unit", "banner", "home", 2500000f);
        assertTrue(firebase.events.get(1).startsWith("ad_impression ") && firebase.events.get(1).contains("value=2.5"));

        Adjust.events.clear();
        // A nonzero revenue is sent with the currency USD. A zero revenue sends only the event
        // token.
        platform.sendAdjustAWEEvent("abc123", 0.5f);
        platform.sendAdjustAWEEvent("def456", 0f);
        assertEquals("[abc123 0.5 USD, def456]", Adjust.events.toString());

        // An event sent before initTiktokSDK is dropped, and no logger is created.
        EventTracker.appEventLogger = null;
        platform.sendTiktokEvent("Purchase", 1f);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(EventTracker.appEventLogger);
        platform.initTiktokSDK("app-1", "target-1");
        shadowOf(Looper.getMainLooper()).idle();
        platform.sendTiktokEvent("Purchase", 1f);
        // Both events reach the logger after init. The second one's JSON carries "value":0.25.
        platform.sendTiktokEvent("InAppAdImpr", 0.25f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, EventTracker.appEventLogger.events.size());
        assertTrue(EventTracker.appEventLogger.events.get(0).startsWith("Purchase "));
        assertTrue(EventTracker.appEventLogger.events.get(1).contains("\"value\":0.25"));
    }

    @Test
    public void remoteConfigFetchAndActivate() {
        // ConfigServer is the stub backend that serves these values and counts its fetches.
        ConfigServer.values.clear();
        ConfigServer.values.put("ratio", "1.5");
        ConfigServer.values.put("title", "Spring");
        ConfigServer.values.put("lives", "5");
        ConfigServer.values.put("event_on", "true");
        int fetches = ConfigServer.fetches;
        // Before any fetch, the getters return defaults: 0 for a double and "" for a string.
        assertEquals(0d, platform.getGoogleRemoteConfigDouble("ratio"), 0);
        assertEquals("", platform.getGoogleRemoteConfigString("title"));

        // The completion callback and the new values only show up after the looper is idled. The
        // fetch is sent with the header X-Firebase-RC-Fetch-Type "BASE/1".
        platform.remoteConfigFetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[CallNative.nativeRemoteConfigFetchComplete()]", NativeGame.calls.toString());
        assertEquals(1.5, platform.getGoogleRemoteConfigDouble("ratio"), 0);
        assertEquals("Spring", platform.getGoogleRemoteConfigString("title"));
        assertEquals(Long.valueOf(5), platform.getGoogleRemoteConfigLong("lives"));
        assertTrue(platform.getGoogleRemoteConfigBool("event_on"));
        assertEquals("BASE/1", ConfigServer.lastHeaders.get("X-Firebase-RC-Fetch-Type"));

        // Across two fetch calls the server counts one fetch, and the changed title is not picked
        // up. The second call is answered without asking the server.
        ConfigServer.values.put("title", "Summer");
        platform.remoteConfigFetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fetches + 1, ConfigServer.fetches);
        assertEquals("Spring", platform.getGoogleRemoteConfigString("title"));

        // With no remote config client, the fetch still reports completion, synchronously and
        // without idling, and the getters fall back to "".
        RemoteConfigHolder.client = null;
        NativeGame.calls.clear();
        platform.remoteConfigFetchAndActivate();
        assertEquals("[CallNative.nativeRemoteConfigFetchComplete()]", NativeGame.calls.toString());
        assertEquals("", platform.getGoogleRemoteConfigString("title"));
    }
}
