/*
 * Routes purchase, network and crash-setup callbacks through one class: kind picks the behavior,
 * and primary and secondary hold the objects that role needs, cast without checks. The Context
 * constructor installs a process-wide uncaught-exception handler once, guarded by a static flag,
 * and starts a background task; the other constructor only stores its arguments. onResponse and
 * onError2 ignore kind; onSuccess and onError branch on 22 versus any other kind.
 */
package app.ui.message;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.revenuecat.purchases.PurchasesError;
import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilySetup1Activity;

import app.callaza.tasks.SwitchRunnable;

import crash.CrashHandler;

import executor.BackgroundExecutor;

import app.gate.AppUtils;

import app.server.JsonResponseCallback;

import onboarding.ui.OnboardingScreenBase;

import org.json.JSONObject;

import app.onboarding.OfferingsListener;
import app.onboarding.PurchasesManager;

/**
 * Multi-purpose holder; {@link #kind} selects which of its roles an instance plays. The app's
 * roles: 25, the crash handler's holder (built from a Context; sharedValue counts the stored
 * crashes); 22 and 24, RevenueCat configuration and offerings results (OfferingsListener); 23, the
 * reply to the family e-mail verification request (JsonResponseCallback). The library-only roles
 * are kept in src/library-cases/app/ui/message/MultiRoleHolderLibraryCases.java, out of the build.
 */
public class MultiRoleHolder implements OfferingsListener, JsonResponseCallback {

    public static int sharedValue;
    /**
     * Set before installing and never cleared here, so only the first Context-built instance
     * installs a handler; later ones leave secondary null.
     */
    public static boolean handlerInstalled;
    public int kind;
    public Object primary;
    public Object secondary;

    public MultiRoleHolder(Context context) {
        kind = 25;
        this.primary = context;
        if (!handlerInstalled) {
            handlerInstalled = true;
            // SwitchRunnable 24 reads the stored crash count into sharedValue.
            BackgroundExecutor.get().execute(new SwitchRunnable(this, 24));
            // Read before replacing, so secondary keeps the prior default handler rather than the
            // new CrashHandler.
            this.secondary = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
    }

    /**
     * Argument order is reversed: second goes to secondary and first goes to primary.
     */
    public MultiRoleHolder(Object second, int kind, Object first) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // kind is not checked; secondary must be the setup activity or this cast throws.
        CallazaFamilySetup1Activity activity = (CallazaFamilySetup1Activity) this.secondary;
        AppUtils.showToast(0, activity,
                activity.getString(R.string.verify_this_email_address_with_the_code_just_sent_to)
                        + " " + (String) this.primary);
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 22: {
                com.revenuecat.purchases.Package give = PurchasesManager
                        .getInstance((OnboardingScreenBase) this.secondary)
                        .getPackage("callaza_subscription_yearly:p1y");
                OnboardingScreenBase screen = (OnboardingScreenBase) this.secondary;
                View view = (LinearLayout) this.primary;
                PurchasesManager.getInstance(screen);
                // A trial-day count of -1 hides the view with GONE, freeing its space; any other
                // value, including 0, shows it.
                view.setVisibility(PurchasesManager.getTrialDays(give) != -1 ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                ((PurchasesManager) this.secondary).updatePremiumStatus((Context) this.primary);
                return;
        }
    }

    @Override
    public final void onError2(VolleyError error) {
        CallazaFamilySetup1Activity activity = (CallazaFamilySetup1Activity) this.secondary;
        AppUtils.showToast(0, activity, activity.getString(R.string.error_something_went_wrong_contact_support));
    }

    @Override
    public final void onError(PurchasesError error) {
        switch (kind) {
            case 22:
                // Errors for this kind leave the view's visibility as it was.
                return;
            default:
                Log.d("PurchasesManager", "Not configured - can't check Premium subscribed");
                return;
        }
    }
}
