/*
 * Turns Adjust and Google Play Games callbacks into stored strings, native calls and snapshot
 * results. One class implements all four listener interfaces, and the kind given at construction
 * matters only in onFailure; the other callbacks behave the same for any kind. Snapshot outcomes
 * are built as SnapshotState or SnapshotResult objects and passed to the SnapshotResultCallback,
 * which forwards them to common.platform by its own kind. Listeners built with the one-argument
 * constructor have no callback, so they suit only the uses that produce no snapshot result.
 */
package common;

import app.games.SnapshotResult;
import app.games.SnapshotResultCallback;
import app.games.SnapshotState;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import utils.AppUtils;

/**
 * Listeners by kind: 7 Adjust's attribution; 16 the Play Games login state; 17 and 18 sign-in and
 * saved-game picker failures; 19 and 20 snapshot load success and failure; 21 and 22 force-save and
 * save open failures. A snapshot result reaches the callback it is given.
 */
public final class PlatformListener implements OnAttributionChangedListener, OnCompleteListener, OnFailureListener, OnSuccessListener {
    public final int kind;
    /**
     * Needed by onSuccess and by the onFailure branches for kinds other than 17 and 18, which call
     * it without a null check. It is null when the one-argument constructor is used.
     */
    public final SnapshotResultCallback callback;

    public PlatformListener(int kind) {
        this(null, kind);
    }

    public PlatformListener(SnapshotResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /** Kind 7: the attribution's network and campaign are the user's channel and sub-channel. */
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        if (attribution == null) {
            return;
        }
        // Each field is stored only when present, so a missing network or campaign keeps the value
        // stored earlier instead of clearing it.
        if (attribution.network != null) {
            AppUtils.putStoredString("ReturnChannel", attribution.network);
        }
        if (attribution.campaign != null) {
            AppUtils.putStoredString("ReturnSubChannel", attribution.campaign);
        }
    }

    /** Kind 16: the login state reaches the native game. */
    @Override
    public void onComplete(Task task) {
        // The && stops getResult from being called on a failed task, where it would throw. A
        // failure and an unauthenticated result both report false.
        boolean authenticated = task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated();
        CallNative.nativeGameServiceLoginResult(authenticated);
    }

    @Override
    public void onFailure(Exception exception) {
        // Kind 17 logs and reports a failed login, and 18 only logs. Kind 20 reports a load
        // failure as a SnapshotState. Every other kind, such as 21 and 22, reports a
        // SnapshotResult with success set to false.
        switch (kind) {
            case 17:
                AppUtils.logError("Play Games sign-in failed: " + exception.getMessage());
                CallNative.nativeGameServiceLoginResult(false);
                return;
            case 18:
                AppUtils.logError("Saved game picker failed: " + exception.getMessage());
                return;
            case 20: {
                SnapshotState state = new SnapshotState();
                state.success = false;
                state.message = "Failed to load snapshot: " + exception.getMessage();
                callback.onResult(state);
                return;
            }
            default: {
                SnapshotResult result = new SnapshotResult();
                result.success = false;
                result.message = "Failed to open snapshot: " + exception.getMessage();
                callback.onResult(result);
                return;
            }
        }
    }

    /** Kind 19: an opened snapshot is read and handed to the callback. */
    @Override
    public void onSuccess(Object object) {
        // The result must be the DataOrConflict of an open-snapshot task; any other object makes
        // this cast throw ClassCastException.
        SnapshotsClient.DataOrConflict result = (SnapshotsClient.DataOrConflict) object;
        SnapshotState state = new SnapshotState();
        // A conflict is reported as a failure without reading either version, so the data and
        // metadata fields are left unset.
        if (result.isConflict()) {
            state.success = false;
            state.message = "Snapshot conflict detected.";
        } else {
            Snapshot snapshot = (Snapshot) result.getData();
            SnapshotMetadata metadata = snapshot.getMetadata();
            // Only the failure path sets success. When readFully succeeds, success keeps
            // SnapshotState's starting value, and the metadata below is filled in either way.
            try {
                state.data = snapshot.getSnapshotContents().readFully();
            } catch (IOException e) {
                state.success = false;
                state.message = "Failed to read snapshot: " + e.getMessage();
            }
            state.description = metadata.getDescription();
            state.uniqueName = metadata.getUniqueName();
            state.lastModified = metadata.getLastModifiedTimestamp();
            state.progressValue = metadata.getProgressValue();
        }
        // Exactly one result reaches the callback per call, whether or not there was a conflict.
        callback.onResult(state);
    }
}
