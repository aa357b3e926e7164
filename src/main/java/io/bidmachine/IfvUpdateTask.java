/*
 * Runnable body that AppSetIdProvider.updateIfv hands to the background executor. onRun passes the
 * stored provider and context to AppSetIdProvider.runUpdateIfv, which starts the App Set ID fetch.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.internal.utils.LogSafeRunnable;

public final class IfvUpdateTask implements LogSafeRunnable {

    public final AppSetIdProvider owner;
    public final Context context;

    public IfvUpdateTask(AppSetIdProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onRun() {
        AppSetIdProvider.runUpdateIfv(owner, context);
    }
}
