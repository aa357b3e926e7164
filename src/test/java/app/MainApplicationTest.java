/*
 * Checks that the game activity's stop and start reach native code as platform.nativeOnApp calls.
 * The app's startup provider is created first, then the activity is driven through pause/stop and
 * restart/start/resume.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import java.time.Duration;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * Idles the main looper for a second so posted lifecycle work runs. It then joins the
     * platform.nativeOnApp calls in order, separated by spaces; with none it returns "".
     */
    private static String lifecycleCalls() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder calls = new StringBuilder();
        for (String call : NativeGame.calls) {
            if (call.startsWith("platform.nativeOnApp")) {
                calls.append(call).append(' ');
            }
        }
        return calls.toString().trim();
    }

    @Test
    public void backgroundAndForegroundReachNative() {
        NativeGame.calls.clear();
        // Android creates the app's content providers when the process starts; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(InitializationProvider.class, "org.cocos2dx.cpp.androidx-startup");
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // A fresh launch reports neither call, so only the later stop and start are counted.
        assertEquals("", lifecycleCalls());

        game.pause().stop();
        assertEquals("platform.nativeOnAppStop()", lifecycleCalls());

        game.restart().start().resume();
        // NativeGame.calls is not cleared between steps, so the earlier stop is still listed ahead
        // of the new start.
        assertEquals("platform.nativeOnAppStop() platform.nativeOnAppStart()", lifecycleCalls());
    }
}
