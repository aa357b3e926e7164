/*
 * Ends a consent flow whose consent-information update failed, without showing any form: it pushes
 * the GDPR consent state to native code and clears consentInProgress on the shared ConsentManager.
 */
package app.consent;

import callback.ConsentCallback;

import com.facebook.appevents.ads.AdJniHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int mode;
    public final ConsentManager manager;

    public ConsentUpdateFailureListener(ConsentManager consentManager, ConsentCallback callback, int mode) {
        this.mode = mode;
        this.manager = consentManager;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // Mode 0 also reads the error code and message first, so it expects a non-null FormError;
        // other modes never touch formError.
        switch (this.mode) {
            case 0: {
                formError.getErrorCode();
                formError.getMessage();

                AdJniHelper.nativeUpdateGDPRConsent();

                manager.consentInProgress = false;
                break;
            }
            default: {
                AdJniHelper.nativeUpdateGDPRConsent();

                manager.consentInProgress = false;
                break;
            }
        }
    }
}
