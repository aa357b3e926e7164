/*
 * Stand-in for Google Play Games v2 (not served; its sign-in and cloud saves cannot be had). Only
 * the members the game calls. Sign-in succeeds; snapshots are kept in memory by name with their
 * metadata, and a test can mark a name as in conflict. Results come as Tasks, answered on the main
 * thread.
 */
package com.google.android.gms.games;

public class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
