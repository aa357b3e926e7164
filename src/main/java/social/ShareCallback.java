/*
 * Logs each outcome of a Facebook share through DebugLog: success, cancel, or error with its
 * message. Nothing is kept or passed back to the game.
 */
package social;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import debug.DebugLog;

/**
 * The outcome of a Facebook share, logged.
 */
public class ShareCallback implements FacebookCallback<Sharer.Result> {
    @Override
    public void onSuccess(Sharer.Result result) {
        DebugLog.log("share:success");
    }

    @Override
    public void onCancel() {
        DebugLog.log("share:cancel");
    }

    @Override
    public void onError(FacebookException error) {
        DebugLog.log("share:error " + error.getMessage());
    }
}
