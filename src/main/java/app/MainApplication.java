package app;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.cyvebex.application.ProcessLifecycleObserver;

/**
 * The game's Application: tells the native game when the whole app goes to the background and
 * comes back. The process lifecycle is started by androidx.startup's provider (manifest).
 */
public class MainApplication extends Application {
    /**
     * Observes the process as a whole, so a switch between the game's own activities is not
     * reported as going to the background.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Added in onCreate, before any activity starts, so the first move to the foreground is
        // seen too.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());
    }
}
