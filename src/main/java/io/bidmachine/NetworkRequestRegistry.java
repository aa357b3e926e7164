/*
 * Keeps one process-wide map from network name to NetworkRequest, reached through the lazily
 * created singleton returned by get(). add, contains and remove each hold a private lock, so the
 * HashMap can be shared across threads. A second add under the same name replaces the first
 * request, and remove returns the stored request or null when none is present.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.openrtb.Response;

import io.bidmachine.core.NetworkRequest;
import io.bidmachine.utils.BMError;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestRegistry {

    @NonNull
    public static NetworkRequestRegistry get() {
        // Reads the volatile field once into a local, so the common path after creation takes no
        // lock. The second check inside the synchronized block keeps two racing threads from each
        // building an instance.
        NetworkRequestRegistry in = instance;
        if (in == null) {
            synchronized (NetworkRequestRegistry.class) {
                in = instance;
                if (in == null) {
                    instance = in = new NetworkRequestRegistry();
                }
            }
        }
        return in;
    }

    /**
     * Volatile so that a thread seeing a non-null reference also sees a fully constructed
     * registry.
     */
    private static volatile NetworkRequestRegistry instance;

    private final Object lock = new Object();

    /**
     * Reads and writes through the methods below hold the lock; access through the field itself
     * does not.
     */
    final Map<String, NetworkRequest<?, Response, BMError>> networkRequestMap = new HashMap<>();

    public void add(@NonNull String networkName, @NonNull NetworkRequest<?, Response, BMError> networkRequest) {
        synchronized (lock) {
            networkRequestMap.put(networkName, networkRequest);
        }
    }

    public boolean contains(@NonNull String networkName) {
        synchronized (lock) {
            return networkRequestMap.containsKey(networkName);
        }
    }

    public NetworkRequest<?, Response, BMError> remove(@NonNull String networkName) {
        synchronized (lock) {
            return networkRequestMap.remove(networkName);
        }
    }
}
