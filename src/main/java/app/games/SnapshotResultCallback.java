package app.games;

import common.platform;

/**
 * Hands a snapshot result to common.platform, by kind: 23 a save, 24 a load, 25 a forced save.
 */
public final class SnapshotResultCallback {
    public final int kind;

    public SnapshotResultCallback(int kind) {
        this.kind = kind;
    }

    public final void onResult(Object result) {
        // The result's class must match the kind or the cast throws ClassCastException. Every kind
        // other than 23 and 24 is taken as a forced save.
        switch (kind) {
            case 23:
                platform.notifySaveSnapshot((SnapshotResult) result);
                return;
            case 24:
                platform.notifyLoadSnapshot((SnapshotState) result);
                return;
            default:
                platform.notifyForceSaveSnapshot((SnapshotResult) result);
                return;
        }
    }
}
