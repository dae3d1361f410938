/*
 * A stand-in for Huawei IAP (com.huawei.hms:iap), which can't be had here: no Maven registry serves
 * it and there is no Huawei payment service on this machine. It holds only the members the app
 * calls (ExtendFreeTrialActivity) and answers unpaid: the client's parsePurchaseResultInfoFromIntent
 * returns a result whose return code is a failure or cancel, never success.
 */
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
    private Iap() {
    }

    /** The payment client for this screen. */
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
