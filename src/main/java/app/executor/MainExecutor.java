/*
 * Runs tasks on the main thread through one process-wide instance. getInstance creates that
 * instance lazily with double-checked locking. On first use, execute creates the provider's
 * main-looper handler under the provider's lock, then posts each runnable to it.
 */
package app.executor;

import android.os.Looper;

import com.applovin.impl.N_2;

import support.TaskExecutor;

public final class MainExecutor extends TaskExecutor {

    public static volatile MainExecutor instance;

    public final HandlerProvider handlerProvider;

    public static final N_2 threadPool = new N_2(4);
    public MainExecutor() {
        handlerProvider = new HandlerProvider();
    }

    public static MainExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainExecutor.class) {
            if (instance == null) {
                instance = new MainExecutor();
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        HandlerProvider provider = handlerProvider;
        if (provider.handler == null) {
            synchronized (provider.lock) {
                if (provider.handler == null) {
                    provider.handler = HandlerProvider.createHandler(Looper.getMainLooper());
                }
            }
        }
        // post only queues the runnable, so it runs later on the main thread even when execute is
        // called from that thread.
        provider.handler.post(runnable);
    }
}
