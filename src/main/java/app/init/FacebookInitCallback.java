/*
 * Callback passed to FacebookSdk.sdkInitialize by SdkInitializer.init2; once the SDK reports it is
 * initialized, it enables automatic event logging and auto-init, completes full initialization,
 * then calls AdSourceUtils.
 */
package app.init;

import com.facebook.FacebookSdk;
import com.facebook.appevents.b.AdSourceUtils;

import debug.DebugLog;

public final class FacebookInitCallback implements FacebookSdk.InitializeCallback {

    /** Called when Facebook has initialized. */
    @Override
    public final void onInitialized() {
        DebugLog.log("onInitialized");

        // Facebook 初始化完成后的回调
        FacebookSdk.setAutoLogAppEventsEnabled(true); // 自动记录应用事件
        FacebookSdk.setAutoInitEnabled(true); // 自动初始化
        FacebookSdk.fullyInitialize(); // 完全初始化

        AdSourceUtils.callFacebookApi_java();
    }
}
