package app.common;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.callaza.beta.R;
import com.callaza.beta.activities.settings.AccountActivity;

import org.json.JSONObject;

import app.callbacks.DialogClickListener;
import app.gate.AppUtils;
import app.listeners.AccountClickListener;
import app.server.JsonResponseCallback;

/**
 * Callbacks picked by kind, under the name their callers import; the two fields hold what each
 * kind is built with. Kind 23: reply of POST /user/delete-account from the account screen
 * (purchasesManager the DialogClickListener whose target is the AccountActivity, context the
 * progress bar shown meanwhile); once deleted, the user is logged out on this device. On an error
 * the server's message was already shown and only the progress bar goes.
 * Further kinds: add a case here.
 */
public final class OfferingsRefreshCallback implements JsonResponseCallback, app.onboarding.OfferingsListener {
    public final Object purchasesManager;
    public final Object context;
    public final int kind;

    public OfferingsRefreshCallback(Object purchasesManager, Object context, int kind) {
        this.purchasesManager = purchasesManager;
        this.context = context;
        this.kind = kind;
    }

    /**
     * Kind 25 (PurchasesManager.ensureConfigured, purchasesManager the PurchasesManager, context a
     * Context): the offerings were refreshed, so the subscription is read for the analytics of
     * CustomerInfoHandler (which reads both fields).
     */
    @Override
    public void onSuccess() {
        switch (kind) {
            case 25:
                com.revenuecat.purchases.Purchases.getSharedInstance().getCustomerInfo(new app.barrier.CustomerInfoHandler(this, 25));
                return;
            default:
        }
    }

    @Override
    public void onError(com.revenuecat.purchases.PurchasesError error) {
        switch (kind) {
            case 25:
                android.util.Log.d("PurchasesManager", "Offerings not refreshed: " + error.getMessage());
                return;
            default:
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        switch (kind) {
            case 23: {
                removeProgressBar();
                AccountActivity activity = (AccountActivity) ((DialogClickListener) purchasesManager).target;
                AppUtils.showToast(1, activity, activity.getString(R.string.account_deleted));
                AccountClickListener.logOut(activity);
                return;
            }
            default:
        }
    }

    @Override
    public void onError2(VolleyError volleyError) {
        switch (kind) {
            case 23:
                removeProgressBar();
                return;
            default:
        }
    }

    private void removeProgressBar() {
        ProgressBar progressBar = (ProgressBar) context;
        if (progressBar.getParent() != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
    }
}
