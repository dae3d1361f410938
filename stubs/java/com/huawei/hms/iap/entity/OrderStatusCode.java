/*
 * A stand-in for Huawei IAP (com.huawei.hms:iap), which can't be had here: the purchase return codes
 * the app switches on, as distinct compile-time constants (success 0, failed -1 and cancel 60000 as
 * in Huawei's published result-code table; product owned 60051). The stand-in answers unpaid: its
 * IapClient.parsePurchaseResultInfoFromIntent gives ORDER_STATE_CANCEL or ORDER_STATE_FAILED, never
 * ORDER_STATE_SUCCESS.
 */
package com.huawei.hms.iap.entity;

public final class OrderStatusCode {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_FAILED = -1;
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_PRODUCT_OWNED = 60051;

    private OrderStatusCode() {
    }
}
