/*
 * Writes game bytes into an opened Play Games snapshot and commits them, reporting every outcome
 * through a SnapshotResultCallback. saveSnapshot takes the data-or-conflict returned when the
 * snapshot was opened. Without force, a conflict or a stale stored copy is reported back to the
 * caller instead of being overwritten. With force, a conflict is resolved first and the save
 * re-enters through SnapshotConflictListener. A write ends in commitAndClose, whose result
 * SnapshotSaveListener reports.
 */
package app.games;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import common.PlatformListener;

import java.io.IOException;

public abstract class SnapshotSaver {
    /**
     * Every outcome reaches the caller only through callback.onResult; force skips the conflict
     * and staleness checks.
     */
    public static void saveSnapshot(Activity activity, String fileName, Long progressValue, SnapshotsClient.DataOrConflict result, byte[] data, long lastModified, long playedTime, SnapshotResultCallback callback, boolean force) {
        // Each call gets its own result object, which only the branch that runs fills in.
        SnapshotResult sr = new SnapshotResult();

        if (! force && result.isConflict()) {
            sr.conflict = true;
            sr.success = false;
            sr.message = "Snapshot conflict detected.";
            callback.onResult(sr);
            return;
        }

        // A forced save resolves a conflict with the server's copy, then saves over it.
        if (force && result.isConflict()) {
            SnapshotsClient.SnapshotConflict conflict = result.getConflict();
            PlayGames.getSnapshotsClient(activity).resolveConflict(conflict.getConflictId(), conflict.getSnapshot())
                    .addOnSuccessListener(new SnapshotConflictListener(activity, fileName, progressValue, data, lastModified, playedTime, callback, 0))
                    .addOnFailureListener(new PlatformListener(callback, 21));
            return;
        }

        // This point is reached only without a conflict, so missing data means no snapshot was
        // opened.
        if (result.getData() == null) {
            sr.success = false;
            sr.message = "Failed to create new snapshot.";
            callback.onResult(sr);
            return;
        }

        // The stored copy counts as current if its timestamp equals the caller's lastModified or
        // is -1; for example, caller 1000 against stored 1000 passes, while stored 1200 fails
        // unless the save is forced.
        boolean isSameModTime = ((Snapshot) result.getData()).getMetadata().getLastModifiedTimestamp() == lastModified || ((Snapshot) result.getData()).getMetadata().getLastModifiedTimestamp() == -1;
        // Progress may stay equal but must not go back; for example, caller 5 against stored 7
        // fails, and 7 against 7 passes.
        boolean isGreaterProgress = progressValue >= ((Snapshot) result.getData()).getMetadata().getProgressValue();

        // On mismatch the stored copy is returned so the caller can choose, and the opened snapshot
        // is discarded; its data is null if it cannot be read.
        if (! force && (! isSameModTime || ! isGreaterProgress)) {
            sr.success = false;
            sr.conflict = true;
            sr.message = "Snapshot last modified time does not match.";
            sr.description = ((Snapshot) result.getData()).getMetadata().getDescription();
            sr.lastModifiedTime = ((Snapshot) result.getData()).getMetadata().getLastModifiedTimestamp();
            sr.playedTime = ((Snapshot) result.getData()).getMetadata().getPlayedTime();
            sr.progressValue = ((Snapshot) result.getData()).getMetadata().getProgressValue();
            try {
                sr.data = ((Snapshot) result.getData()).getSnapshotContents().readFully();
            } catch (IOException e) {
                sr.data = null;
            }
            PlayGames.getSnapshotsClient(activity).discardAndClose((Snapshot) result.getData());
            callback.onResult(sr);
            return;
        }

        Snapshot snapshot = (Snapshot) result.getData();
        // The new bytes replace the snapshot's contents entirely.
        snapshot.getSnapshotContents().writeBytes(data);

        // The description is set to the file name; the last-modified time is not set here and is
        // read from the committed metadata afterwards.
        SnapshotMetadataChange meta = new SnapshotMetadataChange.Builder()
                .setPlayedTimeMillis(playedTime)
                .setDescription(fileName)
                .setProgressValue(progressValue)
                .build();

        // Two listener instances share sr, and whichever outcome occurs fills it and calls the
        // callback.
        PlayGames.getSnapshotsClient(activity)
                .commitAndClose(snapshot, meta)
                .addOnSuccessListener(new SnapshotSaveListener(sr, callback))
                .addOnFailureListener(new SnapshotSaveListener(sr, callback));
    }
}
