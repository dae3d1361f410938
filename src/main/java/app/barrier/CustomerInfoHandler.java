/*
 * Handles the result of a customer-info request from the purchases library in one of two ways,
 * picked by kind. With kind 0 the target is a MoreFragment: success opens the store's subscription
 * management URL in a viewer, and failure or a missing URL shows a toast. With any other kind the
 * target is an OfferingsRefreshCallback whose context and purchasesManager fields feed analytics.
 * An active premium entitlement becomes user properties plus once-only events for trial start,
 * trial end, first subscription, renewal and cancellation. Boolean keys in Prefs record which of
 * these were sent, so repeated callbacks for the same state report nothing new.
 */
package app.barrier;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.callaza.beta.R;

import app.libversion.Analytics;
import app.data.entity.AnalyticsParam;
import app.common.OfferingsRefreshCallback;
import app.config.SubscriptionConfig;
import app.core.Prefs;
import formatting.DateFormatter;
import app.gate.AppUtils;
import app.gate.DateUtils;
import app.onboarding.PurchasesManager;
import formats.DateFormat;
import dialogs.PurchaseAnalyticsHandler;

import java.util.Date;

/**
 * One class serves both callers. Every callback reads kind and target as set by the constructor,
 * so the kind chosen must match the target's type.
 */
public final class CustomerInfoHandler implements ReceiveCustomerInfoCallback {
    // 0: opens the subscription management page for a MoreFragment; otherwise: reports the premium entitlement to analytics
    public final int kind;
    /**
     * Cast to MoreFragment when kind is 0 and to OfferingsRefreshCallback otherwise; a target of
     * the other type throws ClassCastException on the first callback.
     */
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public CustomerInfoHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
    public final void onError(PurchasesError purchasesError) {
        // Only kind 0 reacts to a failure. The analytics kind stays silent and leaves every stored
        // flag untouched, so a later successful callback can still report.
        switch (this.kind) {
            case 0:
                MoreFragment fragment = (MoreFragment) this.target;
                AppUtils.showToast(0, fragment.requireContext(), fragment.getString(R.string.error_occurred_try_again_later));
                return;
            default:
                return;
        }
    }

