/*
 * Keeps the ids of orders that were granted but not yet consumed or acknowledged, as one string
 * set in private shared preferences, so they survive restarts. Each query reads the stored set
 * afresh, and each change rewrites the whole set synchronously. It also reads the last recorded
 * worker version.
 */
package com.belvalix.iap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * @brief 订单处理状态的存储：已发放但尚未消耗或确认的订单，跨启动保存在 "Cocos2dxPrefsFileIAP"
 */
public class IAPData {
    private static final String PREFS_NAME = "Cocos2dxPrefsFileIAP";
    private static final String KEY_UNCONSUMED = "iap_unconsumed_orders";
    private static final String KEY_LAST_VERSION = "iap_last_version";

    private final SharedPreferences prefs;

    public IAPData(Activity activity) {
        this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private Set<String> unconsumed() {
        // Copied into a new HashSet because the set returned by getStringSet must not be modified
        // in place; edits made to it directly may not be saved.
        return new HashSet<>(prefs.getStringSet(KEY_UNCONSUMED, new HashSet<String>()));
    }

    public boolean isUnconsumedPurchase(String orderId) {
        return unconsumed().contains(orderId);
    }

    public void addUnconsumedPurchase(String orderId) {
        Set<String> orders = unconsumed();
        orders.add(orderId);
        // commit writes synchronously, so the order is stored before the caller goes on. Adding an
        // id that is already present leaves the set unchanged.
        prefs.edit().putStringSet(KEY_UNCONSUMED, orders).commit();
    }

    public void purchaseConsumed(String orderId) {
        Set<String> orders = unconsumed();
        // Removing an id that was never stored is harmless, though the set is still rewritten.
        orders.remove(orderId);
        prefs.edit().putStringSet(KEY_UNCONSUMED, orders).commit();
    }

    /**
     * @return 上次使用的 worker 版本，没有记录时为空字符串
     */
    public String getLastIAPVersion() {
        return prefs.getString(KEY_LAST_VERSION, "");
    }
}
