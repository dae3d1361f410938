/*
 * Receives a purchase result message and success flag, or an error code with a display message
 * that is empty on cancellation.
 */
package app.onboarding;

import com.revenuecat.purchases.PurchasesErrorCode;

public interface PurchaseListener {
    void onResult(String msg, boolean success);

    void onPurchaseError(PurchasesErrorCode code, String msg);
}
