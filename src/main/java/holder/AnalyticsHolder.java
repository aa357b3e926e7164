package holder;

import android.app.Activity;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app's analytics state: the Firebase client, whether it is ready, and the activity;
 * onConsentGiven applies a given consent, basePayload builds the base payload of a monitor entry.
 */
public class AnalyticsHolder {
    public static FirebaseAnalytics firebaseAnalytics;
    public static boolean initialized = false;
    public static Activity activity;

    /** Consent was given: analytics may collect. */
    public static void onConsentGiven() {
        // Before initialized, the call does nothing, and the consent is not remembered for later.
        if (initialized) {
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
    }

    public static JSONObject basePayload() throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("platform", "android");
        payload.put("os_version", Build.VERSION.RELEASE);
        // Without an activity, "package" is left out. For example:
        // {"platform":"android","os_version":<release>,"package":<name>}.
        if (activity != null) {
            payload.put("package", activity.getPackageName());
        }
        return payload;
    }
}
