/*
 * Logs each outcome of a Facebook login through DebugLog: success, cancel, or error with the
 * exception's message. The login result itself is not read or passed on.
 */
package shared;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import debug.DebugLog;

/**
 * The outcome of a Facebook login, logged.
 */
public class LoginCallback implements FacebookCallback<LoginResult> {
    public final int kind;

    public LoginCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(LoginResult result) {
        DebugLog.log("login:success");
    }

    @Override
    public void onCancel() {
        DebugLog.log("login:cancel");
    }

    @Override
    public void onError(FacebookException error) {
        // The message is joined to the tag, so an error without a message is logged with the text
        // "null".
        DebugLog.log("login:error " + error.getMessage());
    }
}
