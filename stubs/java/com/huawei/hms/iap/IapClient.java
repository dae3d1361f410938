/*
 * A stand-in for Huawei IAP (com.huawei.hms:iap), which can't be had here. It answers unpaid:
 * parsePurchaseResultInfoFromIntent returns a result whose return code is a failure or cancel,
 * never success, since no payment service ran that could have taken a payment.
 */
package com.huawei.hms.iap;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

public final class IapClient {
    IapClient() {
    }

    /**
     * Reads the result a payment screen returned. A result that carries nothing is the user backing
     * out (cancel); any other result is a failure, and no purchase data or signature is passed on.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        int returnCode = extras == null || extras.isEmpty()
                ? OrderStatusCode.ORDER_STATE_CANCEL
                : OrderStatusCode.ORDER_STATE_FAILED;
        return new PurchaseResultInfo(returnCode, null, null);
    }
}
