/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package configfetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

import remoteconfig.ConfigServer;

/**
 * Fetches from the server unless the last fetch is younger than the minimum interval; then the
 * values already fetched stay as they are.
 */
public class FetchContinuation implements Continuation<Map<String, String>, Task<Map<String, String>>> {
    private static final String LAST_FETCH_TIME = "last_fetch_time_in_millis";

    private final FetchHandler handler;
    private final long minimumFetchIntervalSeconds;
    private final Map<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task<Map<String, String>> then(Task<Map<String, String>> cached) {
        long now = System.currentTimeMillis();
        long last = handler.metadataStore.prefs.getLong(LAST_FETCH_TIME, -1L);
        if (last >= 0 && now - last < minimumFetchIntervalSeconds * 1000L) {
            return cached;
        }
        Map<String, String> fetched = ConfigServer.fetch(headers);
        handler.fetchedConfigs.put(fetched);
        handler.metadataStore.prefs.edit().putLong(LAST_FETCH_TIME, now).commit();
        return Tasks.forResult(fetched);
    }
}
