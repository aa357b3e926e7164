/*
 * Stand-in for Firebase Remote Config (not served; its server cannot be had). Only the members
 * common.platform uses. A fetch asks remoteconfig.ConfigServer, a small replacement server whose
 * values a test fills, no more often than the minimum fetch interval allows; activate makes the
 * fetched values current.
 */
package fetchtasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/** Ends a successful fetch with no result of its own (kind 3). */
public class FetchResultContinuation implements SuccessContinuation<Map<String, String>, Void> {
    public final int kind;

    public FetchResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(Map<String, String> fetchResult) {
        return Tasks.forResult(null);
    }
}
