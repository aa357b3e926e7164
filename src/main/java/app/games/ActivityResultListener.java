/*
 * Acts as a success callback whose behavior depends on kind. Kind 0 checks Play Games
 * authentication for the activity and reports the outcome to a PlatformListener built with 16. Any
 * other kind treats the result as an Intent and launches it for a result with request code 0.
 */
package app.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;

import common.PlatformListener;

/**
 * Handles a sign-in result, or starts the activity for a returned intent.
 */
public final class ActivityResultListener implements OnSuccessListener {
    public final int kind;
    public final Activity activity;

    public ActivityResultListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (kind) {
            case 0:
                PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(
                        new PlatformListener(16)
                );
                break;
            default:
                // For non-zero kinds the result must be an Intent, or this cast throws.
                Intent i = (Intent) object;
                activity.startActivityForResult(i, 0);
                break;
        }
    }
}
