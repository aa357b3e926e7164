/*
 * The game's main activity, which passes its events on to the SDK helpers. On creation it starts
 * SDK setup through SdkInitializer.init2, resume and destroy go to the IAP helper, activity
 * results go to Facebook's callback manager when one exists, and an answer to the
 * storage-permission request is recorded.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import app.init.SdkInitializer;

import com.belvalix.iap.IAPUtils;

import common.platform;

import org.cocos2dx.lib.Cocos2dxActivity;

import social.FacebookHelper;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init2 gets this activity only after the Cocos2d-x base class has finished its own
        // onCreate.
        SdkInitializer.init2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IAPUtils.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // IAP is torn down before super.onDestroy, while the activity has not yet been destroyed.
        IAPUtils.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped while FacebookHelper has no callback manager, so results are forwarded only
        // after it has been created.
        if (FacebookHelper.callbackManager != null) {
            FacebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The storage permission was asked for (getLocalSharedDeviceId asks once): it is not asked again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any answer to request code 1 sets the stored flag to 1, whether granted or denied;
        // grantResults is not examined.
        if (requestCode == 1) {
            platform.setIntForKey(platform.SP_KEY_UserPermission_WriteExternalStorage, 1);
        }
    }
}
