/*
 * Deferred task that passes a code and a tag to AdUtils, choosing runByTag or runByCode by the
 * constructor used.
 */
package com.facebook.appevents.ads;

public final class AdUtilsRunnable implements Runnable {
    public final int variant;
    public final int code;
    public final String tag;

    /**
     * Int-first argument order sets variant 1, which run sends to AdUtils.runByCode.
     */
    public AdUtilsRunnable(int code, String tag) {
        this.variant = 1;
        this.code = code;
        this.tag = tag;
    }

    /**
     * Tag-first argument order sets variant 0, which run sends to AdUtils.runByTag.
     */
    public AdUtilsRunnable(String tag, int code) {
        this.variant = 0;
        this.tag = tag;
        this.code = code;
    }

    public final void run() {
        String tag;
        switch (this.variant) {
            case 0:
                int i = this.code;
                tag = this.tag;
                AdUtils.runByTag(i, tag);
                return;
            default:
                AdUtils.runByCode(this.code, this.tag);
                return;
        }
    }
}
