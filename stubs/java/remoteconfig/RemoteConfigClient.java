/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import configfetch.FetchHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class RemoteConfigClient {
    /** Work runs on the main thread, in turn. */
    public final Executor executor = TaskExecutors.MAIN_THREAD;
    public final FetchHandler fetchHandler;
    private final Map<String, String> active = new HashMap<>();

    public RemoteConfigClient(Context context) {
        this.fetchHandler = new FetchHandler(context, executor);
    }

    /** Makes the fetched values current; false when nothing new was fetched. */
    public synchronized Task<Boolean> activate() {
        Map<String, String> fetched = fetchHandler.fetchedConfigs.take();
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(true);
    }

    private synchronized String value(String key) {
        return active.get(key);
    }

    public double getDouble(String key) {
        String value = value(key);
        try {
            return value == null ? 0d : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        // Only "true" (in any letter case) and "1" count as true here. Firebase Remote Config also
        // takes "t", "yes", "y" and "on".
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
