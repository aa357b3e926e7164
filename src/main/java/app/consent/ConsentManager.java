package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import org.cocos2dx.cpp.AppActivity;

/**
 * Holds the consent information and request parameters for the activity.
 */
public final class ConsentManager {
    /**
     * Read from the activity once at construction; later requests go through this same instance.
     */
    public final ConsentInformation consentInformation;
    public final AppActivity activity;
    public final ConsentRequestParameters debugRequestParameters;
    public boolean consentInProgress = false; // Cleared once a consent flow finishes or fails.

    public ConsentManager(AppActivity activity) {

        this.activity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // Only the under-age tag is set, to false; no debug geography or test device is
        // configured.
        debugRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
    }

}
