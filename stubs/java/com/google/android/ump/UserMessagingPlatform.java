/*
 * Stand-in for Google UMP consent (not served). The consent update succeeds, and each form closes
 * without an error, unless a test sets UserMessagingPlatform.updateError or .formError. Answers
 * come on the main thread; the forms shown are kept in `shownForms`.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserMessagingPlatform {
    public static FormError updateError;
    public static FormError formError;
    public static final List<String> shownForms = Collections.synchronizedList(new ArrayList<String>());

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return (activity, parameters, onSuccess, onFailure) -> {
            final FormError error = updateError;
            post(() -> {
                if (error != null) {
                    onFailure.onConsentInfoUpdateFailure(error);
                } else {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        };
    }

    private static void show(String form, ConsentForm.OnConsentFormDismissedListener listener) {
        shownForms.add(form);
        final FormError error = formError;
        post(() -> listener.onConsentFormDismissed(error));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        show("privacy options", listener);
    }

    /**
     * Always shows here; the real call shows a form only when consent is required.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        show("consent", listener);
    }
}
