/*
 * Captures a key and a type at construction, so the AdUtils.callByType lookup can be handed around
 * as a Callable and run later, returning its result to whoever calls it.
 */
package com.facebook.appevents.ads;

import java.util.concurrent.Callable;

// 调用时转交 AdUtils 按类型和 key 处理
public final class AdUtilsCallable implements Callable {
    public final String key;
    public final int type;

    public AdUtilsCallable(String key, int type) {
        this.key = key;
        this.type = type;
    }

    @Override
    public final Object call() {
        String key = this.key;
        return AdUtils.callByType(this.type, key);
    }
}
