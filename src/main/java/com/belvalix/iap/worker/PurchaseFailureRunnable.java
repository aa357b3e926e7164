/*
 * Posts a start-purchase failure back to IAPWorkerV8: run() passes the stored worker, product id
 * and billing result to runStartPurchaseFailure, which reports FlowStartError to the delegate.
 */
package com.belvalix.iap.worker;

import W0.h_2;

public final class PurchaseFailureRunnable implements Runnable {

    public final int kind;
    public final h_2 billingResult;
    public final String productId;
    public final IAPWorkerV8 workerV8;

    public PurchaseFailureRunnable(IAPWorkerV8 iAPWorkerV8, String str, h_2 billingResult, int kind) {
        this.kind = kind;
        this.workerV8 = iAPWorkerV8;
        this.productId = str;
        this.billingResult = billingResult;
    }

    @Override
    public final void run() {
        IAPWorkerV8.runStartPurchaseFailure(this.workerV8, this.productId, this.billingResult);
    }
}
