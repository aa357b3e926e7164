/*
 * Base class for in-app purchase workers on the Android billing library: it builds the billing
 * client with itself as the listener, connects with backoff-driven retries, and turns purchase
 * updates and query results into delegate callbacks. Purchases reach handlePurchase from
 * onPurchasesUpdated or onQueryResult; it reports success, records the order in IAPData and the
 * in-flight list, then consumes or acknowledges it, and the result callbacks mark the order
 * consumed and drop it from the list. Subclasses supply product querying, purchase start and the
 * version, while the ready and sync flags gate getProductInfo, onResume and
 * preCheckPurchasingProduct.
 */
package com.belvalix.iap.worker;

import W0.C_2;
import W0.h_2;
import W0.i_2;
import W0.p_2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.ExponentialBackoff;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProducts;

import java.util.ArrayList;
import java.util.List;

/**
 * 内购worker的抽象基类
 */
public abstract class IAPWorker implements p_2 {

    /**
     * Changed only through setReady; while false, getProductInfo returns null and onResume does
     * nothing.
     */
    private boolean isReady = false;
    /**
     * Read here but set nowhere in this class; while false, onResume re-queries products and
     * preCheckPurchasingProduct rejects purchases.
     */
    protected boolean isProductSyncFinished = false;
    protected boolean isProductSyncing = false;
    /**
     * Cleared by onResume, so a resume that follows a purchase flow is skipped once and the next
     * resume queries again.
     */
    protected boolean isPurchasing = false;

    protected final Activity activity;
    protected final IAPIDelegate delegate;
    protected IAPData data;
    protected IAPConfig config;

    protected IAPProducts products;
    protected W0.b_2 billingClient;

    /**
     * Purchases that handlePurchase has started but whose consume or acknowledge has not yet
     * succeeded; a purchase already in here makes handlePurchase return early, so it is not
     * granted twice.
     */
    private final List<Purchase> parsingPurchases;
    private final ExponentialBackoff backoff;
    /**
     * Built once so every retry reuses the same runnable, which reconnects with a null callback;
     * the onConnected passed to the first connectToGooglePlay call is therefore not run after a
     * reconnect.
     */
    private final Runnable reconnectGooglePlayRunnable;

    /**
     * Stays null until the first successful setup in connectToGooglePlay.
     */
    private String supportVersion;

    /**
     * 构造方法，初始化worker
     *
     * @param activity  操作上下文 Activity
     * @param delegate  用于结果回调
     * @param data      订单处理状态的存储
     * @param config    此IAP接口商的配置
     */
    public IAPWorker(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;

        this.parsingPurchases = new ArrayList<>();
        // Drives the reconnect delay in connectToGooglePlay and is reset after each successful
        // setup.
        this.backoff = new ExponentialBackoff(999, 1000L, 600000L);
        this.reconnectGooglePlayRunnable = () -> connectToGooglePlay(null);

        // With a null activity no client is built, leaving billingClient null, so the query and
        // connect methods need a worker constructed with a real activity.
        if (activity == null) return;
        initBillingClient();
    }

    public abstract void startPurchase(String projectId);

    /**
     * 各接口商worker版本号
     *
     * @return String
     */
    public abstract String getVersion();

    /**
     * @return worker是否尚未就绪
     */
    public boolean isNotReady() {
        return !isReady;
    }

