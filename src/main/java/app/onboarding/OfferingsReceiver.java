/*
 * Handles the billing library's answer to an offerings request by merging the current offering's
 * packages into the manager's set, then passes success or failure on to an optional listener.
 */
package app.onboarding;

import static app.onboarding.PurchasesManager.TAG;

import android.util.Log;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.List;

public final class OfferingsReceiver implements ReceiveOfferingsCallback {
    public final OfferingsListener callback;
    public final PurchasesManager manager;

    public OfferingsReceiver(PurchasesManager manager, OfferingsListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceived(@NonNull Offerings offerings) {
        Log.d(TAG, "Offerings received");
        if (offerings.getCurrent() != null) {
            final List<Package> packages = offerings.getCurrent().getAvailablePackages();
            // The set keeps packages from earlier fetches and adds only those not equal to ones it
            // already holds.
            manager.packages.addAll(packages);

            Log.d(TAG, "Default / current Offering not null.");
            // Logs every package in the set, not only the ones just added.
            for (final Package fetchedPackage : manager.packages) {
                Log.d(TAG, "Package fetched: " + fetchedPackage.getProduct());
            }
        }

        // Success is reported even when there is no current offering and nothing was added.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(@NonNull PurchasesError error) {
        Log.d(TAG, "Purchase get offerings error: " + error.getMessage() + ", underlying error: " + error.getUnderlyingErrorMessage());

        if (callback != null) {
            callback.onError(error);
        }
    }
}
