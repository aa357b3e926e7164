/*
 * Tests Play Games snapshots and sign-in through platform, where every result comes back as a
 * recorded native callback string. The SnapshotsClient stub holds the saved snapshots, the names
 * that should report a conflict, and the snapshots that were opened. Saves carry the expected
 * last-modified time, and a stale or conflicting save is answered with the stored snapshot's
 * fields. forceSaveSnapshot then writes over it.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.SnapshotsClient;

import java.nio.charset.StandardCharsets;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import social.FacebookHelper;

@RunWith(RobolectricTestRunner.class)
public class PlatformGamesTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SnapshotsClient.saved.clear();
        SnapshotsClient.conflicts.clear();
        GamesSignInClient.signedIn = false;
        NativeGame.calls.clear();
    }

    /**
     * Runs the posted tasks, then returns the last recorded call and clears the list, so each
     * answer holds only the calls made since the previous one. It throws if nothing was recorded.
     */
    private static String answer() {
        shadowOf(Looper.getMainLooper()).idle();
        String call = NativeGame.calls.get(NativeGame.calls.size() - 1);
        NativeGame.calls.clear();
        return call;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static long modified(String name) {
        return SnapshotsClient.saved.get(name).getMetadata().getLastModifiedTimestamp();
    }

    @Test
    public void savedSnapshotsLoadBackAndStaleSavesConflict() {
        // An expected time of -1 is accepted for a first save. The answer reports success, no
        // conflict, empty server fields, and the new last-modified time.
        platform.saveSnapshot("slot1", "Level 3", -1L, 600L, 3L, bytes("save-1"));
        String saved = answer();
        assertTrue(saved, saved.startsWith("CallNative.nativeSaveSnapshotResult(true, false, , 0, 0, " + modified("slot1")));
        long first = modified("slot1");

        // The load answer carries the name, the data decoded as text, the description, the
        // progress (3) and the modified time.
        platform.loadDefaultSnapshot("slot1");
        assertEquals("CallNative.nativeLoadSnapshotResult(true, slot1, save-1, Level 3, 3, " + first + ", )", answer());

        int open = SnapshotsClient.opened.size();
        // An expected time that is one below the stored one is refused as a conflict. The answer
        // returns the stored description, 600, 3, the stored data "save-1" and the mismatch
        // message.
        platform.saveSnapshot("slot1", "Level 2", first - 1, 700L, 2L, bytes("stale"));
        assertEquals("CallNative.nativeSaveSnapshotResult(false, true, Level 3, 600, 3, 0, " + first
                + ", save-1, Snapshot last modified time does not match.)", answer());
        platform.saveSnapshot("slot1", "Level 2", first, 700L, 2L, bytes("behind"));
        assertTrue(answer().startsWith("CallNative.nativeSaveSnapshotResult(false, true, Level 3"));
        assertEquals(open, SnapshotsClient.opened.size());

        // A forced save ignores the stale time and replaces the data, as the next load shows.
        platform.forceSaveSnapshot("slot1", "Level 2", first - 1, 700L, 2L, bytes("forced"));
        assertTrue(answer().startsWith("CallNative.nativeSaveSnapshotResult(true, false"));
        platform.loadDefaultSnapshot("slot1");
        assertTrue(answer().startsWith("CallNative.nativeLoadSnapshotResult(true, slot1, forced, Level 2, 2, "));

        // The stub now reports a conflict for "slot1". The answer then has empty and zero fields,
        // null data and the conflict message, and a forced save still goes through.
        SnapshotsClient.conflicts.add("slot1");
        platform.saveSnapshot("slot1", "Level 4", modified("slot1"), 800L, 4L, bytes("new"));
        assertEquals("CallNative.nativeSaveSnapshotResult(false, true, , 0, 0, 0, 0, null, Snapshot conflict detected.)", answer());
        platform.forceSaveSnapshot("slot1", "Level 4", 0L, 800L, 4L, bytes("mine"));
        assertTrue(answer().startsWith("CallNative.nativeSaveSnapshotResult(true, false"));
        platform.loadDefaultSnapshot("slot1");
        assertTrue(answer().startsWith("CallNative.nativeLoadSnapshotResult(true, slot1, mine, Level 4, 4, "));
    }

    @Test
    public void signInAndThePicker() {
        // Sign-in starts out false because start() cleared GamesSignInClient.signedIn.
        // tryGameServiceLogin signs in and reports true.
        platform.checkGameServiceLoginStatus();
        assertEquals("CallNative.nativeGameServiceLoginResult(false)", answer());
        platform.tryGameServiceLogin();
        assertEquals("CallNative.nativeGameServiceLoginResult(true)", answer());

        platform.showSavedGameUI();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result and asks for at most 5 snapshots.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SnapshotsClient.ACTION_SELECT_SNAPSHOT, picker.getAction());
        assertEquals(5, picker.getIntExtra("maxSnapshots", 0));
        // The activity passes the result on to FacebookHelper's callback manager. It is recorded
        // as "0/-1", which is request code 0 and RESULT_OK (-1).
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("[0/-1]", ((CallbackManager.Impl) FacebookHelper.callbackManager).results.toString());
    }
}
