/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package configfetch;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/** The values fetched and not yet activated. */
public class FetchedConfigs {
    private Map<String, String> values;

    public synchronized Task<Map<String, String>> get() {
        return Tasks.forResult(values);
    }

    synchronized void put(Map<String, String> fetched) {
        values = fetched;
    }

    public synchronized Map<String, String> take() {
        Map<String, String> fetched = values;
        values = null;
        return fetched;
    }
}
