/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict. Results come as Tasks, answered on the main
 * thread.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    static final GamesSignInClient INSTANCE = new GamesSignInClient();
    public static volatile boolean signedIn = false;

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        // This always succeeds, while Play Games may show UI or fail.
        signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