    @Override // com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
    public final void onReceived(CustomerInfo customerInfo) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The library gives null when it has no management URL for this customer, so that
                // case shows the store-URL error toast instead of building an intent with no data.
                Uri managementURL = customerInfo.getManagementURL();
                if (managementURL == null) {
                    MoreFragment fragment = (MoreFragment) obj;
                    AppUtils.showToast(0, fragment.requireContext(), fragment.getString(R.string.error_cant_open_play_store_url));
                    return;
                } else {
                    ((MoreFragment) obj).startActivity(new Intent("android.intent.action.VIEW", managementURL));
                    return;
                }
            default:
                // Only the active "callaza_premium" entitlement is considered; without it nothing
                // below runs, so a lapsed or never-bought subscription sends no analytics at all.
                EntitlementInfo entitlementInfo = (EntitlementInfo) customerInfo.getEntitlements().getActive().get("callaza_premium");
                if (entitlementInfo != null) {
                    // Everything below also needs the app's own premium configuration flag. With
                    // an active entitlement but configPremium false, no property or event is sent.
                    if (SubscriptionConfig.getInstance((Context) ((OfferingsRefreshCallback) obj).context).configPremium) {
                        // The plan property is refreshed on every qualifying callback, before the
                        // once-per-date guard below.
                        Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo)), "subscription frequency");
                        Date latestPurchaseDate = entitlementInfo.getLatestPurchaseDate();
                        ((PurchasesManager) ((OfferingsRefreshCallback) obj).purchasesManager).getClass();
                        // The key embeds the formatted latest purchase date, so each new purchase
                        // or renewal date gets its own key. A callback whose latest purchase date
                        // formats to the same string as an earlier one finds the key already set
                        // and skips the whole trial, subscription and renewal block.
                        String str = "subscribed_last_purchased_" + DateUtils.format(DateFormat.DDMMYYYY, latestPurchaseDate);
                        if (!Prefs.getBoolean((Context) ((OfferingsRefreshCallback) obj).context, str)) {
                            // The key is stored before any event is sent, so if a later step
                            // throws, the same purchase date is not reported again.
                            Prefs.putBoolean(str, true, (Context) ((OfferingsRefreshCallback) obj).context);
                            if (entitlementInfo.getPeriodType() == PeriodType.NORMAL) {
                                // A trial recorded earlier by the TRIAL branch below, now seen
                                // with a NORMAL period, means the trial turned into a paid plan.
                                // The flag is cleared in memory and in Prefs, so trial ended is
                                // reported once.
                                if (SubscriptionConfig.getInstance((Context) ((OfferingsRefreshCallback) obj).context).playStoreTrialStarted) {
                                    SubscriptionConfig subscriptionConfig = SubscriptionConfig.getInstance((Context) ((OfferingsRefreshCallback) obj).context);
                                    subscriptionConfig.playStoreTrialStarted = false;
                                    Prefs.putBoolean("PLAY_STORE_TRIAL_STARTED", false, (Context) ((OfferingsRefreshCallback) obj).context);
                                    Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(Boolean.FALSE, "trial active");
                                    Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(Boolean.TRUE, "trial ended");
                                    // The trial's end date reported here is the latest purchase
                                    // date of the paid entitlement.
                                    Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).trackEvent("trial ended", new AnalyticsParam[]{new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo))), new AnalyticsParam("date ended", DateFormatter.format(latestPurchaseDate))});
                                }
                                // The package is looked up by the purchased product id. When
                                // findPackage gives null, currency and prices fall back to
                                // "unknown" and the amount to 0.
                                com.revenuecat.purchases.Package packageR = ((PurchasesManager) ((OfferingsRefreshCallback) obj).purchasesManager).findPackage(PurchasesManager.getPurchasedProductId(customerInfo));
                                Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(packageR != null ? packageR.getProduct().getPrice().getCurrencyCode() : "unknown", "currency");
                                // This flag separates the first paid subscription from later ones.
                                // It is set only in the else branch, so the first NORMAL period
                                // seen reports premium subscribed and each later new purchase date
                                // reports premium renewed.
                                if (Prefs.getBoolean((Context) ((OfferingsRefreshCallback) obj).context, "premium_subscribed_first_time_sent_to_analytics")) {
                                    // Price micros are divided by one million: 4,990,000 micros
                                    // becomes 4.99 in the product's currency.
                                    Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setDoubleProperty("amount spent", (packageR != null ? packageR.getProduct().getPrice().getAmountMicros() : 0.0d) / 1000000.0d);
                                    String currencyCode = packageR != null ? packageR.getProduct().getPrice().getCurrencyCode() : "unknown";
                                    String formatted = packageR != null ? packageR.getProduct().getPrice().getFormatted() : "unknown";
                                    Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).trackEvent("premium renewed", new AnalyticsParam[]{new AnalyticsParam("currency", currencyCode), new AnalyticsParam("amount spent", formatted), new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo)))});
                                } else {
                                    Prefs.putBoolean("premium_subscribed_first_time_sent_to_analytics", true, (Context) ((OfferingsRefreshCallback) obj).context);
                                    ((PurchasesManager) ((OfferingsRefreshCallback) obj).purchasesManager).getClass();
                                    Context context = (Context) ((OfferingsRefreshCallback) obj).context;
                                    Analytics.getInstance(context).setProperty(Boolean.TRUE, "premium subscribed");
                                    Analytics.getInstance(context).setProperty(Boolean.TRUE, "has premium");
                                    String format = DateFormatter.format(entitlementInfo.getLatestPurchaseDate());
                                    double amountMicros = packageR != null ? packageR.getProduct().getPrice().getAmountMicros() : 0.0d;
                                    // The install time from AppUtils is compared with the
                                    // entitlement's original purchase date. Only a subscription
                                    // first bought after this install sends the premium subscribed
                                    // events and the date and amount properties. One bought
                                    // earlier only gets the premium subscribed and has premium
                                    // properties set above.
                                    long firstInstallTime = AppUtils.getFirstInstallTime(context);
                                    Date date = new Date(firstInstallTime);
                                    Date originalPurchaseDate = entitlementInfo.getOriginalPurchaseDate();
                                    if (originalPurchaseDate.after(date)) {
                                        String formatted2 = packageR != null ? packageR.getProduct().getPrice().getFormatted() : "unknown";
                                        // The same first subscription goes to two sinks:
                                        // PurchaseAnalyticsHandler with snake_case names, then
                                        // Analytics with spaced names.
                                        PurchaseAnalyticsHandler.getAnalytics(context).logEventWithParams("premium_subscribed", "subs_frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo)), "amount_spent", formatted2);
                                        Analytics.getInstance(context).trackEvent("premium subscribed", new AnalyticsParam[]{new AnalyticsParam("date subscribed", format), new AnalyticsParam("amount spent", formatted2), new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo)))});
                                        Analytics.getInstance(context).setProperty(format, "date subscribed");
                                        Analytics.getInstance(context).setDoubleProperty("amount spent", amountMicros / 1000000.0d);
                                        Analytics.getInstance(context).setProperty(Boolean.TRUE, "ever premium subscribed");
                                        // Guarded by its own flag, so the initial subscription
                                        // date, length and channel are written only once.
                                        if (!Prefs.getBoolean(context, "INITIAL_SUBS_INFO_SENT_TO_ANALYTICS")) {
                                            Analytics.getInstance(context).setProperty(DateFormatter.format(originalPurchaseDate), "initial subscription date");
                                            Analytics.getInstance(context).setProperty(PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo)), "initial subscription length");
                                            Analytics.getInstance(context).setProperty("play store", "initial subscription channel");
                                            Prefs.putBoolean("INITIAL_SUBS_INFO_SENT_TO_ANALYTICS", true, context);
                                        }
                                    }
                                }
                            } else if (entitlementInfo.getPeriodType() == PeriodType.TRIAL) {
                                ((PurchasesManager) ((OfferingsRefreshCallback) obj).purchasesManager).getClass();
                                Context context2 = (Context) ((OfferingsRefreshCallback) obj).context;
                                com.revenuecat.purchases.Package packageR2 = ((PurchasesManager) ((OfferingsRefreshCallback) obj).purchasesManager).findPackage(PurchasesManager.getPurchasedProductId(customerInfo));
                                Analytics.getInstance(context2).setProperty(packageR2 != null ? packageR2.getProduct().getPrice().getCurrencyCode() : "unknown", "currency");
                                // Both the in-memory config and Prefs record the trial start,
                                // which the NORMAL branch later reads to report trial ended.
                                SubscriptionConfig.getInstance(context2).playStoreTrialStarted = true;
                                Prefs.putBoolean("PLAY_STORE_TRIAL_STARTED", true, context2);
                                Date expirationDate = entitlementInfo.getExpirationDate();
                                // The trial start comes from the customer's original purchase
                                // date, falling back to now when the library has none.
                                Date originalPurchaseDate2 = customerInfo.getOriginalPurchaseDate();
                                if (originalPurchaseDate2 == null) {
                                    originalPurchaseDate2 = DateUtils.now();
                                }
                                // Trial length is the day count from start to expiration, floored
                                // at 0, so an expiration before the start never reports a negative
                                // length.
                                long max = Math.max(0L, DateUtils.daysBetween(originalPurchaseDate2, expirationDate));
                                Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(Boolean.TRUE, "trial active");
                                Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(Boolean.TRUE, "ever had trial");
                                Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(DateFormatter.format(originalPurchaseDate2), "trial started date");
                                Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).setProperty(Long.valueOf(max), "trial length");
                                Analytics.getInstance((Context) ((OfferingsRefreshCallback) obj).context).trackEvent("trial started", new AnalyticsParam[]{new AnalyticsParam("days", Long.valueOf(max)), new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo))), new AnalyticsParam("date started", DateFormatter.format(originalPurchaseDate2))});
                                PurchaseAnalyticsHandler.getAnalytics((Context) ((OfferingsRefreshCallback) obj).context).logEvent("trial started", null, null);
                            }
                        }
                        // The cancellation check sits outside the per-date guard, so it runs on
                        // every qualifying callback. willRenew false with an expiration date means
                        // renewal was turned off while the entitlement is still active.
                        if (!entitlementInfo.getWillRenew()) {
                            Date expirationDate2 = entitlementInfo.getExpirationDate();
                            if (expirationDate2 != null) {
                                ((PurchasesManager) ((OfferingsRefreshCallback) obj).purchasesManager).getClass();
                                Context context3 = (Context) ((OfferingsRefreshCallback) obj).context;
                                Date unsubscribeDetectedAt = entitlementInfo.getUnsubscribeDetectedAt();
                                // Trial and paid cancellations each have their own once-only flag.
                                // A trial cancellation and a later paid cancellation can both be
                                // reported, but each only once.
                                if (entitlementInfo.getPeriodType() == PeriodType.TRIAL && !Prefs.getBoolean(context3, "sent_trial_cancelled_to_analytics")) {
                                    Prefs.putBoolean("sent_trial_cancelled_to_analytics", true, context3);
                                    // Days left counts from now to expiration, so an expiration 3
                                    // days away sends 3. The cancel date falls back to "unknown"
                                    // when the library has no detection time.
                                    long daysBetween = DateUtils.daysBetween(DateUtils.now(), expirationDate2);
                                    Analytics.getInstance(context3).trackEvent("trial cancelled", new AnalyticsParam[]{new AnalyticsParam("days left", Long.valueOf(daysBetween)), new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo))), new AnalyticsParam("date cancelled", unsubscribeDetectedAt != null ? DateFormatter.format(unsubscribeDetectedAt) : "unknown")});
                                } else if (entitlementInfo.getPeriodType() == PeriodType.NORMAL && !Prefs.getBoolean(context3, "sent_premium_cancelled_to_analytics")) {
                                    Prefs.putBoolean("sent_premium_cancelled_to_analytics", true, context3);
                                    long daysBetween2 = DateUtils.daysBetween(DateUtils.now(), expirationDate2);
                                    Analytics.getInstance(context3).trackEvent("premium cancelled", new AnalyticsParam[]{new AnalyticsParam("days left until no premium", Long.valueOf(daysBetween2)), new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(customerInfo))), new AnalyticsParam("date cancelled", unsubscribeDetectedAt != null ? DateFormatter.format(unsubscribeDetectedAt) : "unknown")});
                                    Analytics.getInstance(context3).setProperty(Boolean.TRUE, "ever premium cancelled");
                                    Analytics.getInstance(context3).setProperty(Boolean.TRUE, "premium cancelled");
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
