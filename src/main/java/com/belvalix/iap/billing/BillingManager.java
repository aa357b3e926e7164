/*
 * Connects a billing client to the store's billing service, loads product details, starts
 * purchases and passes purchase, restore and history data to native code through IAPUtils. Most
 * work goes through executeServiceRequest, which runs a Runnable at once when myBillingClient.d()
 * is true; otherwise it starts a connection with startServiceConnection and runs the Runnable only
 * after setup reports code 0. Product details from the detail queries are kept in
 * localProductDetailsMap, which getTransInfo, getPrice and initiatePurchaseFlow(Activity, String)
 * read. Transaction JSON and prices therefore stay empty until details are loaded. Purchases from
 * onPurchasesUpdated are collected in myPurchasesResultList and sent to native code;
 * onSignatureVerified later finds them by product id and consumes or acknowledges them.
 */
package com.belvalix.iap.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import com.chartboost.heliumsdk.impl.b00;
import com.chartboost.heliumsdk.impl.b10;
import com.chartboost.heliumsdk.impl.c10;
import com.chartboost.heliumsdk.impl.d00;
import com.chartboost.heliumsdk.impl.dn;
import com.chartboost.heliumsdk.impl.e00;
import com.chartboost.heliumsdk.impl.f00;
import com.chartboost.heliumsdk.impl.g00;
import com.chartboost.heliumsdk.impl.h00;
import com.chartboost.heliumsdk.impl.i00;
import com.chartboost.heliumsdk.impl.j00;
import com.chartboost.heliumsdk.impl.k00;
import com.chartboost.heliumsdk.impl.no1;
import com.chartboost.heliumsdk.impl.o55;
import com.chartboost.heliumsdk.impl.pz;
import com.chartboost.heliumsdk.impl.r00;
import com.chartboost.heliumsdk.impl.t00;
import com.chartboost.heliumsdk.impl.tz;
import com.chartboost.heliumsdk.impl.uz;
import com.chartboost.heliumsdk.impl.vz;
import com.chartboost.heliumsdk.impl.wz;
import com.chartboost.heliumsdk.impl.xz;
import com.chartboost.heliumsdk.impl.y00;
import com.chartboost.heliumsdk.impl.yz;
import com.chartboost.heliumsdk.impl.zz;
import com.google.android.gms.internal.play_billing.zzb;
import com.belvalix.iap.IAPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor passes this instance to uz, and its onPurchasesUpdated override receives
 * purchase results. As a CallbackProvider it connects when a callback is added and destroys the
 * client when the last callback is removed.
 */
public class BillingManager implements h00, CallbackProvider<BillingCallback> {

    public static final String TAG = "Billing";
    public static final String SKU_STICK_1001 = "billiards_pooking_release_stick_1001";
    public static final String SKU_STICK_1002 = "billiards_pooking_release_stick_1002";
    public static final String SKU_STICK_1003 = "billiards_pooking_release_stick_1003";

    /**
     * Kept so that initiatePurchaseFlow(Activity, String) can build a new uz with the same context
     * after a failed readiness check.
     */
    public final Context context;

    /**
     * Filled by handlePurchase and read by onSignatureVerified and storePurchaseResultsLocally.
     * Each query Runnable built by queryPurchasesAsync clears it first, which drops purchases
     * still waiting for onSignatureVerified.
     */
    public final List<d00> myPurchasesResultList = new ArrayList<>();

    /**
     * Only the count is used here: when removeCallback empties the list, onDestroy runs.
     */
    public final List<BillingCallback> billingCallbacks = new ArrayList<>();
    /**
     * Keyed by product id, taken from field c of each b00 in onSkuDetailsResult.
     * storeSkuDetailsLocally replaces the whole content; it does not merge.
     */
    public final Map<String, b00> localProductDetailsMap = new HashMap<>();
    /**
     * Declared as tz, but startServiceConnection and areSubscriptionsSupported cast it to uz, so
     * it must always hold a uz. initiatePurchaseFlow(Activity, String) may replace it.
     */
    public tz myBillingClient;
    /**
     * Values of purchase.d() (used as the token by consumePurchase) that were already sent for
     * consumption. The set is created on first use and entries are never removed, so each token is
     * consumed at most once per manager.
     */
    public Set<String> tokensToBeConsumed;

    /**
     * The y00 is built before the null check, but a null context still throws before any client
     * exists. No connection starts here; addCallback or a connect method must be called.
     */
    public BillingManager(Context context) {
        this.context = context;
        no1.q(TAG, "Creating Billing client.");
        y00 pendingPurchasesParams = new y00();
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        myBillingClient = new uz(pendingPurchasesParams, context, this, null);
    }

    // Checks whether the billing client supports subscriptions.
    private boolean areSubscriptionsSupported() {
        uz billingClient = (uz) myBillingClient;
        xz billingResult;
        // While d() is false, the answer is the fixed t00.j and it is recorded through
        // billingClient.f; which record is written depends on whether that result's code is 0.
        if (!billingClient.d()) {
            xz disconnectedResult = t00.j;
            if (disconnectedResult.a != 0) {
                billingClient.f.a(dn.z1(2, 5, disconnectedResult));
            } else {
                billingClient.f.b(dn.M1(5));
            }
            billingResult = t00.j;
        } else {
            // While connected, the answer depends only on flag i (t00.i or t00.l), and the outcome
            // is recorded through n.
            if (billingClient.i) {
                billingResult = t00.i;
            } else {
                billingResult = t00.l;
            }
            billingClient.n(billingResult, 9, 2);
        }
        // A nonzero code makes initiatePurchaseFlow return before launching, for "inapp" products
        // as well as "subs".
        if (billingResult.a != 0) {
            no1.q(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.a);
            notifyBillingError("Subscriptions are not supported");
        }
        return billingResult.a == 0;
    }

