/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict. Results come as Tasks, answered on the main
 * thread.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SnapshotsClient {
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";

    static final SnapshotsClient INSTANCE = new SnapshotsClient();
    /** The saved snapshots by name. */
    public static final Map<String, Snapshot> saved = Collections.synchronizedMap(new HashMap<String, Snapshot>());
    /** Names a test marks as in conflict: opening them gives a conflict. */
    public static final Set<String> conflicts = Collections.synchronizedSet(new HashSet<String>());

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public boolean isConflict() {
            return data == null;
        }

        public T getData() {
            return data;
        }
    }

    /** Opens a copy of the saved snapshot, or a new empty one (modified -1) when creating. */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        if (conflicts.contains(fileName)) {
            return Tasks.forResult(new DataOrConflict<Snapshot>(null));
        }
        Snapshot stored = saved.get(fileName);
        if (stored == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("Snapshot not found: " + fileName));
        }
        Snapshot opened = stored != null ? stored.copy()
                : new Snapshot(new SnapshotMetadata(fileName, "", -1L, 0L, 0L), new byte[0]);
        return Tasks.forResult(new DataOrConflict<>(opened));
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        Intent intent = new Intent(ACTION_SELECT_SNAPSHOT);
        intent.putExtra("title", title);
        intent.putExtra("allowAdd", allowAddButton);
        intent.putExtra("allowDelete", allowDelete);
        intent.putExtra("maxSnapshots", maxSnapshots);
        return Tasks.forResult(intent);
    }

    /** Saves the snapshot's contents with the changed metadata, modified now. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata old = snapshot.getMetadata();
        SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(),
                change.description != null ? change.description : old.getDescription(),
                System.currentTimeMillis(),
                change.playedTimeMillis != null ? change.playedTimeMillis : old.getPlayedTime(),
                change.progressValue != null ? change.progressValue : old.getProgressValue());
        saved.put(old.getUniqueName(), new Snapshot(metadata, snapshot.getSnapshotContents().bytes()));
        return Tasks.forResult(metadata);
    }
}
