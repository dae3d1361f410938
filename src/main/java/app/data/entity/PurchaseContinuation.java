/*
 * Waits on the offerings callback for a pending purchase request. On success it forwards the
 * stored activity, package and listener to the manager's purchase2; on error it never attempts the
 * purchase and tells the listener configuration failed.
 */
package app.data.entity;

import android.app.Activity;
import android.view.KeyEvent;

import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;

import app.onboarding.OfferingsListener;
import app.onboarding.PurchaseListener;
import app.onboarding.PurchasesManager;

/**
 * Continues a purchase once RevenueCat is configured (PurchasesManager.purchase2): first the
 * activity, second the package, third the listener, fourth the manager.
 */
public final class PurchaseContinuation implements OfferingsListener {

	public Object first;
	public Object second;
	public Object third;
	public Object fourth;

	/**
	 * Arguments are not stored in slot order: result goes to fourth, param to first, error to
	 * second and prefix to third, matching the slot roles above.
	 */
	public PurchaseContinuation(Object result, KeyEvent.Callback param, Object error, Object prefix) {
		this.fourth = result;
		this.first = param;
		this.second = error;
		this.third = prefix;
	}

	@Override
	public final void onSuccess() {
		((PurchasesManager) this.fourth).purchase2((Activity) this.first, (com.revenuecat.purchases.Package) this.second, (PurchaseListener) this.third);
	}

	@Override
	public final void onError(PurchasesError purchasesError) {
		((PurchaseListener) this.third).onPurchaseError(
				PurchasesErrorCode.ConfigurationError,
				"Purchases could not configure. Try again or contact support@appmaker.example");
	}
}
