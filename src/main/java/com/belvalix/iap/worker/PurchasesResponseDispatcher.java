/*
 * Routes a purchases-query response to one of three IAPWorker processors, chosen by the kind fixed
 * at construction: 0 goes to processHistoryQueryResult, 1 to processRestoreResult and any other
 * value to processQueryResult, each given the billing result, worker and list.
 */
package com.belvalix.iap.worker;

import W0.h_2;
import W0.o_2;

import java.util.List;

public final class PurchasesResponseDispatcher implements o_2 {

    public final int kind;
    public final IAPWorker workerV;

    public PurchasesResponseDispatcher(IAPWorker workerV, int kind) {
        this.kind = kind;
        this.workerV = workerV;
    }

    @Override
    public final void onQueryPurchasesResponse(h_2 billingResult, List list) {
        int kind = this.kind;
        IAPWorker workerV = this.workerV;
        switch (kind) {
            case 0:
                IAPWorker.processHistoryQueryResult(billingResult, workerV, list);
                return;
            case 1:
                IAPWorker.processRestoreResult(billingResult, workerV, list);
                return;
            default:
                IAPWorker.processQueryResult(billingResult, workerV, list);
                return;
        }
    }
}
