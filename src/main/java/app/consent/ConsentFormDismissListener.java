/*
 * Handles the dismissal of a consent or privacy options form. When no error is reported it tells
 * AnalyticsHolder that consent was given. In either case it then pushes the GDPR consent state to
 * native code through AdJniHelper and clears consentInProgress on the shared ConsentManager.
 */
package app.consent;

import com.facebook.appevents.ads.AdJniHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import callback.ConsentCallback;

import holder.AnalyticsHolder;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int mode;
    public final ConsentManager manager;

    public ConsentFormDismissListener(ConsentManager consentManager, ConsentCallback callback, int mode) {
        this.mode = mode;
        this.manager = consentManager;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
    	// ConsentUpdateSuccessListener passes mode 0 from its consent-form path and mode 1 from
    	// its privacy-options path; both branches run the same steps.
    	switch ( mode ) {
    	case 0:
            if (formError != null) {
                formError.getErrorCode();
                formError.getMessage();
            } else {
            	AnalyticsHolder.onConsentGiven();
            }

            AdJniHelper.nativeUpdateGDPRConsent();

            manager.consentInProgress = false;
    		break;
    	default:
            if (formError != null) {
            	formError.getErrorCode();
            	formError.getMessage();
            } else {
            	AnalyticsHolder.onConsentGiven();
            }

            AdJniHelper.nativeUpdateGDPRConsent();

            manager.consentInProgress = false;
    		break;
    	}
    }
}
