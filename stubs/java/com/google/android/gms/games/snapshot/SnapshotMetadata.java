/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict. Results come as Tasks, answered on the main
 * thread.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String uniqueName;
    private final String description;
    private final long lastModifiedTimestamp;
    private final long playedTime;
    private final long progressValue;

    public SnapshotMetadata(String uniqueName, String description, long lastModifiedTimestamp, long playedTime, long progressValue) {
        this.uniqueName = uniqueName;
        this.description = description;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDescription() {
        return description;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getProgressValue() {
        return progressValue;
    }
}
