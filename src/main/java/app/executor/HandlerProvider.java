/*
 * Builds asynchronous Handlers for a Looper and holds state that callers share: a lock object, a
 * fixed pool of four worker threads, and a handler field that starts null. createHandler uses the
 * platform factory on API 28 and above. Below that it looks up the three-argument Handler
 * constructor by reflection and asks for an async handler, or builds a plain Handler if that
 * fails.
 */
package app.executor;

import compat.AsyncHandlerFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import support.TaskExecutor;

import threads.WorkerThreadFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerProvider extends TaskExecutor {

    public final Object lock;
    public final ExecutorService executor;
    /**
     * Callers set this under lock; volatile lets them read it first without the lock.
     */
    public volatile Handler handler;

    public HandlerProvider() {
        lock = new Object();
        executor =  Executors.newFixedThreadPool(4, new WorkerThreadFactory(1));
    }

    public static Handler createHandler(Looper loop) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerFactory.create(loop);
        }
        // Older releases only expose the async Handler constructor as a hidden API.
        try {
            Constructor constructor = Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE});
            // The arguments are the looper, a null callback and TRUE for the async flag.
            return (Handler) constructor.newInstance(new Object[]{loop, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // Any reflection failure falls back to an ordinary Handler on the same looper.
            return new Handler(loop);
        } catch (InvocationTargetException e) {
            return new Handler(loop);
        }
    }
}
