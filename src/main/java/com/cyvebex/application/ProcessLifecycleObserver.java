package com.cyvebex.application;

import a.a.a.platform;

import d.l.f_2;
import d.l.i_2;
import d.l.r;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ProcessLifecycleObserver implements i_2 {
    /**
     * Starts true so the first ON_START, which is not preceded by an ON_STOP, is skipped; later
     * starts pair with a prior stop.
     */
    public boolean firstStart=true;
    @r(f_2.a_2.ON_START)
    private void onAppStart(){
         // 因为首次调nativeOnAppStart为onStart事件不是由onStop事件驱动，应该忽略
         if (firstStart){
             firstStart=false;
             return;
         }
        // Native callbacks are posted to the GL thread rather than run on the lifecycle callback
        // thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                platform.nativeOnAppStart();
            }
        });
    }

    @r(f_2.a_2.ON_STOP)
    private void onAppStop(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                platform.nativeOnAppStop();
            }
        });
    }
}
