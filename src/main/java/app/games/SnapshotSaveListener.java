/*
 * Listens for both outcomes of a snapshot commit, fills in the SnapshotResult it was given, and
 * passes that result to the callback. On success it records the committed snapshot's unique name
 * and last-modified timestamp. On failure it records the exception message.
 */
package app.games;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SnapshotSaveListener implements OnSuccessListener, OnFailureListener {

    public final SnapshotResult result;
    public final SnapshotResultCallback callback;

    public SnapshotSaveListener(SnapshotResult result, SnapshotResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        SnapshotMetadata committed = (SnapshotMetadata) object;
        result.success = true;
        result.message = "Snapshot saved successfully: " + committed.getUniqueName();
        // A caller that passes this timestamp as lastModified on its next save passes
        // SnapshotSaver's staleness check, unless the snapshot changed in between.
        result.timestamp = committed.getLastModifiedTimestamp();
        callback.onResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        result.success = false;
        // getMessage may be null, in which case the text ends in "null".
        result.message = "Failed to save snapshot: " + exception.getMessage();
        callback.onResult(result);
    }
}
