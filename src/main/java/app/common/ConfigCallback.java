package app.common;

import android.content.Context;
import android.util.Log;

import com.revenuecat.purchases.PurchasesError;

import app.onboarding.OfferingsListener;
import app.onboarding.PurchasesManager;

/**
 * Kind 23 (PurchasesManager.ensureConfigured): RevenueCat was not configured yet; once it is, the
 * offerings and the subscription are refreshed as ensureConfigured does when already configured.
 */
public final class ConfigCallback implements OfferingsListener {
    public final PurchasesManager purchasesManager;
    public final int kind;
    public final Context context;

    public ConfigCallback(PurchasesManager purchasesManager, int kind, Context context) {
        this.purchasesManager = purchasesManager;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        purchasesManager.ensureConfigured(context);
    }

    @Override
    public final void onError(PurchasesError error) {
        // null when there is no user to configure with
        Log.d("PurchasesManager", "Not configured - can't refresh offerings: " + (error == null ? "no user" : error.getMessage()));
    }
}
