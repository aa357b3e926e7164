/*
 * Captures a context, a network name and a callback so that a network registration can run later
 * as a LogSafeRunnable. onRun passes all three unchanged to
 * NetworkRegistry.performNetworkRegistration.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.internal.utils.LogSafeRunnable;

public final class NetworkRegisterTask implements LogSafeRunnable {

    public final Context context;
    public final String networkName;
    public final NetworkRegistryCallback callback;

    public NetworkRegisterTask(
            Context context,
            String networkName,
            NetworkRegistryCallback callback) {
        this.context = context;
        this.networkName = networkName;
        this.callback = callback;
    }

    @Override
    public void onRun() {
        NetworkRegistry.performNetworkRegistration(context, networkName, callback);
    }
}
