/*
 * Relays process-level start and stop events to native code, queuing each call on the Cocos2d-x GL
 * thread. Only starts after the first are sent, so each forwarded start follows a stop.
 */
package com.cyvebex.application;

import common.platform;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ProcessLifecycleObserver implements LifecycleObserver {
    public boolean firstStart=true;
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppStart(){
         // 因为首次调nativeOnAppStart为onStart事件不是由onStop事件驱动，应该忽略
         if (firstStart){
             firstStart=false;
             return;
         }
        // Queued rather than called directly, since lifecycle callbacks arrive on the main thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                platform.nativeOnAppStart();
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppStop(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                platform.nativeOnAppStop();
            }
        });
    }
}
