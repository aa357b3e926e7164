/*
 * Stand-in for Google UMP consent (not served). The consent update succeeds, and each form closes
 * without an error, unless a test sets UserMessagingPlatform.updateError or .formError. Answers
 * come on the main thread; the forms shown are kept in `shownForms`.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);
}
