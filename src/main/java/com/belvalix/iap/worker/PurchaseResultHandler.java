/*
 * Binds one purchase to its worker so a billing callback can carry it: onResult forwards the
 * result to processAcknowledgeResult, and onResultWithMessage forwards the result plus its String
 * to processConsumeResult.
 */
package com.belvalix.iap.worker;

import W0.h_2;

import com.android.billingclient.api.Purchase;

public final class PurchaseResultHandler {
    public final Purchase purchase;
    public final IAPWorker worker;

    public PurchaseResultHandler(IAPWorker iAPWorker, Purchase purchase) {
        this.worker = iAPWorker;
        this.purchase = purchase;
    }

    public void onResult(h_2 billingResult) {
        IAPWorker.processAcknowledgeResult(this.worker, this.purchase, billingResult);
    }

    public void onResultWithMessage(String str, h_2 billingResult) {
        IAPWorker.processConsumeResult(this.worker, this.purchase, billingResult, str);
    }


}
