/*
 * A stand-in for Huawei IAP (com.huawei.hms:iap), which can't be had here: the result of a purchase
 * as IapClient.parsePurchaseResultInfoFromIntent gives it. The stand-in answers unpaid, so its
 * return code is a failure or cancel, never success.
 */
package com.huawei.hms.iap.entity;

public final class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    /** One of the OrderStatusCode values. */
    public int getReturnCode() {
        return returnCode;
    }

    /** The signed purchase data (JSON); null when nothing was bought. */
    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    /** The signature of getInAppPurchaseData(); null when nothing was bought. */
    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
