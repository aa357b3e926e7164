/*
 * Static entry points that the Cocos2d-x native layer calls to set logging, load the config, buy,
 * restore and read product info, each forwarding to the IAP held by the IAPUtils singleton. The
 * native methods declared at the end go the other way: IAPUtils calls them on the GL thread to
 * report results. Only loadIAPConfig creates the IAP when it is missing, so it must run first; the
 * other calls otherwise log and do nothing or return "{}". Every method except setLogMode catches
 * exceptions so none reach the native caller, and @Keep preserves the names JNI looks up under
 * code shrinking.
 */
package com.belvalix.iap;

import android.app.Activity;

import androidx.annotation.Keep;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * @brief IAP JNI 帮助类，提供 Cocos2d-x 调用的静态方法接口
 */
@Keep
public class IAPJniHelper {
    //region 功能模块

    @Keep
    public static void setLogMode(boolean isLogOn) {
        IAPLogger.setIsEnable(isLogOn);
    }

    // 加载IAP配置文件
    @Keep
    public static void loadIAPConfig(String jsonString) {
        try {
            IAPUtils instance = IAPUtils.getInstance();
            // Lazily creates the IAP from the current Cocos2d-x activity, so the native side does
            // not have to call IAPUtils.init itself.
            if (instance.getIap() == null) {
                IAPLogger.log("IAPJniHelper", "loadIAPConfig", "Error: IAP not initialized, trying to initialize...");
                // 尝试初始化 IAP
                Activity activity = Cocos2dxHelper.getActivity();
                if (activity != null) {
                    instance.init(activity);
                } else {
                    IAPLogger.log("IAPJniHelper", "loadIAPConfig", "Error: Activity is null, cannot initialize IAP");
                    return;
                }
            }
            // Read again rather than assumed, so an init that leaves no IAP is logged instead of
            // dereferenced.
            if (instance.getIap() != null) {
                instance.getIap().initIAP(jsonString);
            } else {
                IAPLogger.log("IAPJniHelper", "loadIAPConfig", "Error: IAP initialization failed");
            }
        } catch (Exception e) {
            IAPLogger.log("IAPJniHelper", "loadIAPConfig", "Exception: " + e.getMessage());
            e.printStackTrace();
        } catch (Error e) {
            IAPLogger.log("IAPJniHelper", "loadIAPConfig", "Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Keep
    public static void purchase(String productId) {
        try {
            IAPUtils instance = IAPUtils.getInstance();
            // Unlike loadIAPConfig, this does not initialize, so a purchase made before the config
            // is loaded is only logged.
            if (instance.getIap() == null) {
                IAPLogger.log("IAPJniHelper", "purchase", "Error: IAP not initialized");
                return;
            }
            // Nothing is returned here. IAPUtils, as the IAP's delegate, posts outcomes to the GL
            // thread and on to nativeOnProductPurchaseSuccess or nativeOnProductPurchaseFail.
            instance.getIap().purchase(productId);
        } catch (Exception e) {
            IAPLogger.log("IAPJniHelper", "purchase", "Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Keep
    public static void restorePurchases() {
        try {
            IAPUtils instance = IAPUtils.getInstance();
            if (instance.getIap() == null) {
                IAPLogger.log("IAPJniHelper", "restorePurchases", "Error: IAP not initialized");
                return;
            }
            // Restored ids come back later as a JSON array string through
            // nativeOnRestorePurchasesFinished.
            instance.getIap().restorePurchases();
        } catch (Exception e) {
            IAPLogger.log("IAPJniHelper", "restorePurchases", "Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取商品信息（JSON 格式）
     * @param productId 商品ID
     * @return JSON 字符串，包含商品信息，如果失败则返回空对象 "{}"
     */
    @Keep
    public static String getProductInfoJsonString(String productId) {
        try {
            IAPUtils instance = IAPUtils.getInstance();
            if (instance.getIap() == null) {
                IAPLogger.log("IAPJniHelper", "getProductInfoJsonString", "Error: IAP not initialized");
                return "{}";
            }
            IAPProductInfo productInfo = instance.getIap().getProductInfo(productId);
            if (productInfo == null) {
                // An id the IAP has no info for also yields "{}", so the native side parses the
                // same shape on every failure.
                return "{}";
            }
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                // Builds an object with the keys productId, name, desc and displayPrice, returned
                // as a single-line JSON string.
                jsonObject.put("productId", productInfo.getProductId());
                jsonObject.put("name", productInfo.getName());
                jsonObject.put("desc", productInfo.getDesc());
                jsonObject.put("displayPrice", productInfo.getDisplayPrice());
                return jsonObject.toString();
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                return "{}";
            }
        } catch (Exception e) {
            IAPLogger.log("IAPJniHelper", "getProductInfoJsonString", "Exception: " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only when the outer try threw, after the exception has been logged.
        return "{}";
    }

    //endregion

    //region Native 回调接口（由 Cocos2d-x JNI 实现，供 Java 调用）

    /**
     * 产品信息同步完成回调
     */
    @Keep
    public static native void nativeOnProductInfoSyncFinished();

    /**
     * 购买成功回调
     * @param productId 商品ID
     * 调用时机：购买流程成功时
     */
    @Keep
    public static native void nativeOnProductPurchaseSuccess(String productId);

    /**
     * 购买失败回调
     * @param productId 商品ID
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * 调用时机：购买流程失败时
     */
    @Keep
    public static native void nativeOnProductPurchaseFail(String productId, int errorCode, String errorMessage);

    /**
     * 同步已购商品回调
     * @param productIdsJson 商品ID列表（JSON数组字符串）
     * 调用时机：同步已购商品状态时
     */
    @Keep
    public static native void nativeSyncPurchasedProducts(String productIdsJson);

    /**
     * 恢复购买完成回调
     * @param productIdsJson 恢复的商品ID列表（JSON数组字符串）
     * 调用时机：恢复购买流程完成时
     */
    @Keep
    public static native void nativeOnRestorePurchasesFinished(String productIdsJson);

    //endregion
}
