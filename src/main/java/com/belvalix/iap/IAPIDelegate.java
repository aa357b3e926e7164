/*
 * Callbacks the IAP layer reports through: product lists after a sync or restore, success or
 * failure of one product with an IAPErrorCode number and message, and screen lock and unlock
 * requests.
 */
package com.belvalix.iap;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * @brief IAP 结果回调接口，由 IAPUtils 实现
 */
public interface IAPIDelegate {

    void syncPurchasedProducts(@NonNull List<String> productIds);

    void onRestorePurchasesFinished(@NonNull List<String> productIds);

    void onProductInfoSyncFinished();

    void onProductPurchaseSuccess(@NonNull String productId);

    void onProductPurchaseFail(@NonNull String productId, int errorCode, @NonNull String errorMessage);

    void lockScreen();

    void unlockScreen();
}
