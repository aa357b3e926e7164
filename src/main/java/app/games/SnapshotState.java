/*
 * Plain holder for a snapshot outcome with its data and metadata; it starts as a success with an
 * empty message.
 */
package app.games;

public final class SnapshotState {
    public boolean success = true;
    public String message = "";
    public Long progressValue = 0L;
    public byte[] data = null;
    public String description = null;
    public String uniqueName = null;
    public long lastModified = 0L;
}