    /**
     * 资源回收
     */
    public void onDestroy () {
        // The client is ended only when its t() check passes; a null client is skipped.
        if (billingClient != null && ((W0.c_2) billingClient).t()) {
            billingClient.c();
        }
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    /**
     * 获取某一商品信息
     *
     * @param productId 项目商品Id
     */
    public IAPProductInfo getProductInfo(String productId) {
        // Three gates in order: worker ready, products synced, product table present; any failure
        // logs and returns null instead of throwing.
        if (isNotReady()) {
            IAPLogger.log("IAP", "获取产品信息", "Error. Worker初始化未完成。");
            return null;
        }
        if (!isProductSyncFinished) {
            IAPLogger.log("IAP", "获取产品信息", "Error. 商品信息未同步完成。");
            return null;
        }
        if (products == null) {
            IAPLogger.log("IAP", "获取产品信息", "Error. 商品信息未初始化。");
            return null;
        }
        return products.getProductInfo(productId);
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    private void handlePurchase(Purchase purchase) {
        String orderId = purchase.a();
        // Stops a purchase that is still being consumed or acknowledged from being reported and
        // processed a second time.
        if (parsingPurchases.contains(purchase)) {
            IAPLogger.log("IAPWorker", "handlePurchase", "商品订单已经在处理中，中断本次处理。Order ID: " + orderId);
            return;
        }
        // Only state 1 grants and finalizes a purchase; state 2 reports a pending failure to the
        // delegate, and every other state is only logged.
        switch (purchase.b()) {
            case 1: // PURCHASED
                // 是否已确认
                if (purchase.c.optBoolean("acknowledged", true)) {
                    IAPLogger.log("IAPWorker", "handlePurchase", "订单已经非消耗品确认，不需要再次处理: " + orderId);
                    return;
                }
                IAPLogger.log("IAPWorker", "handlePurchase", "开始处理订单：" + orderId);

                // 是否已发放但尚未完成确认
                boolean result = data.isUnconsumedPurchase(purchase.a());

                if (result) {
                    IAPLogger.log("IAPWorker", "handlePurchase", "商品已发放，但尚未完和服务器的确认，不要重复下发: " + orderId);
                }
                else {
                    // Success is reported once per product id in the purchase, each posted to the
                    // UI thread.
                    purchase.d().forEach(projectId -> {
                        activity.runOnUiThread(() -> reportPurchaseSuccess(projectId));
                    });
                }
                parsingPurchases.add(purchase);
                data.addUnconsumedPurchase(purchase.a());

                // 消耗品
                final boolean[] isConsumable = {true};
                // The purchase counts as consumable only if every product id is Consumable; for
                // example ids A (Consumable) and B (non-consumable) make it acknowledged instead,
                // and an empty id list leaves the flag true.
                purchase.d().forEach(projectId -> {
                    if (config.getProductType(projectId) != IAPProductType.Consumable) {
                        isConsumable[0] = false;
                    }
                });

                if (isConsumable[0]) {
                    _consumeAsync(purchase);
                }
                // 非消耗品
                else {
                    _acknowledgePurchase(purchase);
                }
                break;

            case 2: // PENDING
                IAPLogger.log("IAPWorker", "handlePurchase", "订单目前为 PENDING(未完成付款) 状态，暂不处理！：" + orderId);

                activity.runOnUiThread(() -> failPendingPurchase(purchase));
                break;

            default:
                IAPLogger.log("IAPWorker", "handlePurchase", "订单状态不是 PURCHASED, 不需要处理！：" + orderId);
                break;
        }
    }

    public abstract void queryProducts();

    /**
     * Requires billingClient to be non-null; when its t() check fails the query is skipped with a
     * log and no delegate callback.
     */
    public void queryPurchase() {
        // 没准备好
        if (!((W0.c_2) billingClient).t()) {
            IAPLogger.log("IAPWorker", "queryPurchase","Error. BillingClient没准备好.");
            return;
        }
        // 查询订单
        IAPLogger.log("IAPWorker", "queryPurchase", "开始查询订单.");
        // queryPurchase, queryHistoryPurchase and restorePurchases send the same "inapp" query and
        // differ only in which result handler runs.
        i_2 queryParams = new i_2();
        queryParams.b = "inapp";
        billingClient.f(queryParams.b(), this::onQueryResult);
    }

    public void queryHistoryPurchase() {
        // 没准备好
        if (!((W0.c_2) billingClient).t()) {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase","Error. BillingClient没准备好.");
            return;
        }
        // 查询有效订单
        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "开始查询有效订单（已废弃的历史查询功能）");
        i_2 queryParams = new i_2();
        queryParams.b = "inapp";
        billingClient.f(queryParams.b(), this::onHistoryQueryResult);
    }

    public void restorePurchases() {
        // 没准备好
        if (!((W0.c_2) billingClient).t()) {
            IAPLogger.log("IAPWorker", "restorePurchases","Error. BillingClient没准备好.");
            return;
        }
        // 查询有效订单
        IAPLogger.log("IAPWorker", "restorePurchases","开始恢复购买.");
        i_2 queryParams = new i_2();
        queryParams.b = "inapp";
        billingClient.f(queryParams.b(), this::onRestoreResult);
    }

    /**
     * On result code 0 the backoff is reset, supportVersion is set and onConnected runs; any other
     * code or a disconnect schedules reconnectGooglePlayRunnable through the backoff.
     */
    public void connectToGooglePlay(Runnable onConnected) {
        IAPLogger.log("IAPWorker", "connectToGooglePlay", "开始连接GooglePlay");
        billingClient.g(new W0.d_2() {
            @Override
            public void onBillingSetupFinished(@NonNull h_2 billingResult) {
                if (billingResult.a == 0) {
                    backoff.reset();
                    supportVersion = "V8";
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接成功. 当前支持版本为: " + supportVersion);

                    if (onConnected != null) {
                        onConnected.run();
                    }
                } else {
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接失败，准备重连. " + billingResult);
                    backoff.retry(reconnectGooglePlayRunnable);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接断开，准备重连。");
                backoff.retry(reconnectGooglePlayRunnable);
            }
        });
    }

    /**
     * 检查商品是否已同步且projectId是否存在
     * @param projectId 项目商品Id
     * @return 商品已同步且存在时为true
     */
    public boolean preCheckPurchasingProduct(final String projectId) {
        // An unsynced catalog reports NotReady on the UI thread and starts queryProducts again so
        // a later attempt can succeed; an unknown id reports ProductNotExist.
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorker", "startPurchase", "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(() -> failNotReady(projectId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));
            queryProducts();
            return false;
        }
        if (!products.hasProjectId(projectId)) {
            String msg = "未找到ProductId: " + projectId;
            IAPLogger.log("IAPWorker", "startPurchase", msg);
            activity.runOnUiThread(() -> failProductNotExist(projectId, msg));
            return false;
        }
        return true;
    }

    /**
     * Builds the client from the activity with this worker as listener, so purchase updates come
     * back to onPurchasesUpdated; a missing context, listener or pending-purchase parameter throws
     * IllegalArgumentException.
     */
    private void initBillingClient() {
        IAPLogger.log("IAPWorker", "initBillingClient","开始初始化");
        // 构建BillingClient
        W0.a_2 builder = new W0.a_2(activity);
        builder.c = this;
        builder.b = new u2.d_2(29);
        Context context = (Context) builder.a;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if ((p_2) builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((u2.d_2) builder.b == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        W0.c_2 client;
        if ((p_2) builder.c != null) {
            u2.d_2 pendingParams = (u2.d_2) builder.b;
            p_2 listener = (p_2) builder.c;
            // builder.b() picks which client class is built; both receive the same parameters.
            client = builder.b() ? new C_2(pendingParams, context, listener, builder)
                    : new W0.c_2(pendingParams, context, listener, builder);
        } else {
            u2.d_2 pendingParams = (u2.d_2) builder.b;
            client = builder.b() ? new C_2(pendingParams, context, builder)
                    : new W0.c_2(pendingParams, context, builder);
        }
        billingClient = client;
    }

    /**
     * Runs on the UI thread; when purchases are present each product id gets the raw result code
     * and text, otherwise the code is mapped to an IAPErrorCode and reported with an empty project
     * id, for example code 1 becomes UserCancel.
     */
    private void onPurchasesUpdatedResult(List<Purchase> purchases, h_2 billingResult) {
        if (purchases != null) {
            purchases.forEach(purchase -> purchase.d().forEach(projectId -> {
                delegate.onProductPurchaseFail(projectId, billingResult.a, billingResult.c);
            }));
        } else {
            if (billingResult.a == 1) { // USER_CANCELED
                delegate.onProductPurchaseFail("", IAPErrorCode.UserCancel.getErrorCode(),
                        IAPErrorCode.UserCancel.getErrorMsg());
            } else if (billingResult.a == 3) { // BILLING_UNAVAILABLE
                delegate.onProductPurchaseFail("", IAPErrorCode.BillingError.getErrorCode(),
                        IAPErrorCode.BillingError.getErrorMsg());
            } else {
                delegate.onProductPurchaseFail("", IAPErrorCode.Unknown.getErrorCode(),
                        IAPErrorCode.Unknown.getErrorMsg());
            }
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull h_2 billingResult, @Nullable List<Purchase> purchases) {
        // Code 0 sends each purchase through handlePurchase; a null list on success is only logged
        // and the delegate hears nothing.
        if (billingResult.a == 0) {
            if (purchases == null) {
                IAPLogger.log("IAPWorker", "onPurchasesUpdated", "啥也没有成功");
            } else {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else {
            IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买失败: " + billingResult);
            activity.runOnUiThread(() -> onPurchasesUpdatedResult(purchases, billingResult));
        }
    }

    public void onResume() {
        if (isNotReady()) {
            IAPLogger.log("IAP", "onResume", "Error. Worker初始化未完成。.");
            return;
        }

        // Exactly one branch runs: the pending purchase flag is consumed, or a full refresh runs
        // while products are unsynced, or only current purchases are re-checked.
        if (isPurchasing) {
            IAPLogger.log("IAP", "onResume", "内购引起的onResume，不做处理。");
            isPurchasing = false;
        }
        else if (!isProductSyncFinished) {
            // Products are queried first so the catalog sync starts alongside the purchase checks.
            queryProducts();
            queryPurchase();
            queryHistoryPurchase();
        }
        else {
            queryPurchase();
        }

    }

    // About Acknowledge or Consume

    private void onAcknowledgeResult(Purchase purchase, h_2 billingResult) {
        // Only success marks the order consumed and frees it from the in-flight list; on failure
        // the IAPData record remains, so a later handlePurchase retries the acknowledge without
        // reporting success again.
        if (billingResult.a == 0) {
            data.purchaseConsumed(purchase.a());
            parsingPurchases.remove(purchase);
            IAPLogger.log("IAPWorker", "handlePurchase", "非消耗品确认完成，订单所有流程已完成: " + purchase.a());
        }
        else {
            IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理非消耗品订单. " + billingResult);
        }
    }

    /**
     * 非消耗品订单的确认
     * @param purchase 待确认的订单
     */
    // 避免重复确认产品
    private void _acknowledgePurchase(Purchase purchase) {
        // 是否已经确认
        if (purchase.c.optBoolean("acknowledged", true)) {
            IAPLogger.log("IAPWorker", "_acknowledgePurchase", "非消耗品订单已经确认，不需要再次确认: " + purchase.a());
            return;
        }
        // 确认
        String purchaseToken = purchase.c();
        // A null c() value throws IllegalArgumentException out of handlePurchase to its caller,
        // after the order was already added to the in-flight list and IAPData.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        A3.a_2 acknowledgePurchaseParams =
                new A3.a_2();
        acknowledgePurchaseParams.a = purchaseToken;
        billingClient.a(acknowledgePurchaseParams, billingResult -> onAcknowledgeResult(purchase, billingResult));
    }

    /**
     * Consume counterpart of _acknowledgePurchase with the same null check; its result goes to
     * onConsumeResult.
     */
    private void _consumeAsync(Purchase purchase) {
        String purchaseToken = purchase.c();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        i_2 consumeParams = new i_2();
        consumeParams.b = purchaseToken;
        billingClient.b(consumeParams,
                (billingResult, token) -> onConsumeResult(purchase, billingResult, token));
    }

    private void onConsumeResult(Purchase purchase, h_2 billingResult, String purchaseToken) {
        // Same bookkeeping as onAcknowledgeResult: success finalizes the order, failure leaves it
        // recorded for a later retry.
        if (billingResult.a == 0) {
            data.purchaseConsumed(purchase.a());
            parsingPurchases.remove(purchase);
            IAPLogger.log("IAPWorker", "handlePurchase", "消耗品确认完成，订单所有流程已完成: " + purchase.a());
        }
        else {
            IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理消耗品订单. " + billingResult);
        }
    }


    private void failNotReady(String projectId, String message) {
        delegate.onProductPurchaseFail(projectId, IAPErrorCode.NotReady.getErrorCode(), message);
    }

    private void failProductNotExist(String projectId, String message) {
        delegate.onProductPurchaseFail(projectId, IAPErrorCode.ProductNotExist.getErrorCode(), message);
    }

    private void reportPurchaseSuccess(String projectId) {
        delegate.onProductPurchaseSuccess(projectId);
    }

    /**
     * Static bridge used by GenericTaskRunnable (kind 0) to reach failPendingPurchase.
     */
    public static void notifyPurchasePending(IAPWorker worker, Purchase purchase) {
        worker.failPendingPurchase(purchase);
    }

    /**
     * Sends a Pending failure for each product id in the purchase.
     */
    private void failPendingPurchase(Purchase purchase) {
        purchase.d().forEach(productId -> {
            delegate.onProductPurchaseFail(productId, IAPErrorCode.Pending.getErrorCode(), "付款未完成。");
        });
    }


    /**
     * These three forwarders all call syncPurchasedProducts and are always invoked on the UI
     * thread by onHistoryQueryResult.
     */
    private void syncQueriedProducts(ArrayList<String> ownedProducts) {
        this.delegate.syncPurchasedProducts(ownedProducts);
    }

    private void syncSyncedProducts(ArrayList<String> ownedProducts) {
        this.delegate.syncPurchasedProducts(ownedProducts);
    }

    private void syncPurchasedProductsAgain(ArrayList<String> ownedProducts) {
        this.delegate.syncPurchasedProducts(ownedProducts);
    }

    // handle queried or restored products

    private void onHistoryQueryResult(h_2 billingResult, List<Purchase> purchases) {
        // Collects Consumable product ids only; non-consumables are skipped. For purchases holding
        // A (Consumable) and B (non-consumable) the delegate receives [A]; on an empty result or a
        // failed query it receives an empty list.
        ArrayList<String> ownedProjects = new ArrayList<>();
        if (billingResult.a == 0) {
            if (purchases == null || purchases.size() == 0) { // 没查询到订单
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "没有查询到有效订单");
                activity.runOnUiThread(() -> syncSyncedProducts(ownedProjects));
            } else {
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "查询到有效订单个数： " + purchases.size());
                for (Purchase purchase : purchases) {
                    for (String projectId : purchase.d()) {
                        if (config.getProductType(projectId) != IAPProductType.Consumable) { // 非消耗品
                            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "有效订单中包含非消耗商品: " + projectId);
                            continue;
                        } else {
                            IAPLogger.log("IAPWorker", "queryHistoryPurchase",
                                    "有效订单中包含商品: " + projectId + ", 订单token: " + purchase.c()
                                            + ", 状态: " + purchase.b());
                        }
                        ownedProjects.add(projectId);
                    }
                }
                activity.runOnUiThread(() -> syncQueriedProducts(ownedProjects));
            }
        } else {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "有效订单查询失败: " + billingResult);
            activity.runOnUiThread(() -> syncPurchasedProductsAgain(ownedProjects));
        }
    }

    private void onQueryResult(h_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0) {
            // Success calls size() on the list directly; each purchase then passes through
            // handlePurchase, which handles dedupe and state checks itself.
            IAPLogger.log("IAPWorker", "queryPurchase", "订单查询成功，个数: " + purchases.size());
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
        else {
            IAPLogger.log("IAPWorker", "queryPurchase", "订单查询失败: " + billingResult);
        }

    }

    /**
     * These three forwarders all call onRestorePurchasesFinished and are invoked on the UI thread
     * by onRestoreResult.
     */
    private void reportRestoreDoneOnce(ArrayList<String> restoredProducts) {
        delegate.onRestorePurchasesFinished(restoredProducts);
    }

    private void reportRestoreDone(ArrayList<String> restoredProducts) {
        delegate.onRestorePurchasesFinished(restoredProducts);
    }

    private void reportRestoreDoneLater(ArrayList<String> restoredProducts) {
        delegate.onRestorePurchasesFinished(restoredProducts);
    }

    private void onRestoreResult(h_2 billingResult, List<Purchase> purchases) {
        // The opposite filter to the history query: only state-1 purchases and non-consumable ids
        // are kept, so purchases with A (Consumable) and B (non-consumable) restore [B]. The
        // delegate gets exactly one callback per query, with an empty list when nothing is found
        // or the query fails.
        ArrayList<String> ownedProjects = new ArrayList<>();
        if (billingResult.a == 0) {
            if (purchases == null || purchases.size() == 0) { // 没查询到订单
                IAPLogger.log("IAPWorker", "restorePurchases", "没有查询到有效订单");
                activity.runOnUiThread(() -> reportRestoreDoneOnce(ownedProjects));
            } else {
                IAPLogger.log("IAPWorker", "restorePurchases", "查询到有效订单个数： " + purchases.size());
                for (Purchase purchase : purchases) {
                    if (purchase.b() != 1) continue; // 只处理 PURCHASED
                    for (String projectId : purchase.d()) {
                        if (config.getProductType(projectId) == IAPProductType.Consumable) { // 消耗品
                            IAPLogger.log("IAPWorker", "restorePurchases", "有效订单中包含消耗商品: " + projectId);
                            continue;
                        }
                        IAPLogger.log("IAPWorker", "restorePurchases", "有效订单中包含商品: " + projectId + ", 订单token: " + purchase.c());
                        ownedProjects.add(projectId);
                    }
                }
                activity.runOnUiThread(() -> reportRestoreDone(ownedProjects));
            }
        } else {
            IAPLogger.log("IAPWorker", "restorePurchases", "有效订单查询失败: " + billingResult);
            activity.runOnUiThread(() -> reportRestoreDoneLater(ownedProjects));
        }
    }
}
