/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict. Results come as Tasks, answered on the main
 * thread.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public final String description;
    public final Long playedTimeMillis;
    public final Long progressValue;

    private SnapshotMetadataChange(Builder builder) {
        this.description = builder.description;
        this.playedTimeMillis = builder.playedTimeMillis;
        this.progressValue = builder.progressValue;
    }

    public static class Builder {
        private String description;
        private Long playedTimeMillis;
        private Long progressValue;

        public Builder setDescription(String value) {
            description = value;
            return this;
        }

        public Builder setPlayedTimeMillis(long value) {
            playedTimeMillis = value;
            return this;
        }

        public Builder setProgressValue(long value) {
            progressValue = value;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(this);
        }
    }
}
