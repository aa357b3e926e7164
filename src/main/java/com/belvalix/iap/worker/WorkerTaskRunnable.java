/*
 * Defers a worker notification that takes a list: kind 0 goes to notifySyncedProductsAgain, 1, 2
 * and 3 to the three restore-finished variants, 4 to notifyHistoryProducts, and any other value to
 * notifySyncedProducts. The list is held by reference, so changes made to it before run() executes
 * are what the worker receives.
 */
package com.belvalix.iap.worker;

import java.util.ArrayList;

public final class WorkerTaskRunnable implements Runnable {

    public final int kind;
    public final IAPWorker worker;
    public final ArrayList argument;

    public WorkerTaskRunnable(IAPWorker iAPWorker, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.worker = iAPWorker;
        this.argument = arrayList;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        IAPWorker iAPWorker = this.worker;
        ArrayList list = this.argument;
        switch (kind) {
            case 0:
                IAPWorker.notifySyncedProductsAgain(iAPWorker, list);
                return;
            case 1:
                IAPWorker.notifyRestoreFinished(iAPWorker, list);
                return;
            case 2:
                IAPWorker.notifyRestoreFinishedLater(iAPWorker, list);
                return;
            case 3:
                IAPWorker.notifyRestoreFinishedOnce(iAPWorker, list);
                return;
            case 4:
                IAPWorker.notifyHistoryProducts(iAPWorker, list);
                return;
            default:
                IAPWorker.notifySyncedProducts(iAPWorker, list);
                return;
        }
    }
}
