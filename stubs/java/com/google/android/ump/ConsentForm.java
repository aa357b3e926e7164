/*
 * Stand-in for Google UMP consent (not served). The consent update succeeds, and each form closes
 * without an error, unless a test sets UserMessagingPlatform.updateError or .formError. Answers
 * come on the main thread; the forms shown are kept in `shownForms`.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
