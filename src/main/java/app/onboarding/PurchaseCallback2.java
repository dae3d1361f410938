/*
 * Handles RevenueCat customer-info results in one of two modes chosen by the constructor's kind: 0
 * follows a logout, any other kind follows a subscription check. After a logout it clears the
 * manager's configured flag and the stored logged-in state. After a check it looks up the
 * callaza_premium entitlement and either marks the user subscribed through PurchasesManager, or,
 * when access is still granted without it, records the ending in Analytics, revokes config premium
 * with a notification and the ended screen, filters schedules and posts to the backend.
 */
package app.onboarding;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.callaza.beta.R;
import com.callaza.beta.activities.premium.CallazaPremiumSubscriptionEndedActivity;
import com.callaza.beta.model.User;

import java.util.Date;
import java.util.Map;

import app.libversion.Analytics;

import app.config.AppConfig;
import app.config.PremiumFromCodeConfig;
import app.config.SubscriptionConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.billing.ScheduleManager;
import app.gate.DateUtils;

import formatting.DateFormatter;

import app.data.entity.AnalyticsParam;

public final class PurchaseCallback2 implements ReceiveCustomerInfoCallback {
    /**
     * 0 selects logout handling in both callbacks; every other value selects subscription-check
     * handling.
     */
    public final int callbackKind;
    public final PurchasesManager purchasesManager;
    public final Context appContext;

    public PurchaseCallback2(PurchasesManager purchasesManager, Context appContext, int kind) {
        this.callbackKind = kind;
        this.purchasesManager = purchasesManager;
        this.appContext = appContext;
    }

    @Override // com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
    public final void onError(PurchasesError error) {
        // Errors are only logged; a failed logout also sends REVENUE_CAT_LOG_OUT_ERROR with the
        // message and the underlying message, while a failed check changes no state.
        switch (this.callbackKind) {
            case 0:
                Log.d("PurchasesManager", "Logout error: " + error.getMessage());
                Analytics.getInstance(this.appContext).logEvent("REVENUE_CAT_LOG_OUT_ERROR", new AnalyticsParam("error_message", error.getMessage()), new AnalyticsParam("underlying_error_message", error.getUnderlyingErrorMessage()));
                return;
            default:
                Log.d("PurchasesManager", "Purchase check is user subscribed error: " + error.getMessage() + ", underlying error: " + error.getUnderlyingErrorMessage());
                return;
        }
    }

    @Override // com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
    public final void onReceived(CustomerInfo purchaserInfo) {
        int kind = this.callbackKind;
        Context context = this.appContext;
        PurchasesManager purchasesManager = this.purchasesManager;
        EntitlementInfo activeEntitlement;
        switch (kind) {
            case 0:
                Log.d("PurchasesManager", "Successfully logged out user");
                // Both the in-memory flag and the stored preference are reset, so the logged-out
                // state also holds after a restart.
                purchasesManager.configured = false;
                Prefs.putBoolean("PURCHASES_USER_LOGGED_IN", false, context);
                return;
            default:
                // Only the "callaza_premium" entitlement counts as active premium.
                activeEntitlement = purchaserInfo.getEntitlements().getActive().get("callaza_premium");
                Log.d("PurchasesManager", "checkIsUserSubscribed onReceived. activeEntitlement: " + activeEntitlement);
                // Three outcomes: an active entitlement while config premium is off calls
                // onSubscribed; no entitlement while checkAccess still grants access runs the
                // ending steps below; any other combination changes nothing.
                if (activeEntitlement != null && !SubscriptionConfig.getInstance(context).configPremium) {
                    Log.d("PurchasesManager", "Active entitlement found, user ");
                    purchasesManager.onSubscribed(context, purchaserInfo);
                    return;
                } else if (activeEntitlement == null && SubscriptionConfig.getInstance(context).checkAccess(context)) {
                    Context ctx = this.appContext;
                    Analytics analytics = Analytics.getInstance(ctx);
                    // Premium and trial are both reported inactive, while "has premium" comes from
                    // checkAccess, computed before configPremium is cleared below.
                    Boolean notActive = Boolean.FALSE;
                    analytics.setProperty(notActive, "premium subscribed");
                    Analytics.getInstance(ctx).setProperty(notActive, "trial active");
                    Analytics.getInstance(ctx).setProperty(Boolean.valueOf(SubscriptionConfig.getInstance(ctx).checkAccess(ctx)), "has premium");
                    Map<String, EntitlementInfo> allSubscriptions = purchaserInfo.getEntitlements().getAll();
                    // Only the first entitlement in iteration order is reported: a TRIAL period
                    // type logs "trial ended", anything else "premium ended". A missing expiration
                    // date is reported as now.
                    if (!allSubscriptions.isEmpty()) {
                        EntitlementInfo subscription = allSubscriptions.values().iterator().hasNext() ? allSubscriptions.values().iterator().next() : null;
                        String eventName = PeriodType.TRIAL == subscription.getPeriodType() ? "trial ended" : "premium ended";
                        Date date = subscription.getExpirationDate();
                        Analytics.getInstance(ctx).setProperty(Boolean.TRUE, eventName);
                        Analytics.getInstance(ctx).logEvent(eventName, new AnalyticsParam("subscription frequency", PurchasesManager.getPlanName(PurchasesManager.getPurchasedProductId(purchaserInfo))), new AnalyticsParam("date ended", DateFormatter.format(date == null ? DateUtils.now() : date)));
                    }
                    Log.d("PurchasesManager", "Removing subscription, Premium from code also ended: " + PremiumFromCodeConfig.getInstance(ctx).hasExpiredPremium());
                    // Only when config premium was on: the user is notified with a tap-through to
                    // the ended screen, the flag is cleared in memory and Prefs, that screen is
                    // started directly, and schedules are filtered for a non-premium user.
                    if (SubscriptionConfig.getInstance(ctx).configPremium) {
                        Intent activityIntent = new Intent(ctx, CallazaPremiumSubscriptionEndedActivity.class);
                        PurchasesManager.notifyUser(ctx.getString(R.string.title_callaza_premium_ended), ctx.getString(R.string.explanation_callaza_premium_ended), activityIntent);

                        SubscriptionConfig.getInstance(ctx).configPremium = false;
                        Prefs.putBoolean("CONFIG_PREMIUM", false, ctx);
                        ctx.startActivity(activityIntent);
                        ScheduleManager.getInstance().filterForNonPremium(ctx);
                    }
                    User user = AppConfig.getInstance(ctx).user;
                    // The backend is told only when a user is set in AppConfig; the request
                    // carries no parameters.
                    if (user != null) {
                        Log.d("PremiumServer", "Sending user unsubscribed data to server for user " + user.getUserId());
                        ApiClient.post(1, "https://backend.example/api/v1/premium-unsubscribed", new String[0], new Object[0], ctx, "PremiumServer");
                    }
                    return;
                }
                return;
        }
    }
}
