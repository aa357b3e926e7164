package android.support.v4.media.session;

import android.app.Activity;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app's analytics state: j_2 the Firebase client, h whether it is ready, i_3 the
 * activity; V applies a given consent, z builds the base payload of a monitor entry.
 */
public class b_2 {
    public static FirebaseAnalytics j_2;
    public static boolean h = false;
    public static Activity i_3;

    /** Consent was given: analytics may collect. */
    public static void V() {
        if (h) {
            j_2.setAnalyticsCollectionEnabled(true);
        }
    }

    public static JSONObject z() throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("platform", "android");
        payload.put("os_version", Build.VERSION.RELEASE);
        if (i_3 != null) {
            payload.put("package", i_3.getPackageName());
        }
        return payload;
    }
}
