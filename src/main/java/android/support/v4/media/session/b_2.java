package android.support.v4.media.session;

import android.app.Activity;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app's analytics state; z builds the base payload of a monitor entry.
 */
public class b_2 {
    public static Activity i_3;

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
