/*
 * Stand-in for the Facebook SDK (not run here: its analytics and login servers cannot be had).
 * Only the members the game calls; what it is asked is kept where a run prints it and a test reads
 * it.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public final class ShareDialog {
    public FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> shareCallback) {
        // callbackManager is ignored here, unlike the SDK.
        this.callback = shareCallback;
    }
}
