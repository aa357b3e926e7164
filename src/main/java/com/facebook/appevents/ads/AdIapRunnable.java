/*
 * Deferred task that carries a code and two strings and, when run, hands them to one of two
 * runNamedTask targets. The constructor used sets the variant field, and that field picks the
 * target.
 */
package com.facebook.appevents.ads;

import com.belvalix.iap.IAPUtils;

public final class AdIapRunnable implements Runnable {
    public final int variant;
    public final int code;

    public final String name;
    public final String value;


    /**
     * Int-first argument order sets variant 0, which run sends to AdUtils.runNamedTask.
     */
    public AdIapRunnable(int code, String name, String value) {
        this.variant = 0;

        this.code = code;
        this.name = name;
        this.value = value;
    }



    /**
     * String-first argument order sets variant 1, which run sends to IAPUtils.runNamedTask.
     */
    public AdIapRunnable(String name, int code, String value) {
        this.variant = 1;
        this.name = name;
        this.code = code;
        this.value = value;
    }


    public final void run() {
        String value;
        String name;
        // Any variant other than 0 takes the IAPUtils branch.
        switch (this.variant) {
            case 0:

                value = this.value;
                AdUtils.runNamedTask(this.code, this.name, value);


                return;
            default:
                value = this.value;
                name = this.name;
                IAPUtils.runNamedTask(this.code, name, value);
                return;
        }
    }
}
