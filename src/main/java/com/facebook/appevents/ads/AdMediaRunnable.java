/*
 * Deferred task that keeps five constructor values in generic Object and Serializable fields and
 * reads them back according to the variant set at construction. Variant 0 holds a code, tag,
 * callable, url and second callable for AdUtils.runWithCallables. Variant 1 holds an
 * OfflineLicenseHelper, an int, a byte array, a LicenseResult and a Format for
 * OfflineLicenseHelper.a. The casts in run must match what each constructor stored, so a new
 * constructor needs its own variant number and branch.
 */
package com.facebook.appevents.ads;

import license.LicenseResult;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.io.Serializable;
import java.util.concurrent.Callable;

public final class AdMediaRunnable implements Runnable {
    public final int variant;
    /**
     * A String in variant 0 and a byte array in variant 1; both are Serializable, which is why
     * this field has that type.
     */
    public final Serializable payload;
    public final Object extra;
    public final Object primary;
    public final Object secondary;
    public final int code;

    /**
     * url goes to payload and url_ to extra, matching the casts in run's variant 0 branch.
     */
    public AdMediaRunnable(int code, String tag, Callable callable, String url, Callable url_) {
        this.variant = 0;
        this.code = code;
        this.primary = tag;
        this.secondary = callable;
        this.payload = url;
        this.extra = url_;
    }

    /**
     * The byte array goes to payload and the Format to extra, which run's default branch casts
     * back.
     */
    public AdMediaRunnable(OfflineLicenseHelper offlineLicenseHelper, int i, byte[] bArr, LicenseResult licenseResult, Format format) {
        this.variant = 1;
        this.primary = offlineLicenseHelper;
        this.code = i;
        this.payload = bArr;
        this.secondary = licenseResult;
        this.extra = format;
    }

    public final void run() {
        String primary;
        Callable secondary;
        String payload;
        Callable callable;
        // Any value other than 0 takes the license branch; its casts are unchecked, so mismatched
        // field types throw ClassCastException.
        switch (this.variant) {
            case 0:
                primary = (String)this.primary;
                secondary = (Callable)this.secondary;
                payload = (String)this.payload;
                callable = (Callable)this.extra;
                AdUtils.runWithCallables(this.code, primary, secondary, payload, callable);
                return;
            default:
                OfflineLicenseHelper primary2 = (OfflineLicenseHelper)this.primary;
                byte[] payload2 = (byte[])this.payload;
                LicenseResult secondary2 = (LicenseResult)this.secondary;
                Format format = (Format)this.extra;
                OfflineLicenseHelper.a(primary2, this.code, payload2, secondary2, format);
                return;
        }
    }
}
