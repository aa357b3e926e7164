package holder;

import remoteconfig.RemoteConfigClient;

/**
 * Holds the remote-config client; init sets it up for the activity of the start.
 */
public class RemoteConfigHolder {
    public static RemoteConfigClient client;

    public static void init() {
        // Uses AnalyticsHolder.activity as it is at this call, so that activity should be set
        // first.
        client = new RemoteConfigClient(AnalyticsHolder.activity);
    }
}
