package callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callaza.beta.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.FamilyConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.data.entity.AnalyticsParam;
import app.gate.AppUtils;
import app.libversion.Analytics;
import app.listeners.UnlockResult;
import app.listeners.UnlockResultListener;
import app.onboarding.FamilyUnlockManager;

/**
 * Callbacks picked by kind, under the name their callers import (several areas share this class:
 * keep every kind when editing). Kind 15: the Google sign-out of the login screens has finished.
 * Kind 22: the Google sign-in at the app's server failed (owner the activity, then the layout and
 * progress bar shown meanwhile); the server's message is shown.
 * Kinds 16 and 17 wait for the RevenueCat offerings (first the product id): 16 then buys it
 * for an onboarding/premium screen (second the PurchaseListener), 17 fills the plan's layout on
 * GetPremiumActivity (second the layout).
 * Kind 18: outcome of the code screen when changing the family admin e-mail (owner the
 * change-email screen, first the new address, second the attempt type); once the code sent to
 * the current admin is entered, the new address is stored and the screen closes.
 * Further kinds: add a case here.
 */
public final class PackagesCallback implements OnCompleteListener, Response.ErrorListener, app.onboarding.OfferingsListener,
        UnlockResultListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;
    public final int flags;

    public PackagesCallback(Object owner, Object first, Object second, int kind, int flags) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flags = flags;
    }

    public PackagesCallback(Object owner, Object first, Object second, int kind) {
        this(owner, first, second, kind, 0);
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 16: {
                onboarding.ui.OnboardingScreenBase screen = (onboarding.ui.OnboardingScreenBase) owner;
                app.onboarding.PurchaseListener listener = (app.onboarding.PurchaseListener) second;
                com.revenuecat.purchases.Package offered = app.onboarding.PurchasesManager.getInstance(screen).findPackage((String) first);
                if (offered != null) {
                    app.onboarding.PurchasesManager.getInstance(screen).purchase2(screen, offered, listener);
                } else {
                    listener.onPurchaseError(com.revenuecat.purchases.PurchasesErrorCode.ProductNotAvailableForPurchaseError,
                            screen.getString(R.string.error_occurred_try_again_later));
                }
                return;
            }
            case 17: {
                com.callaza.beta.activities.premium.GetPremiumActivity activity = (com.callaza.beta.activities.premium.GetPremiumActivity) owner;
                com.revenuecat.purchases.Package plan = app.onboarding.PurchasesManager.getInstance(activity).findPackage((String) first);
                if (plan != null) {
                    activity.bindPlan((android.widget.LinearLayout) second, plan);
                }
                return;
            }
            default:
        }
    }

    @Override
    public final void onError(com.revenuecat.purchases.PurchasesError error) {
        switch (kind) {
            case 16:
                ((app.onboarding.PurchaseListener) second).onPurchaseError(error.getCode(), error.getMessage());
                return;
            case 17:
                Log.d("PurchasesManager", "Plan " + first + " not loaded: " + error.getMessage());
                return;
            default:
        }
    }

    @Override
    public final void onResult(UnlockResult result) {
        switch (kind) {
            case 18: {
                if (result != UnlockResult.SUCCESS) {
                    return;
                }
                Activity activity = (Activity) owner;
                FamilyConfig.getInstance(activity).setAdminEmail((String) first, true, activity);
                Analytics.getInstance(activity).trackEvent("callaza family unlocked", new AnalyticsParam("type", second));
                AppUtils.showToast(0, activity, activity.getString(R.string.family_admin_email_changed) + " " + first);
                activity.finish();
                return;
            }
            case 24: {
                // The admin's code unlocks the family-locked settings for five minutes; then the
                // screen asked for (class name in first) opens.
                if (result != UnlockResult.SUCCESS) {
                    return;
                }
                Activity activity = (Activity) owner;
                long now = System.currentTimeMillis();
                FamilyUnlockManager.getInstance(activity).lastUnlock = now;
                Prefs.storeLong(now, activity, "callaza_family_last_unlock");
                Analytics.getInstance(activity).trackEvent("callaza family unlocked", new AnalyticsParam("type", first));
                activity.startActivity(new Intent().setClassName(activity, (String) first));
                return;
            }
            default:
        }
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        switch (kind) {
            case 15:
                Log.d("GoogleSsoActivity", "Signed out of Google: " + task.isSuccessful());
                return;
            default:
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 22: {
                Context context = (Context) owner;
                ApiClient.hideProgress((ProgressBar) second, (RelativeLayout) first);
                String message = context.getString(R.string.error_something_went_wrong_try_again);
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        message = new JSONObject(new String(error.networkResponse.data)).getString("msg");
                    } catch (JSONException e) {
                        // not a JSON reply: the general message stays
                    }
                }
                Log.d("UserAuthentication", "Google sign-in at the server failed: " + error);
                AppUtils.showToast(1, context, message);
                return;
            }
            default:
        }
    }
}
