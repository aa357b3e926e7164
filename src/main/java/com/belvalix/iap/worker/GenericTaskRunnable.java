/*
 * A single Runnable that carries a numeric kind plus two untyped slots, target and argument, and
 * on run() switches on kind to forward them to one fixed static helper each. The casts happen only
 * when run() executes, so a mismatched pair fails there with ClassCastException rather than at
 * construction. Kinds 0 and 1 reach the purchase workers, 2 builds and stores an analytics metric
 * payload, 8 and 9 wrap other work, and the remaining kinds forward callbacks to ad and analytics
 * library helpers.
 */
package com.belvalix.iap.worker;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.r_2;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tiktok.appevents.k_2;
import com.tiktok.appevents.l_2;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import holder.AnalyticsHolder;

import i.p_2;

import i0.g_2;

import io.appmetrica.analytics.impl.Fg;
import io.appmetrica.analytics.impl.G0_2;
import io.appmetrica.analytics.impl.U_2;
import io.appmetrica.analytics.impl.Yb;
import io.appmetrica.analytics.impl.ug;
import io.appmetrica.analytics.impl.vg;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.bidmachine.E_2;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.h_2;
import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.i_2;
import io.bidmachine.protobuf.Waterfall;

import java.util.Random;

import org.json.JSONObject;

public final class GenericTaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); values 0 to 28 have their own case, and every other value,
     * including negatives, falls to the default.
     */
    public final int kind;
    /**
     * Receiver or first parameter of the chosen call; its required type depends on kind, and for
     * kind 2 it holds the metric name String.
     */
    public final Object target;
    /**
     * Second parameter of the chosen call; for kind 2 an optional JSONObject of metadata, for kind
     * 8 the Runnable to execute, and for kind 9 the Context.
     */
    public final Object argument;

    public GenericTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IAPWorker.notifyPurchasePending((IAPWorker) this.target, (Purchase) this.argument);
                return;
            case 1:
                // Posted by IAPWorkerV8.startPurchase when no stored product details exist for the
                // id; it ends in a ProductNotExist failure reported to the delegate.
                IAPWorkerV8.runProductNotFound((IAPWorkerV8) this.target, (String) this.argument);
                return;
            case 2:
                {
                    String metricName = (String) this.target;
                    JSONObject payload = new JSONObject();
                    try {
                        // If basePayload throws, the empty object created above is kept, so the
                        // metric is still recorded without the common fields.
                        payload = AnalyticsHolder.basePayload();
                    } catch (Exception e) {}
                    JSONObject monitor = new JSONObject();
                    // Labeled block: a failure while putting type or name skips attaching the
                    // monitor, but the payload is still stored below.
                    buildMonitor: {
                        try {
                            monitor.put("type", "metric");
                            monitor.put("name", metricName);
                        } catch (Exception e) {
                            break buildMonitor;
                        }
                        JSONObject meta = (JSONObject) this.argument;
                        try {
                            // A null meta is simply omitted, so the monitor then holds only type
                            // and name, for example {"type":"metric","name":"x"}.
                            if (meta != null) {
                                monitor.put("meta", meta);
                            }
                            payload.put("monitor", monitor);
                        } catch (Exception e) {
                        }
                    }
                    k_2 store = l_2.b;
                    String payloadText = payload.toString();
                    System.currentTimeMillis();
                    store.a(0, payloadText);
                    // Once the collection in l_2.b.b holds five or more entries, l_2.b() is
                    // invoked; below that, stored entries only accumulate.
                    if (l_2.b.b.size() >= 5) {
                        l_2.b();
                    }
                    return;
                }
            case 3:
                // Kinds 3 to 7 forward load, bidding and show callbacks to Unity Ads helpers, with
                // the listener, manager or operation state as target.
                UnityAdsImplementation.a((IUnityAdsLoadListener) this.target, (String) this.argument);
                return;
            case 4:
                BiddingBaseManager.a((BiddingBaseManager) this.target, (BiddingSignals) this.argument);
                return;
            case 5:
                BiddingBaseManager.b((BiddingBaseManager) this.target, (String) this.argument);
                return;
            case 6:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.argument);
                return;
            case 7:
                ShowOperationState.d((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.argument);
                return;
            case 8:
                {
                    Runnable task = (Runnable) this.argument;
                    p_2 owner = (p_2) this.target;
                    try {
                        // The finally makes owner.a() run after the task even when the task
                        // throws; the exception still propagates out of run().
                        task.run();
                    } finally {
                        owner.a();
                    }
                    return;
                }
            case 9:
                {
                    // On API 28 and above the handler comes from g_2.a, otherwise from the plain
                    // Handler constructor; both are given the main looper.
                    Handler handler = Build.VERSION.SDK_INT >= 28 ? g_2.a(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay falls
                    // between 5000 and 5999 ms; a draw of 437 gives 5437 ms.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new r_2((Context) this.argument, 2), nextInt + 5000);
                    return;
                }
            case 10:
                // Kinds 10 to 13 forward error details, a U_2 value, an Fg value or a Throwable to
                // the appmetrica helpers; kind 12 casts target to vg but calls the static ug.a.
                G0_2.a((G0_2) this.target, (PluginErrorDetails) this.argument);
                return;
            case 11:
                Yb.a((Yb) this.target, (U_2) this.argument);
                return;
            case 12:
                ug.a((vg) this.target, (Fg) this.argument);
                return;
            case 13:
                vg.b((Fg) this.target, (Throwable) this.argument);
                return;
            case 14:
                E_2.c((E_2) this.target, (Context) this.argument);
                return;
            case 15:
                WaterfallLoader.c((WaterfallLoader) this.target, (Waterfall.Configuration.AdUnit) this.argument);
                return;
            case 16:
                // Kinds 16 to 20 go to the v21_0_0 loader callbacks and 21 to 23 to its h_2
                // classes, while 24 to 28 and the default use v22_0_0 classes; each pairs a
                // listener with a LoadAdError, an AdValue or a loaded ad.
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.a_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.a_2) this.target,
                        (LoadAdError) this.argument);
                return;
            case 17:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2) this.target,
                        (AdValue) this.argument);
                return;
            case 18:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2.a_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2.a_2) this.target,
                        (AdManagerInterstitialAd) this.argument);
                return;
            case 19:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2.a_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2.a_2) this.target,
                        (LoadAdError) this.argument);
                return;
            case 20:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.f_2.b_2) this.target,
                        (AdValue) this.argument);
                return;
            case 21:
                h_2.a_2.b((h_2.a_2) this.target, (LoadAdError) this.argument);
                return;
            case 22:
                h_2.a_2.a((h_2.a_2) this.target, (RewardedAd) this.argument);
                return;
            case 23:
                h_2.b_2.a((h_2.b_2) this.target, (AdValue) this.argument);
                return;
            case 24:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.a_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.a_2) this.target,
                        (LoadAdError) this.argument);
                return;
            case 25:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b_2) this.target,
                        (AdValue) this.argument);
                return;
            case 26:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2.a_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2.a_2) this.target,
                        (LoadAdError) this.argument);
                return;
            case 27:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2.a_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2.a_2) this.target,
                        (AdManagerInterstitialAd) this.argument);
                return;
            case 28:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2.b_2) this.target,
                        (AdValue) this.argument);
                return;
            default:
                // Any kind not matched above lands here, so an unexpected kind still casts target
                // to i_2.a_2 and argument to RewardedAd and throws ClassCastException if they are
                // anything else.
                i_2.a_2.a((i_2.a_2) this.target, (RewardedAd) this.argument);
                return;
        }
    }
}
