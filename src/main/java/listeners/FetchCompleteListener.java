package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.CallNative;

/**
 * Tells the native game that a remote config fetch ended, whatever its outcome.
 */
public final class FetchCompleteListener implements OnCompleteListener {
    public final int kind;

    public FetchCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        // Called for success and failure alike, so the native side learns only that the fetch
        // ended.
        CallNative.nativeRemoteConfigFetchComplete();
    }
}
