package com.belvalix.iap;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;

/**
 * @brief Cocos2d-x 与 IAP 的桥接工具类，负责将 Java 层的事件分发到 JNI 层
 *
 * 使用单例模式，通过 getInstance() 获取实例
 */
@Keep
public class IAPUtils implements IAPIDelegate {

    //region static methods
    /**
     * 内部静态持有类，实现线程安全的单例模式
     */
    public static class IAPUtilsHolder {
        /**
         * Holder class defers creation until first getInstance call and the JVM class
         * initialization makes it thread safe.
         */
        private static final IAPUtils INSTANCE = new IAPUtils();

        private IAPUtilsHolder() {
        }

        public static IAPUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例实例
     */
    public static IAPUtils getInstance() {
        return IAPUtilsHolder.getInstance();
    }

    /**
     * 分发恢复购买完成事件
     * @param productIdsJson 恢复的商品ID列表（JSON数组）
     */
    private static void notifyRestorePurchasesFinished(@NonNull JSONArray productIdsJson) {
        // Converted to string because the native method takes a JSON array string.
        IAPJniHelper.nativeOnRestorePurchasesFinished(productIdsJson.toString());
    }

    /**
     * 分发同步已购商品事件
     * @param productIdsJson 商品ID列表（JSON数组）
     */
    private static void notifySyncPurchasedProducts(@NonNull JSONArray productIdsJson) {
        IAPJniHelper.nativeSyncPurchasedProducts(productIdsJson.toString());
    }

    /**
     * 分发购买成功事件
     * @param productId 商品ID
     */
    private static void notifyProductPurchaseSuccess(@NonNull String productId) {
        IAPJniHelper.nativeOnProductPurchaseSuccess(productId);
    }

    /**
     * 分发购买失败事件
     * @param productId 商品ID
     * @param code 错误码
     * @param msg 错误信息
     */
    private static void notifyProductPurchaseFail(@NonNull String productId, int code, @NonNull String msg) {
        IAPJniHelper.nativeOnProductPurchaseFail(productId, code, msg);
    }

    //endregion

    //region cocos2dx 分发事件

    /**
     * 在 GL 线程中调用：分发恢复购买完成事件到 Cocos2d-x
     * @param productIdsJson 恢复的商品ID列表（JSON数组）
     */
    public static void dispatchRestorePurchasesFinished(@NonNull JSONArray productIdsJson) {
        notifyRestorePurchasesFinished(productIdsJson);
    }

    /**
     * 在 GL 线程中调用：分发同步已购商品事件到 Cocos2d-x
     * @param productIdsJson 商品ID列表（JSON数组）
     */
    public static void dispatchSyncPurchasedProducts(@NonNull JSONArray productIdsJson) {
        notifySyncPurchasedProducts(productIdsJson);
    }

    /**
     * 在 GL 线程中调用：分发购买成功事件到 Cocos2d-x
     * @param productId 商品ID
     */
    public static void dispatchProductPurchaseSuccess(@NonNull String productId) {
        notifyProductPurchaseSuccess(productId);
    }

    /**
     * 在 GL 线程中调用：分发购买失败事件到 Cocos2d-x
     * @param code 错误码
     * @param productId 商品ID
     * @param msg 错误信息
     */
    public static void dispatchProductPurchaseFail(int code, @NonNull String productId, @NonNull String msg) {
        notifyProductPurchaseFail(productId, code, msg);
    }

    //endregion

    //region 构造函数

    private IAP iap;

    private IAPUtils() {
    }

    //endregion

    //region 实例方法

    /**
     * 初始化 IAP 服务
     * @param activity Activity 上下文
     */
    public void init(@NonNull Activity activity) {
        // Calling init again replaces the previous IAP without calling onDestroy on it.
        iap = new IAP(activity, this);
    }

    /**
     * 获取 IAP 实例，未初始化时返回 null
     */
    @Nullable
    public IAP getIap() {
        // Null until init succeeds; every caller must check.
        return iap;
    }

    /**
     * Activity onResume 生命周期回调
     */
    public void onResume() {
        if (iap != null) {
            iap.onResume();
        }
    }

    /**
     * Activity onDestroy 生命周期回调
     */
    public void onDestroy() {
        // The IAP reference is kept after onDestroy, so getIap still returns it.
        if (iap != null) {
            iap.onDestroy();
        }
    }

    //endregion

    //region IAPIDelegate

    /**
     * 同步已购商品回调（切换到 GL 线程分发）
     * @param productIds 商品ID列表
     */
    @Override
    public void syncPurchasedProducts(@NonNull List<String> productIds) {
        // The array is built on the calling thread so later changes to productIds do not affect
        // what is dispatched.
        JSONArray jsonArray = new JSONArray(productIds);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                dispatchSyncPurchasedProducts(jsonArray);
            }
        });
    }

    /**
     * 恢复购买完成回调（切换到 GL 线程分发）
     * @param productIds 恢复的商品ID列表
     */
    @Override
    public void onRestorePurchasesFinished(@NonNull List<String> productIds) {
        JSONArray jsonArray = new JSONArray(productIds);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                dispatchRestorePurchasesFinished(jsonArray);
            }
        });
    }

    /**
     * 产品信息同步完成回调（切换到 GL 线程分发）
     */
    @Override
    public void onProductInfoSyncFinished() {
        // All delegate callbacks are posted to the GL thread because native callbacks must run
        // there, not on the billing or main thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                IAPJniHelper.nativeOnProductInfoSyncFinished();
            }
        });
    }

    /**
     * 购买成功回调（切换到 GL 线程分发）
     * @param productId 商品ID
     */
    @Override
    public void onProductPurchaseSuccess(@NonNull String productId) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                dispatchProductPurchaseSuccess(productId);
            }
        });
    }

    /**
     * 购买失败回调（切换到 GL 线程分发）
     * @param productId 商品ID
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    @Override
    public void onProductPurchaseFail(@NonNull String productId, int errorCode, @NonNull String errorMessage) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Argument order differs between dispatch and notify; keep code before productId
                // when calling dispatchProductPurchaseFail.
                dispatchProductPurchaseFail(errorCode, productId, errorMessage);
            }
        });
    }

    /**
     * 锁定屏幕（由 IAP 内部调用）
     */
    @Override
    public void lockScreen() {

    }

    /**
     * 解锁屏幕（由 IAP 内部调用）
     */
    @Override
    public void unlockScreen() {

    }

    //endregion
}
