/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class ActivateAfterFetch implements SuccessContinuation<Object, Boolean> {
    private final RemoteConfigClient client;

    public ActivateAfterFetch(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public Task<Boolean> then(Object fetchResult) {
        return client.activate();
    }
}
