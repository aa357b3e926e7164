package com.facebook;

import app.games.SnapshotResult;
import app.games.SnapshotState;

import common.platform;

/**
 * Hands a snapshot result to common.platform, by kind: 23 a save, 24 a load, 25 a forced save.
 */
public final class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    public final void b(Object result) {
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
