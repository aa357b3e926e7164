/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict. Results come as Tasks, answered on the main
 * thread.
 */
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(SnapshotMetadata metadata, byte[] data) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(data);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public Snapshot copy() {
        return new Snapshot(metadata, contents.bytes());
    }
}
