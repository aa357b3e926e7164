/*
 * Stand-in for Android as the host that launches the game: Robolectric creates
 * org.cocos2dx.cpp.AppActivity and runs its lifecycle, as the launcher would on a device. The
 * app's log and the native game's calls (nativegame.NativeGame) are printed as they happen.
 * Run it with: mvn -q test -Dtest=AndroidHost
 */
package host;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import common.platform;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidHost {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        // The native game turns the game's log on in a debug build; here it is on from the start.
        platform.setLogMode(true);
        // Android creates the app's content providers (here androidx.startup's) when the process starts.
        Robolectric.setupContentProvider(InitializationProvider.class, "org.cocos2dx.cpp.androidx-startup");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("host: " + controller.get().getClass().getName() + " is "
                + (controller.get().isFinishing() ? "finishing" : "running"));
    }
}
