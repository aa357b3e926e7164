/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package configfetch;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS = 12 * 60 * 60;

    public final MetadataStore metadataStore;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final FetchedConfigs fetchedConfigs = new FetchedConfigs();
    public final Executor executor;

    public FetchHandler(Context context, Executor executor) {
        this.metadataStore = new MetadataStore(context);
        this.executor = executor;
    }
}
