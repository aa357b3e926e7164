/*
 * Mutable outcome of a snapshot save, handed to the callback; on conflict it also carries the
 * stored copy's metadata and bytes.
 */
package app.games;

public final class SnapshotResult {
    public boolean success;
    public String message;
    public long timestamp = 0;
    public boolean conflict = false;
    public byte[] data = null;
    public String description = "";
    public long lastModifiedTime = 0L;
    public long playedTime = 0L;
    public long progressValue = 0L;
}
