/*
 * Deferred task that applies a float value to a target. Variant 0 passes an AdAdapter to
 * AdUtils.applyAdapterValue; any other variant passes a String to platform.applyValue.
 */
package com.facebook.appevents.ads;

import com.facebook.appevents.ads.adapter.AdAdapter;

import common.platform;

public final class AdPriceRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final float value;

    /**
     * With variant 0 obj must be an AdAdapter, and otherwise a String, or run throws
     * ClassCastException.
     */
    public AdPriceRunnable(Object obj, float f, int variant) {
        this.variant = variant;
        this.target = obj;
        this.value = f;
    }

    public final void run() {
        switch (this.variant) {
            case 0:
                AdUtils.applyAdapterValue((AdAdapter) this.target, this.value);
                return;
            default:
                platform.applyValue((String) this.target, this.value);
                return;
        }
    }
}
