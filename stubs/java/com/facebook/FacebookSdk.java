/*
 * Stand-in for the Facebook SDK (not run here: its analytics and login servers cannot be had).
 * Only the members the game calls; what it is asked is kept where a run prints it and a test reads
 * it.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Tasks run on the caller's thread, while the SDK defaults to a background pool.
     */
    private static Executor executor = Runnable::run;
    private static boolean debugEnabled = false;
    public static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static void setExecutor(Executor newExecutor) {
        executor = newExecutor;
    }

    /** Calls back on the SDK's executor once it is ready. */
    public static void sdkInitialize(Context context, InitializeCallback callback) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
        executor.execute(callback::onInitialized);
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
