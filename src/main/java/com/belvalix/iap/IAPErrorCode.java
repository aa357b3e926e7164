/*
 * Fixed code and English message for each purchase-failure reason, with codes 1 to 7 in
 * declaration order.
 */
package com.belvalix.iap;

/**
 * @brief 购买失败时交给 native 的错误码和错误信息
 */
public enum IAPErrorCode {
    /**
     * The number is what the receiver sees, so renumbering or reusing a code changes how existing
     * failures are reported.
     */
    UserCancel(1, "User canceled the purchase."),
    BillingError(2, "Billing is unavailable."),
    Unknown(3, "Unknown error."),
    NotReady(4, "Products are not synced yet."),
    ProductNotExist(5, "Product does not exist."),
    Pending(6, "Payment is pending."),
    FlowStartError(7, "Purchase flow could not start.");

    private final int errorCode;
    private final String errorMsg;

    IAPErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
