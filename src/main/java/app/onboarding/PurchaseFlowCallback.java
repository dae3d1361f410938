/*
 * Turns the outcome of a purchase flow into listener results. A completed purchase counts as
 * success only if the premium entitlement is present and active. It then marks the user subscribed
 * through the manager, unless premium was already recorded. Errors are mapped to localized
 * messages where a string exists, reported to the listener, and tracked in analytics unless the
 * user cancelled.
 */
package app.onboarding;

import static app.onboarding.PurchasesManager.TAG;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;
import com.callaza.beta.R;

import app.libversion.Analytics;
import app.data.entity.AnalyticsParam;
import app.config.SubscriptionConfig;

public final class PurchaseFlowCallback implements PurchaseCallback {
	public final PurchaseListener listener;
	public final Activity activity;
	public final PurchasesManager manager;

	public PurchaseFlowCallback(PurchasesManager manager, PurchaseListener listener, Activity activity) {
		this.manager = manager;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
		final String premiumEntitlementId = "callaza_premium";
		final EntitlementInfo premiumEntitlement = customerInfo.getEntitlements().get(premiumEntitlementId);

		if (premiumEntitlement != null && premiumEntitlement.isActive()) {
			Log.d(TAG, "Found entitlement - subscribed!");
			// The listener hears of success before the subscription side effects run.
			listener.onResult("", true);

			// Skips onSubscribed when premium is already recorded, so analytics, the server
			// request and the greeting are not repeated.
			if (!SubscriptionConfig.getInstance(activity).configPremium) {
				manager.onSubscribed(activity, customerInfo);
			}
		} else if (premiumEntitlement == null) {
			Log.d(TAG, "Null entitlement...");
			listener.onResult("Entitlement info is null. Please try again", false);
		} else {
			Log.d(TAG, "Entitlement not active: " + premiumEntitlement);
			listener.onResult("Something went wrong with subscribing. Please try again", false);
		}
	}

	@Override
	public void onError(@NonNull PurchasesError error, boolean b) {
		Log.d(TAG, "Purchase flow error: " + error.getMessage() + ", underlying error: " + error.getUnderlyingErrorMessage());
		String msg;

		PurchasesErrorCode code = error.getCode();
		switch (code) {
			case NetworkError:
				msg = activity.getString(R.string.purchases_error_network_error);
				break;
			case PurchaseNotAllowedError:
				msg = activity.getString(R.string.purchases_error_not_allowed_on_device);
				break;
			case ProductAlreadyPurchasedError:
				msg = activity.getString(R.string.purchases_error_already_purchased);
				break;
			case PurchaseInvalidError:
				msg = activity.getString(R.string.purchases_error_purchase_invalid);
				break;
			case PurchaseCancelledError:
				// Cancellation yields an empty message; showPurchaseError in PurchasesManager
				// shows nothing for this code.
				msg = "";
				break;
			// Codes without a localized string pass through the library's own message.
			default:
				msg = error.getMessage();
		}
		listener.onPurchaseError(code, msg);

		// Cancellations are left out of the error analytics.
		if (error.getCode() != PurchasesErrorCode.PurchaseCancelledError) {
			Analytics.getInstance(activity).track("REVENUE_CAT_PURCHASE_ERROR", new AnalyticsParam("error message", msg), new AnalyticsParam("error code", error.getCode()), new AnalyticsParam("original error message from billing", error.getMessage()));
		}
	}
}
