/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (a host that is not rebuilt here): an
 * Activity that remembers itself as the engine's context and hands itself to Cocos2dxHelper.
 * It starts no GL view and loads no native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
    }
}