    /**
     * Call this method once you are done with this BillingManager instance.
     */
    public void onDestroy() {
        no1.q(TAG, "Destroying the manager.");

        // Checks both null and d(), so calling this twice, or before a connection, does nothing.
        if (myBillingClient != null && myBillingClient.d()) {
            myBillingClient.c();
        }
    }

    public void queryPurchasesHistory() {
        // Unlike executeServiceRequest, this does not reconnect; if the client is not ready, it
        // logs and returns.
        if (!myBillingClient.d()) {
            no1.q(TAG, "queryPurchasesHistory() Billing SDK 未连接！获取失败");
            return;
        }
        no1.q(TAG, "queryPurchasesHistory() 开始请求历史订单...");
        myBillingClient.h(k00.a().b("inapp").a(),
                new g00() {
                    @Override
                    public void onQueryPurchasesResponse(xz billingResult,
                                                         List<d00> list) {
                        no1.q(TAG, "queryPurchasesHistory() get请求历史订单回调，订单个数：" + list.size());
                        // The result code is not checked; each returned purchase goes through
                        // handlePurchasesHistory.
                        if (list.size() > 0) {
                            for (d00 purchase : list) {
                                handlePurchasesHistory(purchase);
                            }
                        }
                    }
                }
        );
    }

    private void handlePurchase(d00 purchase) {
        // Appends with no de-duplication, so the same purchase reported twice appears twice until
        // a queryPurchasesAsync Runnable clears the list.
        myPurchasesResultList.add(purchase);
    }

