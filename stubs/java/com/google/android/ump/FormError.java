/*
 * Stand-in for Google UMP consent (not served). The consent update succeeds, and each form closes
 * without an error, unless a test sets UserMessagingPlatform.updateError or .formError. Answers
 * come on the main thread; the forms shown are kept in `shownForms`.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
