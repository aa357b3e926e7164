/*
 * Carries a pending snapshot save across an asynchronous Play Games call. When the call succeeds,
 * the listener hands the returned data-or-conflict to SnapshotSaver.saveSnapshot with the stored
 * file name, progress, bytes, timestamps and callback. kind selects the force flag: 0 forces the
 * save, and any other value keeps the conflict and staleness checks. SnapshotSaver uses kind 0
 * after resolving a conflict, so the resolved snapshot is written without being checked again.
 */
package app.games;

import android.app.Activity;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SnapshotConflictListener implements OnSuccessListener {
    public final int kind;
    public final Activity activity;
    public final String fileName;
    /**
     * This must not be null, because SnapshotSaver unboxes it when comparing progress.
     */
    public final Long progressValue;
    public final SnapshotResultCallback callback;
    public final byte[] data;
    /**
     * SnapshotSaver compares this timestamp with the stored snapshot's last-modified time.
     */
    public final long lastModified;
    public final long playedTime;

    public SnapshotConflictListener(Activity activity, String fileName, Long progress, byte[] data, long lastModified, long playedTime, SnapshotResultCallback callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.fileName = fileName;
        this.progressValue = progress;
        this.data = data;
        this.lastModified = lastModified;
        this.playedTime = playedTime;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        switch (kind) {
            case 0:
                SnapshotsClient.DataOrConflict result = (SnapshotsClient.DataOrConflict) object;
                SnapshotSaver.saveSnapshot(activity, fileName, progressValue, result, data, lastModified, playedTime, callback, true);
                break;
            default:
                SnapshotsClient.DataOrConflict result2 = (SnapshotsClient.DataOrConflict) object;
                SnapshotSaver.saveSnapshot(activity, fileName, progressValue, result2, data, lastModified, playedTime, callback, false);
                break;
        }
    }
}