    //获得历史交易列表 校正后，并服务器校验，并发货
    final void handlePurchasesHistory(d00 purchase) {
        no1.q(TAG, "handlePurchasesHistory() 获得订单, 状态：" + purchase.b());
        // Only purchases whose b() is 1 are handled; all other states are ignored. A missing
        // "acknowledged" key counts as true, so only an explicit false sends the purchase back to
        // native code for verification and queues it for onSignatureVerified.
        if (purchase.b() == 1) {
            if (!purchase.c.optBoolean("acknowledged", true)) {
                no1.q(TAG, "订单没有完成服务器校验，继续校验...");
                //需要服务器校验的订单
                this.handlePurchase(purchase);
                runNativeOnPurchased(purchase);
                return;
            }
            ArrayList<String> skuList = purchase.a();
            // For a non-consumable sku with stored details, runNativeOnAlterTrans is called twice:
            // once in the inner branch and again below with runNativeOnSetSubscribe(sku, true). If
            // a sku has no entry in localProductDetailsMap, getTransInfo returns "" and nothing is
            // sent.
            for (String sku : skuList) {
                if (IAPUtils.getProductType(sku) != IAPUtils.ProductType.Consumables) {
                    no1.q(TAG, "恢复非消耗品数据:" + sku);
                    String transInfo = this.getTransInfo(purchase, sku);
                    if (!transInfo.isEmpty()) {
                        IAPUtils.runNativeOnAlterTrans(transInfo);
                    } else {
                        no1.q(TAG, "恢复非消耗品数据:" + sku);
                    }
                }
                String transInfo = this.getTransInfo(purchase, sku);
                if (!transInfo.isEmpty()) {
                    no1.q(TAG, "更新订单" + transInfo);
                    IAPUtils.runNativeOnAlterTrans(transInfo);
                    IAPUtils.runNativeOnSetSubscribe(sku, true);
                }
            }
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the UI.
     */
    private void processPurchases(List<d00> allPurchases) {
        no1.q(TAG, "processPurchases() 准备校验订单...");
        no1.q(TAG, "processPurchases() purchase list size: " + allPurchases.size());

        for (d00 purchase : allPurchases) {
            // State 1 is collected and sent to native code. State 2 is reported to native code as
            // failure code 5. Any other state is skipped.
            switch (purchase.b()) {
                case 1:
                    if (isSignatureValid(purchase)) {
                        handlePurchase(purchase);
                        runNativeOnPurchased(purchase);
                    } else {
                        IAPUtils.runNativeOnFailed("", 3);
                    }

                    break;
                case 2:
                    no1.q(TAG, "Received a pending purchase of SKU: " + purchase.a());
                    no1.q(TAG, "purchase PENDING: " + purchase.a());
                    IAPUtils.runNativeOnFailed("", 5);
                    break;
            }
        }
        // Reports the whole of myPurchasesResultList, not just this batch, so purchases collected
        // earlier and not yet cleared are sent again through runNativeOnNewTrans.
        this.storePurchaseResultsLocally(myPurchasesResultList);
    }

    public void launchBillingFlow(b00 skuDetails, Activity activity) {
        no1.q(TAG, "Launching in-app purchase flow.");

        String defaultOfferId = "";
        // Uses field c of the first entry in h as the offer value. With a null or empty list the
        // value stays "". The loop only logs each entry's index.
        List<b00.d> skuDetailsList = skuDetails.h;
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            defaultOfferId = skuDetailsList.get(0).c;
            int offerIdIdx = -1;
            for (b00.d m : skuDetailsList) {
                offerIdIdx++;
                no1.q(TAG, "The offerDetails idx: " + offerIdIdx + " : " + m.a + " " + m.b);
            }
        }
        //设置OfferToken
        wz.b.a productParamsBuilder = new wz.b.a();
        productParamsBuilder.b(skuDetails);
        productParamsBuilder.b = defaultOfferId;
        // The flow parameters always hold exactly one product, and myBillingClient.e starts the
        // flow on the given activity.
        List productParamsList = Collections.singletonList(productParamsBuilder.a());
        wz.a flowParamsBuilder = wz.a();
        flowParamsBuilder.b(productParamsList);
        wz purchaseParams = flowParamsBuilder.a();
        myBillingClient.e(activity, purchaseParams);
    }

    private void logErrorType(xz billingResult) {
        switch (billingResult.a) {
            // Code -1 starts a new connection attempt. Because startServiceConnection calls this
            // method for every setup result, a -1 setup result leads straight into another
            // attempt. Code 7 re-reads owned purchases through queryPurchasesAsync. Other codes
            // only log or go to notifyBillingError.
            case -2:
                no1.q(TAG, "Billing feature is not supported on your device");
                break;
            case -1:
                notifyBillingError("Google Play service disconnected");
                connectToPlayBillingService();
                break;
            case 0:
                no1.q(TAG, "Setup successful!");
                break;
            case 1:
                no1.q(TAG, "User has cancelled Purchase!");
                break;
            case 2:
                notifyBillingError("No internet");
                break;
            case 3:
            case 5:
                no1.q(TAG, "Billing unavailable. " + billingResult.b);
                break;
            case 4:
                no1.q(TAG, "Product is not available for purchase");
                break;
            case 6:
                no1.q(TAG, "fatal error during API action");
                break;
            case 7:
                no1.q(TAG, "Failure to purchase since item is already owned");
                queryPurchasesAsync();
                break;
            case 8:
                no1.q(TAG, "Failure to consume since item is not owned");
                break;
            default:
                no1.q(TAG, "Billing unavailable. Please check your device");
        }
    }

    public void onResume() {
        // Only "inapp" purchases are re-read, and nothing happens unless the client is already
        // ready.
        no1.q(TAG, "onResume the manager.");
        //查询订单历史
        queryPurchasesHistory();
    }

    @Override
    public void onPurchasesUpdated(xz billingResult, List<d00> list) {
        no1.q(TAG, "购买结束，billing 设置为false");

        no1.q(TAG, "onPurchasesUpdate() responseCode: " + billingResult.a + " billingResult :" + billingResult);
        // Code 0 with a null list falls through to the failure branch. For example, a null list
        // with code 1 gives runNativeOnFailed("", 1) and then a log line. Code 7 re-reads "inapp"
        // purchases through queryPurchasesHistory instead of reporting a failure.
        if (billingResult.a == 0 && null != list) {
            no1.q(TAG, "购买结束，处理订单...");
            processPurchases(list);
        } else if (billingResult.a == 7) {
            queryPurchasesHistory();
        } else {
            if (null != list) {
                // One failure is reported per purchase, with its field a and the result code.
                for (d00 purchase : list) {
                    IAPUtils.runNativeOnFailed(purchase.a, billingResult.a);
                }
            } else {
                IAPUtils.runNativeOnFailed("", billingResult.a);
            }

            logErrorType(billingResult);
        }
    }


    /**
     * Start a purchase flow
     */
    public void initiatePurchaseFlow(final Activity activity, final b00 details) {
        // Product types other than "subs" and "inapp" return without any launch or failure report.
        // executeServiceRequest delays the launch until a connection succeeds, and drops it if
        // setup fails.
        String productType = details.d;
        no1.q(TAG, "商品类型：" + productType + " 开始购买流程...");
        boolean support = areSubscriptionsSupported();
        if (!support) {
            return;
        }


        if (productType.equals("subs") || productType.equals("inapp")) {
            Runnable launchRegistration = () -> launchBillingFlow(details, activity);
            executeServiceRequest(launchRegistration);
        }
    }


    @Override
    public void addCallback(BillingCallback billingCallback) {
        // Each add attempts a connection; if the client is already ready,
        // connectToPlayBillingService only logs.
        billingCallbacks.add(billingCallback);
        connectToPlayBillingService();
    }

    @Override
    public void removeCallback(BillingCallback billingCallback) {
        billingCallbacks.remove(billingCallback);
        // Also runs when the callback removed was not in the list, as long as the list is now
        // empty.
        if (billingCallbacks.size() == 0) {
            onDestroy();
        }
    }

    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener
     */
    public void queryPurchasesAsync() {
        // Builds two independent Runnables. Each one clears myPurchasesResultList when it runs, so
        // the second clear can drop purchases collected by the first.
        queryPurchasesAsync("inapp");
        queryPurchasesAsync("subs");
    }

    //check is CurrentProduct subs or inapp
    private void queryPurchasesAsync(String queryType) {
        final String productType = queryType;
        Runnable queryToExecute = () -> {
            myPurchasesResultList.clear();
            ArrayList<d00> purchasesList = new ArrayList<>();
            // Any type other than "inapp" is treated as "subs" and is gated by
            // areSubscriptionsSupported. Results go to handlePurchasesHistory, not
            // processPurchases, so nothing is added to myPurchasesResultList unless a purchase has
            // "acknowledged" set to false.
            if (productType.equals("inapp")) {
                myBillingClient.h(k00.a().b("inapp").a(), new g00() {
                    @Override
                    public void onQueryPurchasesResponse(xz billingResult, List<d00> list) {
                        no1.q(TAG, "Local Query Purchase List Size: " + list.size());
                        for (d00 purchase : list) {
                            handlePurchasesHistory(purchase);
                        }
                    }
                });
            } else {
                if (areSubscriptionsSupported() == true) {
                    myBillingClient.h(k00.a().b("subs").a(), new g00() {
                        @Override
                        public void onQueryPurchasesResponse(xz billingResult, List<d00> list) {
                            no1.q(TAG, "Local Query Purchase List Size: " + list.size());
                            for (d00 purchase : list) {
                                handlePurchasesHistory(purchase);
                            }
                        }
                    });
                }
            }
        };
        executeServiceRequest(queryToExecute);
    }

    public void queryPurchasesHistoryEx() {
        // Runs only when already ready; there is no reconnect.
        if (!myBillingClient.d()) {
            return;
        }

        //不会自动续费
        j00.a inAppParams = new j00.a();
        inAppParams.a = "inapp";
        myBillingClient.g(inAppParams.a(), new f00() {
            @Override
            public void onPurchaseHistoryResponse(xz billingResult, List<e00> list) {
                // Nonzero codes are dropped silently. Each record's field a from a non-null list
                // is forwarded to native code.
                if (billingResult.a == 0) {
                    no1.q(TAG, "myBillingClient queryPurchaseHistoryAsync InApp return");
                    if (list != null) {
                        for (e00 purchase : list) {
                            IAPUtils.runNativeOnGetPurchasesHistory(purchase.a);
                        }
                    }

                }
            }
        });
        //会自动续费
        j00.a subsParams = new j00.a();
        subsParams.a = "subs";
        myBillingClient.g(subsParams.a(), new f00() {
            @Override
            public void onPurchaseHistoryResponse(xz billingResult, List<e00> list) {
                // Same handling as the "inapp" query. The two requests are independent, and each
                // reports its own list.
                if (billingResult.a == 0) {
                    no1.q(TAG, "myBillingClient queryPurchaseHistoryAsync subs return");
                    if (list != null) {
                        for (e00 purchase : list) {
                            IAPUtils.runNativeOnGetPurchasesHistory(purchase.a);
                        }
                    }

                }
            }
        });
    }

    /**
     * Handle a callback that purchases were consumed. In all cases, send a callback to the UI.
     * Attempting to consume Billing APIv2 purchases that have already been consumed without having
     * initialized a BillingClient that supports the Billing APIv2 will result in an error response.
     */
    private void handleConsumablePurchasesAsync(final d00 purchase) {
        // The token is added before the request is sent, so if consumption fails, this path cannot
        // retry the same token.
        if (tokensToBeConsumed == null) {
            tokensToBeConsumed = new HashSet<>();
        } else if (tokensToBeConsumed.contains(purchase.d())) {
            no1.q(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        tokensToBeConsumed.add(purchase.d());

        // Generating Consume Response listener
        final zz onConsumeListener = (billingResult, purchaseToken) ->
                logConsumeResult(purchase, billingResult, purchaseToken);

        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable consumeRequest = () -> consumePurchase(purchase, onConsumeListener);
        executeServiceRequest(consumeRequest);
    }

    private void acknowledgeNonConsumablePurchasesAsync(d00 purchase) {
        // There is no de-duplication here, so each onSignatureVerified match sends another
        // acknowledge request. The outcome is only logged.
        Runnable acknowledgePurchaseRunnable = () -> {
            pz params =
                    pz.a()
                            .b(purchase.d())
                            .a();
            myBillingClient.a(params, BillingManager::logAcknowledgeResult);
        };
        executeServiceRequest(acknowledgePurchaseRunnable);
    }

    public static void logAcknowledgeResult(xz billingResult) {
        // Success logs the code; failure logs the message in field b.
        if (billingResult.a == 0) {
            no1.q(TAG, "onAcknowledgePurchaseResponse: " + billingResult.a);
        } else {
            no1.q(TAG, "onAcknowledgePurchaseResponse: " + billingResult.b);
        }
    }

    /**
     * Bridge function - processes and runs Runnables after a server request is successful.
     */
    private void executeServiceRequest(Runnable runnable) {
        // When ready, the Runnable runs synchronously on the caller's thread. Otherwise
        // startServiceConnection runs it only if setup returns code 0; on failure it is dropped,
        // not queued.
        if (myBillingClient.d()) {
            no1.q(TAG, "executeServiceRequest 1");
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time
            no1.q(TAG, "executeServiceRequest 2");
            startServiceConnection(runnable);
        }
    }

    /**
     * Check the responseCode of the consumeResult and notify the UI if needed.
     */
    public static void logConsumeResult(d00 purchase,
                                        xz billingResult, String purchaseToken) {
        // Logs only; the purchase is not removed from myPurchasesResultList or tokensToBeConsumed.
        if (billingResult.a == 0) {
            no1.q(TAG, "onConsumeResponse, Purchase Token: " + purchaseToken + " json :" + purchase.a);
        } else {
            no1.q(TAG, "onConsumeResponse: " + billingResult.b);
        }
    }


    /**
     * In order to make purchases at the app startup, this client has to be setup correctly and query
     * purchases for the user to receive its information about what items are available to users
     * without purchasing them again.
     */
    public void firstConnectToPlayBillingService() {
        no1.q(TAG, "connectToPlayBillingService");
        // The history restore runs only when this call creates the connection. If the client is
        // already ready, nothing is restored.
        if (!myBillingClient.d()) {
            startServiceConnection(() -> {
                no1.q(TAG, "Setup successful. Querying inventory.");
                //首次安装的时候，恢复历史商品
                restoreAccountHistoryProduct();
            });
        } else {
            // The billing client is ready. You can query purchases here.
            no1.q(TAG, "myBillingClient.isReady.");
        }
    }

    public void connectToPlayBillingService() {
        no1.q(TAG, "connectToPlayBillingService");
        // The success Runnable only logs, but a successful setup still triggers
        // IAPUtils.querySkuDetailsAndPurchases inside startServiceConnection.
        if (!myBillingClient.d()) {
            startServiceConnection(() -> {
                no1.q(TAG, "Setup successful. Querying inventory.");
            });
        } else {
            // The billing client is ready. You can query purchases here.
            no1.q(TAG, "myBillingClient.isReady.");
        }
    }

    /**
     * Billing client connection utility
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        vz setupListener = new vz() {
            @Override
            public void onBillingSetupFinished(xz billingResult) {
                no1.q(TAG, "Setup finished");
                // On code 0, the caller's Runnable runs first and product details are refreshed
                // after it. logErrorType then runs for every code, including 0. Disconnection is
                // ignored, so later requests rely on executeServiceRequest to reconnect.
                if (billingResult.a == 0) {
                    // Successfully set up the client. Time to query SkuDetails & purchases!
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }

                    IAPUtils.querySkuDetailsAndPurchases();
                }
                logErrorType(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };
        // Connect the client by binding to the Play Store billing service
        uz billingClient = (uz) myBillingClient;
        // Field a of the client acts as a connection state. Already ready: report t00.i at once.
        // State 1: report t00.d. State 3: report t00.j. In each case the caller's Runnable runs
        // only if that result's code is 0.
        if (billingClient.d()) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClient.f.b(dn.M1(6));
            setupListener.onBillingSetupFinished(t00.i);
        } else if (billingClient.a == 1) {
            zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.");
            billingClient.f.a(dn.z1(37, 6, t00.d));
            setupListener.onBillingSetupFinished(t00.d);
        } else if (billingClient.a == 3) {
            zzb.zzj("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            billingClient.f.a(dn.z1(38, 6, t00.j));
            setupListener.onBillingSetupFinished(t00.j);
        } else {
            // Sets the state to 1 before binding so that overlapping calls take the branch above.
            billingClient.a = 1;
            c10 broadcastManager = billingClient.d;
            if (broadcastManager == null) {
                throw new NullPointerException();
            }
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            b10 receiver = broadcastManager.b;
            Context receiverContext = broadcastManager.a;
            // Flag e guards the registration, so the receiver for both broadcast actions is
            // registered at most once. On API 33 and above, flag 2 (Context.RECEIVER_EXPORTED) is
            // required when registering.
            if (!receiver.e) {
                if (Build.VERSION.SDK_INT >= 33) {
                    receiverContext.registerReceiver(receiver.f.b, filter, 2);
                } else {
                    receiverContext.registerReceiver(receiver.f.b, filter);
                }
                receiver.e = true;
            }
            zzb.zzi("BillingClient", "Starting in-app billing setup.");
            // h wraps setupListener and is the connection passed to bindService. After a
            // successful bind, the setup result arrives later through it, not from this method.
            billingClient.h = new r00(billingClient, setupListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            int errorCode = 1;
            List<ResolveInfo> services = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
            // Only the first resolved service is used, and its package must be exactly
            // "com.android.vending". A null serviceInfo leaves errorCode at 1.
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns here
                        // without calling the listener.
                        if (billingClient.e.bindService(bindIntent, billingClient.h, 1)) {
                            zzb.zzi("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzj("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    } else {
                        zzb.zzj("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    }
                }
            } else {
                errorCode = 41;
            }
            // Every failed bind path resets the state to 0, so a later call can try again. The
            // listener receives t00.c together with the error code chosen above.
            billingClient.a = 0;
            zzb.zzi("BillingClient", "Billing service unavailable on device.");
            billingClient.f.a(dn.z1(errorCode, 6, t00.c));
            setupListener.onBillingSetupFinished(t00.c);
        }
    }


    /**
     * Report the transaction info of each purchase to the native side.
     */
    private void storePurchaseResultsLocally(List<d00> purchases) {
        for (d00 purchase : purchases) {
            // orderId is used only in the log here; an empty value is logged as null.
            String orderId = purchase.c.optString("orderId");
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }
            no1.q(TAG, "NewTranstid:" + orderId + ";pid" + purchase.a() + ";time:" + purchase.c());
            for (String productId : purchase.a()) {
                String transInfo = this.getTransInfo(purchase, productId);
                // A product id with no stored details gives "" from getTransInfo and is only
                // logged.
                if (!transInfo.isEmpty()) {
                    IAPUtils.runNativeOnNewTrans(transInfo);
                } else {
                    no1.q(TAG, "新增本地订单失败！");
                }
            }
        }
    }

    public void consumePurchase(d00 purchase, zz onConsumeListener) {
        String purchaseToken = purchase.d();
        // This exception is thrown inside whichever Runnable runs the consume: on the caller's
        // thread when ready, or from the setup callback.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        yz consumeParams =
                new yz();
        consumeParams.a = purchaseToken;
        myBillingClient.b(consumeParams,onConsumeListener);
    }

    /**
     * Query for available inApps & subs and store them after getting them all.
     */
    private void querySkuDetails() {
        // The queries are chained: "subs" first, and its completion queries "inapp" into the same
        // map. The final "inapp" query has no completion Runnable, so onSkuDetailsResult stores
        // the combined map only if it is non-empty.
        Map<String, b00> skuDetailsMap = new HashMap<>();
        List<String> subs = BillingConstants.getSkuList("subs");
        i00.a params1 = new i00.a();
        params1.a(productIdListToProduct(subs, "subs"));
        querySkuDetailsAsync(skuDetailsMap, new i00(params1), "subs",
                () -> querySkuDetailsForInApp(skuDetailsMap));
    }


    /**
     * Query product details for the given in-app and subscription ids, then query their purchases.
     */
    private void querySkuDetailsInner(final List<String> in_apps, final List<String> subs) {
        Map<String, b00> skuDetailsMap = new HashMap<>();
        // The two queries run independently and share skuDetailsMap. Because
        // storeSkuDetailsLocally clears first, the query that finishes second stores both sets.
        // For example, if "inapp" finishes first, only inapp entries are stored; when "subs"
        // finishes, inapp and subs entries are stored together. An empty list skips its query, so
        // two empty lists do nothing.
        if (!in_apps.isEmpty()) {
            no1.q(TAG, "querySkuDetailsInner: " + in_apps);
            i00.a params = new i00.a();
            params.a(productIdListToProduct(in_apps, "inapp"));
            querySkuDetailsAsync(skuDetailsMap, new i00(params), "inapp",
                    () -> {
                        //结束批量查询后
                        no1.q(TAG, "查询历史InApp订单");

                        storeSkuDetailsLocally(skuDetailsMap);
                        queryPurchasesAsync("inapp");
                    });
        }
        // The "subs" completion re-reads "subs" purchases only after the details are stored, so
        // getTransInfo can find them.
        if (!subs.isEmpty()) {
            i00.a params = new i00.a();
            params.a(productIdListToProduct(subs, "subs"));
            querySkuDetailsAsync(skuDetailsMap, new i00(params), "subs",
                    () -> {
                        //结束批量查询后
                        no1.q(TAG, "查询历史Subs订单");

                        storeSkuDetailsLocally(skuDetailsMap);

                        queryPurchasesAsync("subs");
                    });
        }
    }

    /**
     * 获得唯一，独立的trans数据，用于c++解析
     */
    private String getTransInfo(d00 purchase, String productId) {
        b00 storedProduct = localProductDetailsMap.get(productId);

        // Missing details give "", which every caller treats as "skip".
        if (storedProduct == null) {
            return "";
        }

        try {
            long purchaseTime = purchase.c();
            // getSubscriptionPeriod returns 0 for non-"subs" products, so expiresDate equals
            // purchaseTime. For a subscription, purchaseTime 1,000 with a period of 2,592,000,000
            // ms gives expiresDate 2,592,001,000.
            long expiresDate = purchaseTime + getSubscriptionPeriod(storedProduct);

            JSONObject jsonObject = new JSONObject();
            String orderId = purchase.c.optString("orderId");
            // With org.json, putting a null value removes the key, so an empty orderId leaves
            // "orderId" out of the JSON. Times are written as strings and the two period flags are
            // always 0.
            jsonObject.put("orderId", TextUtils.isEmpty(orderId) ? null : orderId);
            jsonObject.put("sku", productId);
            jsonObject.put("purchaseTime", purchase.c() + "");
            jsonObject.put("isAutoRenewing", purchase.c.optBoolean("autoRenewing"));
            jsonObject.put("expiresDate", expiresDate + "");
            jsonObject.put("isIntroPeriod", 0);
            jsonObject.put("isTrialPeriod", 0);
            return jsonObject.toString();
        } catch (JSONException e) {
            no1.q(TAG, "getTransInfo() Error:" + e);
        }

        return "";
    }

    /**
     * Calling this means that we have the most up-to-date information for the sku details
     * in your application's UI.
     */
    private void storeSkuDetailsLocally(Map<String, b00> skuDetailsMap) {
        // Clean up so we don't leak memory.
        localProductDetailsMap.clear();

        // Persist a new in-memory inventory for business logic.
        for (String productId : skuDetailsMap.keySet()) {
            // Only references are copied. After this, localProductDetailsMap holds exactly the
            // entries of the given map, and an empty map leaves it empty.
            b00 productDetails = skuDetailsMap.get(productId);
            localProductDetailsMap.put(productId, productDetails);
        }
    }

    public long getSubscriptionPeriod(b00 mProductDetails) {
        // Only "subs" products that have offers count, and only the first pricing phase of the
        // first offer is read. If that phase's field b is not 0, the result is 0.
        if ("subs".equals(mProductDetails.d)) {

            List<b00.d> skuDetailsList = mProductDetails.h;
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                b00.b pricingPhase = (b00.b) skuDetailsList.get(0).d.a.get(0);
                if (pricingPhase.b == 0) {
                    // Field c is multiplied by 86,400,000 in long arithmetic, so 7 gives
                    // 604,800,000 ms with no int overflow.
                    long parsePeriod = o55.a(pricingPhase.c).c * 24L * 60L * 60L * 1000L;

                    return parsePeriod;
                }
            }
        }
        return 0;
    }

    /**
     * Query for available inApps & subs and store them after getting them all.
     */
    public void querySkuDetailsForInApp(Map<String, b00> skuDetailsMap) {
        List<String> inapp = BillingConstants.getSkuList("inapp");
        i00.a params2 = new i00.a();
        params2.a(productIdListToProduct(inapp, "inapp"));
        // With a null completion, onSkuDetailsResult stores the map itself, and only if the map is
        // non-empty.
        querySkuDetailsAsync(skuDetailsMap, new i00(params2), "inapp", null);
    }

    private ArrayList<i00.b> productIdListToProduct(List<String> productIdList, final String productType) {
        ArrayList<i00.b> productList = new ArrayList<>();
        // Checks run per id, so an empty list returns an empty result even for the "first_party"
        // type. A null id or a null type throws IllegalArgumentException.
        for (String productId : productIdList) {
            i00.b.a productBuilder = new i00.b.a();
            productBuilder.a = productId;
            productBuilder.b = productType;
            if ("first_party".equals(productType)) {
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
            }
            if (productBuilder.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (productBuilder.b == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            productList.add(new i00.b(productBuilder));
        }
        return productList;
    }


    public void onSkuDetailsResult(final String productType,
                                   Map<String, b00> skuDetailsMap,
                                   Runnable executeWhenFinished,
                                   xz billingResult,
                                   List<b00> skuDetailsList) {
        // A nonzero code skips the merge but still runs the completion. On success, a later entry
        // with the same id overwrites an earlier one.
        if (billingResult.a != 0) {
            no1.q(TAG, "Unsuccessful query for type: " + productType
                    + ". Error code: " + billingResult.a);
        } else if (skuDetailsList.size() > 0) {
            no1.q(TAG, "sku detail list:  " + skuDetailsList);
            for (b00 productDetails : skuDetailsList) {
                skuDetailsMap.put(productDetails.c, productDetails);
            }
        }
        // With a completion, storing is left to it. Without one, an empty map keeps the previous
        // localProductDetailsMap instead of clearing it.
        if (executeWhenFinished != null) {
            executeWhenFinished.run();
            return;
        }

        if (skuDetailsMap.size() == 0) {
            no1.q(TAG, "sku error: no sku " + billingResult.b);
        } else {
            no1.q(TAG, "storing sku list locally");
            storeSkuDetailsLocally(skuDetailsMap);
        }
    }

    public String getPrice(String productId) {
        no1.q(TAG, "getPrice:  productId :" + productId);
        // Returns "" when no details are loaded or the id is unknown, so callers cannot tell these
        // cases from a product without a price.
        if (localProductDetailsMap.size() == 0) {
            no1.q(TAG, "no local Product Details");
            return "";
        }
        b00 storedProduct = localProductDetailsMap.get(productId);

        if (storedProduct == null) {
            return "";
        }

        String price = "";

        // Any type other than "inapp" is read like a subscription, using field a of the first
        // pricing phase of the first offer.
        if (storedProduct.d.equals("inapp")) {
            if (storedProduct.a() != null)
                price = storedProduct.a().a;
        } else {
            List<b00.d> skuDetailsList = storedProduct.h;
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                price = ((b00.b) skuDetailsList.get(0).d.a.get(0)).a;
            }
        }

        return price;
    }

    public String logErrorMsg(int responseCode) {
        String s;
        // Only maps a code to text and has no side effects. Code 5 has its own text here, unlike
        // logErrorType.
        switch (responseCode) {
            case -2:
                s = "Billing feature is not supported on your device";
                break;
            case -1:
                s = "Google Play service disconnected";
                break;
            case 0:
                s = "Setup successful!";
                break;
            case 1:
                s = "User has cancelled Purchase!";
                break;
            case 2:
                s = "No internet";
                break;
            case 3:
                s = "Billing unavailable. ";
                break;
            case 4:
                s = "Product is not available for purchase";
                break;
            case 5:
                s = "DEVELOPER ERROR.";
                break;
            case 6:
                s = "fatal error during API action";
                break;
            case 7:
                s = "Failure to purchase since item is already owned";
                break;
            case 8:
                s = "Failure to consume since item is not owned";
                break;
            default:
                s = "Billing unavailable. Please check your device";
        }
        return s;
    }

    /**
     * 一般在首次下载程序的时候调用，恢复所有历史商品.
     */
    private void restoreAccountHistoryProduct() {
        no1.q(TAG, "准备恢复历史商品...");
        //inapp
        executeServiceRequest(this::restoreInAppHistory);

    }

    public void initiatePurchaseFlow(final Activity activity, String productId) {
        no1.q(TAG, "开始处理订单...：" + productId);
        //获取商品详情数据
        b00 details = localProductDetailsMap.get(productId);

        // When the client is not ready, it is closed and replaced by a new uz, and a connection
        // starts. The purchase is then retried by the timer below, not by the connection callback.
        if (!myBillingClient.d()) {
            no1.q(TAG, "Billing SDK还没有准备好！重新链接至Google Play，延时3秒...");
            myBillingClient.c();
            y00 pendingPurchasesParams = new y00();
            if (this.context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            myBillingClient = new uz(pendingPurchasesParams, this.context, this, null);
            this.connectToPlayBillingService();
        } else {
            no1.q(TAG, "Billing SDK连接成功！获取Product Details...");
            // With the client ready and details present, the purchase launches at once and returns
            // before any timer or dialog is created.
            if (details != null) {
                no1.q(TAG, "获取成功！正在处理Product " + productId + "...");

                initiatePurchaseFlow(activity, details);
                return;
            } else {
                no1.q(TAG, "details不存在, 不能发起购买");
            }

            no1.q(TAG, "本地没有details，拉取...延时3秒");
            IAPUtils.querySkuDetailsAndPurchases();
        }

        // After 3,000 ms, on the Timer's thread, the dialog is closed and the details and
        // readiness are checked again. If either is still missing, native code receives failure
        // code 3.
        Timer d3s = new Timer();
        d3s.schedule(new TimerTask() {
            @Override
            public void run() {
                no1.q(TAG, "延时3秒 时间到了");
                IAPUtils.cancelProgressDialog();
                b00 localDetails = localProductDetailsMap.get(productId);
                if (localDetails != null && myBillingClient.d()) {
                    no1.q(TAG, "延时3秒 获取到Details，正在处理Product " + productId + "...");
                    //已经获取到了details，可以发起支付了
                    initiatePurchaseFlow(activity, localDetails);
                } else {
                    no1.q(TAG, "延时3秒 还是没有Product Details，本次购买失败");
                    IAPUtils.runNativeOnFailed("", 3);
                }
                this.cancel();
            }
        }, 3000);
        // The dialog is built after the task is scheduled, so the task's cancelProgressDialog
        // closes it.
        IAPUtils.buildProgressDialog();
    }

    //只获取sku列表中商品的交易数据
    public void querySkuDetailsAndPurchases(final List<String> inapps, final List<String> subs) {
        // Runs the detail queries only after a connection exists. Each inner query also passes
        // through executeServiceRequest.
        executeServiceRequest(() -> {
            no1.q(TAG, "querySkuDetailsAndPurchases.");
            querySkuDetailsInner(inapps, subs);
        });
    }

    /**
     * The same map and completion are passed to the result callback, so chained queries can add to
     * one shared map.
     */
    private void querySkuDetailsAsync(Map<String, b00> skuDetailsMap, i00 params, String productType,
                                      Runnable executeWhenFinished) {
        // Execute async sdu request
        executeServiceRequest(() ->
                myBillingClient.f(
                        params,
                        (billingResult, skuDetailsList) ->
                                onSkuDetailsResult(
                                        productType, skuDetailsMap, executeWhenFinished, billingResult, skuDetailsList)));
    }

    //恢复inapp类型的商品
    public void restoreInAppHistory() {
        j00.a historyParams = new j00.a();
        historyParams.a = "inapp";
        myBillingClient.g(
                historyParams.a(),
                new f00() {
                    @Override
                    public void onPurchaseHistoryResponse(xz billingResult, List<e00> list) {
                        // Nonzero codes and null lists are ignored. Fields a and b of each record
                        // go to native code; the log shows the JSON "token" value, falling back to
                        // "purchaseToken".
                        if (billingResult.a == 0 && list != null) {
                            no1.q(TAG, "要恢复的个数：" + list.size());
                            for (e00 historyRecord : list) {
                                no1.q(TAG, "要恢复的sku：" + historyRecord.c.optString("token", historyRecord.c.optString("purchaseToken")));

                                IAPUtils.runNativeOnRestoreProduct(historyRecord.a, historyRecord.b);
                            }
                        }
                    }
                });
    }

    /**
     * Requests "subs" history; on success it only logs and forwards nothing.
     */
    private void getPurchaseHistory() {
        j00.a historyParams = new j00.a();
        historyParams.a = "subs";
        myBillingClient.g(
                historyParams.a(),
                new f00() {
                    @Override
                    public void onPurchaseHistoryResponse(xz billingResult, List<e00> list) {
                        if (billingResult.a == 0) {
                            no1.q(TAG, "ss");

                            if (list != null) {
                                for (e00 historyRecord : list) {
                                    String originalJson = historyRecord.a;
                                }
                            }
                        }
                    }
                });
    }

    private void notifyBillingError(String s) {
    }

    private void runNativeOnPurchased(d00 purchase) {
        no1.q(TAG, "runNativeOnPurchased() 开始向服务器校验订单...");
        try {
            // One JSONObject is reused, so each sku overwrites "transInfo" and "oriJson" and
            // triggers a separate native call with field b. For example, two skus give two calls,
            // and a sku without stored details sends an empty transInfo.
            ArrayList<String> skuList = purchase.a();
            JSONObject jsonObject = new JSONObject();
            for (String productId : skuList) {
                jsonObject.put("transInfo", this.getTransInfo(purchase, productId));
                jsonObject.put("oriJson", purchase.a);

                no1.q(TAG, "runNativeOnPurchased() purchase:" + purchase.a + " " + purchase.b);
                IAPUtils.runNativeOnPurchased(jsonObject.toString(), purchase.b);
            }
        } catch (JSONException e) {
            no1.q(TAG, "runNativeOnPurchased() Catch Error: " + e);
        }
    }

    // Signatures are not checked locally; every purchase is accepted.
    private boolean isSignatureValid(d00 purchase) {
        return true;
    }

    public void onSignatureVerified(String productId) {

        // Scans every collected purchase and acts on each product id that matches. Consumables go
        // to handleConsumablePurchasesAsync, which skips repeated tokens; other products are
        // acknowledged again on every call. Matched purchases stay in the list.
        for (d00 purchase : myPurchasesResultList) {
            no1.q(TAG, "onSignatureVerified: " + purchase.a() + " productId :" + productId);
            for (String productIdTmp : purchase.a()) {
                if (productIdTmp.equals(productId)) {
                    no1.q(TAG, "onSignatureVerified 1: " + productIdTmp + " productId :" + productId);
                    if (IAPUtils.getProductType(productId) == IAPUtils.ProductType.Consumables) {
                        handleConsumablePurchasesAsync(purchase);
                    } else {
                        acknowledgeNonConsumablePurchasesAsync(purchase);
                    }
                }
            }

        }
    }

}
