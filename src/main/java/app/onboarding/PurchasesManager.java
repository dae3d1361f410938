/*
 * Owns the billing library setup and the cached store packages for premium purchases. A lazily
 * created shared instance configures the library with the user's email as the app user ID, then
 * fetches offerings into the packages set. Purchase, subscription check and refresh calls fall
 * back to configuring first while the configured flag is false, handing over a continuation to run
 * afterwards. A confirmed subscription flows into onSubscribed, which records analytics, informs
 * the server, greets the user and persists the premium flag. Static helpers read plan names and
 * trial lengths and show purchase errors.
 */
package app.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.SubscriptionOption;
import com.revenuecat.purchases.models.SubscriptionOptions;
import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.User;

import java.util.HashSet;
import java.util.Set;

import app.adapters.NoOpDialogListener;
import app.callbacks.MainActivityObserver;
import app.config.AppConfig;
import app.config.SubscriptionConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.billing.ScheduleManager;
import app.gate.AppUtils;
import app.ui.message.MultiRoleHolder;
import app.libversion.Analytics;
import notifications.NotificationHelper;
import app.data.AppDataStore;
import app.common.ConfigCallback;
import app.common.OfferingsRefreshCallback;
import app.data.entity.PurchaseContinuation;

public class PurchasesManager {
	static final String TAG = "PurchasesManager";

	public static PurchasesManager instance;

	/**
	 * Filled asynchronously by OfferingsReceiver; it stays empty until the first offerings
	 * response arrives, so lookups before then return null.
	 */
	public final HashSet<Package> packages = new HashSet<>();
	/**
	 * Set only after Purchases.configure; each library call below checks it first and otherwise
	 * takes the configure path.
	 */
	public boolean configured = false;

	public static PurchasesManager getInstance(final Context context) {
		if (instance == null) {
			instance = new PurchasesManager(context);
		}
		return instance;
	}

	public PurchasesManager(Context context) {
		configure(context, null, null);
	}

	public void configure(Context context, final String userEmail, final OfferingsListener callback) {
		Log.d(TAG, "Trying to configure RevenueCat");

		// An explicit email wins; without one a stored user is required. When neither exists, the
		// callback gets a null error, so listeners must accept null.
		if (userEmail == null && !AppConfig.getInstance(context).hasUser()) {
			Log.d(TAG, "Can't configure: no email found");

			if (callback != null) {
				callback.onError(null);
			}
			return;
		}

		final String email = userEmail != null ? userEmail : AppConfig.getInstance(context).user.getEmail();

		Log.d(TAG, "Configuring with email " + email);
		final PurchasesConfiguration.Builder builder = new PurchasesConfiguration.Builder(context, "YOUR_REVENUECAT_API_KEY");
		builder.appUserID(email);
		Purchases.configure(builder.build());
		configured = true;

		// Offerings are fetched without a listener, so the callback below fires as soon as
		// configuration is done, before any packages arrive.
		fetchOfferings(null);

		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void fetchOfferings(OfferingsListener callback) {
		if (configured) {
			Purchases.getSharedInstance().getOfferings(new OfferingsReceiver(this, callback));
		} else {
			Log.d(TAG, "Not configured -- can't fetch current offering packages");
		}
	}

	public void checkSubscription(final Context context) {
		Log.d(TAG, "Checking whether user is subscribed");

		if (configured) {
			Purchases.getSharedInstance().getCustomerInfo(new PurchaseCallback2(this, context, 1));
		} else {
			configure(context, null, new MultiRoleHolder(this, 24, context));
		}
	}

	/** The subscription check under the names MainActivity and MultiRoleHolder call it by. */
	public void restorePurchases(final Context context) {
		checkSubscription(context);
	}

	public void updatePremiumStatus(final Context context) {
		checkSubscription(context);
	}

	@NonNull
	public static String getPurchasedProductId(CustomerInfo customerInfo) {
		// Takes the first element of the set; with several purchased products, which one comes
		// first depends on the set's iteration order. An empty history yields an empty string,
		// which getPlanName maps to unknown.
		final Set<String> allPurchaseIds = customerInfo.getAllPurchasedProductIds();
		return allPurchaseIds.size() > 0 ? allPurchaseIds.iterator().next() : "";
	}

	public static String getPlanName(final String productId) {
		// Only the three listed product IDs are recognized; anything else, including an empty ID,
		// gives unknown.
		switch (productId) {
			case "callaza_subscription_monthly:p1m":
				return "month";
			case "callaza_subscription_yearly:p1y":
				return "year";
			case "callaza_subscription_lifetime":
				return "lifetime";
			default:
				return "unknown";
		}
	}

	/**
	 * Converts the free phase's billing period to days, counting a month as 30 and a year as 365;
	 * for example, a two-week trial gives 2 * 7 = 14. Returns -1 when the product has no
	 * subscription options, no free trial, or an unlisted unit.
	 */
	public static int freeTrialDays(Package pPackage) {
		final SubscriptionOptions subscriptionOptions = pPackage.getProduct().getSubscriptionOptions();
		if (subscriptionOptions != null) {
			final SubscriptionOption freeTrial = subscriptionOptions.getFreeTrial();
			if (freeTrial != null) {
				final Period freePhase = freeTrial.getFreePhase().getBillingPeriod();

				switch (freePhase.getUnit()) {
					case DAY:
						return freePhase.getValue();
					case WEEK:
						return freePhase.getValue() * 7;
					case MONTH:
						return freePhase.getValue() * 30;
					case YEAR:
						return freePhase.getValue() * 365;
					default:
						break;
				}
			}
		}

		return -1;
	}

	public static int getTrialDays(Package pPackage) {
		return freeTrialDays(pPackage);
	}

	/**
	 * Linear scan by store product ID; returns null when nothing matches, including before
	 * offerings have loaded.
	 */
	public Package findPackage(final String productIdentifier) {
		for (Package aPackage : packages) {
			if (aPackage.getProduct().getId().equals(productIdentifier)) {
				return aPackage;
			}
		}
		return null;
	}

	public Package getPackage(final String productIdentifier) {
		return findPackage(productIdentifier);
	}

	public void purchase2(final Activity activity, final Package pPackage, final PurchaseListener listener) {
		Log.d(TAG, "Launching purchase flow");
		if (configured) {
			Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(activity, pPackage).build(),
					new PurchaseFlowCallback(this, listener, activity));
		} else {
			Log.d(TAG, "Not configured yet: trying to configure now");
			// The continuation carries the package and listener, so the purchase can resume once
			// configuration completes.
			configure(activity, null, new PurchaseContinuation(this, activity, pPackage, listener));
		}
	}

