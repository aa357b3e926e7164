/*
 * Defers a worker notification that takes one product id: kind 0 calls notifyPurchaseSuccess and
 * any other kind calls notifyNotReady, both with the stored worker and string.
 */
package com.belvalix.iap.worker;

public final class WorkerStringTaskRunnable implements Runnable {

    public final int kind;
    public final String argument;
    public final IAPWorker worker;

    public WorkerStringTaskRunnable(IAPWorker iAPWorker, String str, int kind) {
        this.kind = kind;
        this.worker = iAPWorker;
        this.argument = str;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String productId = this.argument;
        IAPWorker iAPWorker = this.worker;
        switch (kind) {
            case 0:
                IAPWorker.notifyPurchaseSuccess(iAPWorker, productId);
                return;
            default:
                IAPWorker.notifyNotReady(iAPWorker, productId);
                return;
        }
    }
}
