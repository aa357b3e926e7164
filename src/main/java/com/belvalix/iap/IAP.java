/*
 * Sends each purchase, restore, product lookup and lifecycle call from the game to the worker held
 * by an IAPWorkerCenter, which is built once from the activity and delegate. Every call first goes
 * through readyWorker. When there is no worker, or the center reports itself not enabled, the call
 * only logs and does nothing, and getProductInfo returns null. initIAP is the only method here
 * that loads the config.
 */
package com.belvalix.iap;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerCenter;

/**
 * @brief IAP 入口：持有 IAPWorkerCenter，把每个调用交给当前的 worker
 *
 * worker 在 initIAP 加载配置之前为 null；配置不启用时是不做任何事的空 worker。
 */
public class IAP {

    /**
     * Made in the constructor and kept for the object's lifetime; every public method reaches the
     * worker through it.
     */
    private final IAPWorkerCenter workerCenter;

    public IAP(@NonNull Activity activity, @NonNull IAPIDelegate delegate) {
        this.workerCenter = new IAPWorkerCenter(activity, delegate);
    }

    /**
     * 加载配置并创建 worker
     * @param json IAP 配置（JSON）
     */
    public void initIAP(String json) {
        workerCenter.initIAPConfig(json);
    }

    /**
     * @return 可用的 worker；未加载配置或配置不启用时为 null
     */
    @Nullable
    private IAPWorker readyWorker(String method) {
        IAPWorker worker = workerCenter.getWorker();
        // A worker that is not null is still refused while the center reports itself not enabled.
        // The message prints only while IAPLogger is enabled.
        if (worker == null || workerCenter.isNotEnable()) {
            IAPLogger.log("IAP", method, "Error. IAP未启用或配置未加载。");
            return null;
        }
        return worker;
    }

    public void purchase(String productId) {
        IAPWorker worker = readyWorker("purchase");
        if (worker != null) {
            worker.startPurchase(productId);
        }
    }

    public void restorePurchases() {
        IAPWorker worker = readyWorker("restorePurchases");
        if (worker != null) {
            worker.restorePurchases();
        }
    }

    @Nullable
    public IAPProductInfo getProductInfo(String productId) {
        IAPWorker worker = readyWorker("getProductInfo");
        return worker != null ? worker.getProductInfo(productId) : null;
    }

    public void onResume() {
        IAPWorker worker = readyWorker("onResume");
        if (worker != null) {
            worker.onResume();
        }
    }

    /**
     * Also guarded, so if IAP was never set up, destroy releases nothing here.
     */
    public void onDestroy() {
        IAPWorker worker = readyWorker("onDestroy");
        if (worker != null) {
            worker.onDestroy();
        }
    }
}
