/*
 * Outcome of an offerings request; onError may receive null when configuration could not run.
 */
package app.onboarding;

import com.revenuecat.purchases.PurchasesError;

public interface OfferingsListener {
    void onSuccess();

    void onError(PurchasesError error);
}
