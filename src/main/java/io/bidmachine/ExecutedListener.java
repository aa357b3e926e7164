/*
 * Single no-argument callback; DispatchingCallback implements it by counting down a
 * CountDownLatch.
 */
package io.bidmachine;

public interface ExecutedListener {

    void onExecuted();
}
