/*
 * Continues a consent flow once consent information has updated. The mode picks which form to
 * show, and a ConsentFormDismissListener on the same manager and callback handles that form's
 * dismissal.
 */
package app.consent;

import callback.ConsentCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    // 0 shows the privacy options form, any other value loads the consent form if required
    public final int mode;
    public final ConsentManager manager;
    public final ConsentCallback callback;

    public ConsentUpdateSuccessListener(ConsentManager consentManager, ConsentCallback callback, int mode) {
        this.mode = mode;
        this.manager = consentManager;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (this.mode) {
            case 0: {
                // Call showPrivacyOptionsForm:
                ConsentFormDismissListener listener = new ConsentFormDismissListener(manager, this.callback, 1);
                // The dismiss listener gets mode 1 here and 0 on the other branch, the reverse of
                // this class's numbering.
                UserMessagingPlatform.showPrivacyOptionsForm(manager.activity, listener);
                break;
            }
            default: {
                ConsentFormDismissListener listener = new ConsentFormDismissListener(manager, this.callback, 0);

                // The listener runs when the form closes or, if no form is required, right away,
                // so consentInProgress is cleared either way.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(manager.activity, listener);
                break;
            }
        }
    }
}
