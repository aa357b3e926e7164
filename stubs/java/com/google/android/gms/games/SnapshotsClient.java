/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict until the conflict is resolved. Opened
 * snapshots are kept until they are committed or discarded. Results come as Tasks, answered on the
 * main thread.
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
    /** The snapshots opened and not yet committed or discarded. */
    public static final Set<Snapshot> opened = Collections.synchronizedSet(new HashSet<Snapshot>());

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    /** A conflict on a name: its id is the name, and the server's copy is the stored snapshot. */
    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }

    /** Opens a copy of the saved snapshot, or a new empty one (modified -1) when creating. */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        Snapshot stored = saved.get(fileName);
        if (stored == null && !createIfNotFound) {
            return Tasks.forException(new IllegalStateException("Snapshot not found: " + fileName));
        }
        Snapshot snapshot = stored != null ? stored.copy()
                : new Snapshot(new SnapshotMetadata(fileName, "", -1L, 0L, 0L), new byte[0]);
        if (conflicts.contains(fileName)) {
            return Tasks.forResult(new DataOrConflict<Snapshot>(null, new SnapshotConflict(fileName, snapshot)));
        }
        opened.add(snapshot);
        return Tasks.forResult(new DataOrConflict<>(snapshot, null));
    }

    /** Ends the conflict on the name with the given snapshot's data, and opens it. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        conflicts.remove(conflictId);
        saved.put(conflictId, snapshot.copy());
        Snapshot resolved = snapshot.copy();
        opened.add(resolved);
        return Tasks.forResult(new DataOrConflict<>(resolved, null));
    }

    /** Closes the snapshot without saving it. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        opened.remove(snapshot);
        return Tasks.forResult(null);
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
        opened.remove(snapshot);
        return Tasks.forResult(metadata);
    }
}
