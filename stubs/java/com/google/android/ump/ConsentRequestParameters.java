/*
 * Stand-in for Google UMP consent (not served). The consent update succeeds, and each form closes
 * without an error, unless a test sets UserMessagingPlatform.updateError or .formError. Answers
 * come on the main thread; the forms shown are kept in `shownForms`.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
