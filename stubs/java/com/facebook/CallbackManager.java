/*
 * Stand-in for the Facebook SDK (not run here: its analytics and login servers cannot be had).
 * Only the members the game calls; what it is asked is kept where a run prints it and a test reads
 * it.
 */
package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activity results it is handed, as "requestCode/resultCode". */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        public final List<String> results = new ArrayList<>();

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // This is always false. The SDK's returns true once a callback handles it.
            results.add(requestCode + "/" + resultCode);
            return false;
        }
    }
}