	/**
	 * When already configured, refreshes offerings; otherwise configures, which fetches offerings
	 * itself.
	 */
	public void ensureConfigured(final Context context) {
		if (configured) {
			fetchOfferings(new OfferingsRefreshCallback(this, context, 25));
		} else {
			configure(context, null, new ConfigCallback(this, 23, context));
		}
	}

	/** ensureConfigured under the name MainActivity calls it by. */
	public void refreshPurchases(final Context context) {
		ensureConfigured(context);
	}

	public void onSubscribed(Context context, CustomerInfo customerInfo) {
		Log.d(TAG, "User subscribed to premium.");
		// The plan name comes from the first purchased product ID; for example, the yearly product
		// yields year.
		Analytics.getInstance(context).setUserProperty(getPlanName(getPurchasedProductId(customerInfo)), "subscription frequency");
		Analytics.getInstance(context).setUserProperty(true, "has premium");
		Analytics.getInstance(context).setUserProperty(true, "premium subscribed");

		final User user = AppConfig.getInstance(context).user;
		if (user != null) {
			Log.d("PremiumServer", "Sending user subscribed data to server for user " + user.getUserId());
			// The request carries no parameters and is sent only when a user is stored.
			ApiClient.sendRequest(1,
					"https://backend.example/api/v1/premium-subscribed",
					new String[0],
					new Object[0],
					context,
					"PremiumServer");
		}

		// Access is read before configPremium is set below. So the greeting, the schedule
		// activation and the start of the main screen happen only for users who lacked access
		// until now.
		final boolean hasAccess = SubscriptionConfig.getInstance(context).checkAccess(context);
		if (!hasAccess) {
			final Intent i = new Intent(context, MainActivity.class);

			notifyUser(context.getString(R.string.congratulations),
					context.getString(R.string.successfully_subscribed_to_premium), i);

			ScheduleManager.getInstance().setAllActive(context, true, true);
			AppUtils.showToast(0, context, context.getString(R.string.successfully_subscribed_to_premium));

			context.startActivity(i);
		}

		SubscriptionConfig.getInstance(context).configPremium = true;
		// Persisted so the premium flag survives a restart; ensureConfigured then refreshes
		// offerings.
		Prefs.putBoolean("CONFIG_PREMIUM", true, context);
		ensureConfigured(context);
	}

	public static void notifyUser(String title, String message, Intent i) {
		Log.d(TAG, "Notifying user about subscription with title " + title + ", message: " + message);

		// Uses the activity tracked by MainActivityObserver; when none is recorded, no
		// notification is shown.
		final Context context = MainActivityObserver.getInstance().activity;
		if (context != null) {
			// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
			final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);

			final NotificationHelper helper = NotificationHelper.getInstance(context);
			helper.showNotification(context, title, message, 1, pendingIntent, androidx.camera.core.impl.HiddenNotificationStore.getInstance().getNotificationId(), Icon.createWithResource(context, R.drawable.ic_callaza_notification),
					AppUtils.drawableToBitmap(AppDataStore.getInstance().getAppIcon(context, context.getPackageName())), "Calmly Premium");
		}
	}

	public static void showNotification(String title, String message, Intent i) {
		notifyUser(title, message, i);
	}

	public static void showPurchaseError(FragmentActivity activity, PurchasesErrorCode code, String msg) {
		// Cancellation is silent; StoreProblemError gets a dialog and every other code a toast
		// with the given message.
		if (code != PurchasesErrorCode.PurchaseCancelledError) {
			boolean shownException = false;

			if (code == PurchasesErrorCode.StoreProblemError) {
				shownException = true;

				new AlertDialog.Builder(activity, R.style.CallazaDefaultDialogTheme)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.transaction_error)
						.setMessage(R.string.store_purchases_error_message_description)
						.setPositiveButton(activity.getString(android.R.string.ok), new NoOpDialogListener(2))
						.show();
			}

			if (!shownException) {
				AppUtils.showToast(1, activity, msg);
			}
		}
	}
}
