/*
 * Plays several unrelated roles through one untyped data field, each set up by a different
 * constructor. One form holds a list of Schedule objects and checks package names against it.
 * Another wraps FirebaseAnalytics and logs events with up to two string parameters. A third acts
 * as a PurchaseListener for HomeFragment. Two lazy static singletons hold the analytics form and
 * the list form. Each method casts data to the type it needs, so calling a method on the wrong
 * form throws ClassCastException.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.Iterator;

import app.barrier.HomeFragment;
import app.onboarding.PurchaseListener;
import app.onboarding.PurchasesManager;

public final class PurchaseAnalyticsHandler implements PurchaseListener {
    public static PurchaseAnalyticsHandler analyticsInstance;
    public static PurchaseAnalyticsHandler instance;
    // Holds a schedule list, a FirebaseAnalytics instance or a HomeFragment, depending on the constructor
    public Object data;

    /**
     * Only 2 creates the empty schedule list; any other value leaves data null.
     */
    public PurchaseAnalyticsHandler(int i) {
        switch (i) {
            case 2:
                this.data = new ArrayList();
                return;
            default:
                return;
        }
    }

    public PurchaseAnalyticsHandler(Context context) {
        this.data = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The first caller's context builds the instance; contexts passed in later calls are ignored.
     */
    public static PurchaseAnalyticsHandler getAnalytics(Context context) {
        if (analyticsInstance == null) {
            analyticsInstance = new PurchaseAnalyticsHandler(context);
        }
        return analyticsInstance;
    }

    /**
     * getInstance(Context) and get both return the same analytics singleton.
     */
    public static PurchaseAnalyticsHandler getInstance(Context context) {
        return getAnalytics(context);
    }

    public static PurchaseAnalyticsHandler get(Context context) {
        return getAnalytics(context);
    }

    /**
     * This singleton is separate from analyticsInstance and holds the schedule list.
     */
    public static PurchaseAnalyticsHandler getInstance() {
        if (instance == null) {
            instance = new PurchaseAnalyticsHandler(2);
        }
        return instance;
    }

    /**
     * Returns true at the first schedule whose distracting apps contain the name; an empty list
     * returns false.
     */
    public final boolean isPackageDistracting(String packageName) {
        Iterator it = ((ArrayList) this.data).iterator();
        while (it.hasNext()) {
            if (((Schedule) it.next()).getDistractingAppsPackageNames().contains(packageName)) {
                return true;
            }
        }
        return false;
    }

    public final void logEvent(String eventName, String key, String value) {
        logEventWithParams(eventName, key, value, null, null);
    }

    public final void logEventWithParams(String eventName, String key, String value, String secondKey, String secondValue) {
        Bundle bundle;
        // The bundle stays null only when both keys are null, and the event is then logged without
        // parameters.
        if (key == null && secondKey == null) {
            bundle = null;
        } else {
            bundle = new Bundle();
        }
        // A null value with a non-null key is still put into the bundle.
        if (key != null) {
            bundle.putString(key, value);
        }
        if (secondKey != null) {
            bundle.putString(secondKey, secondValue);
        }
        ((FirebaseAnalytics) this.data).logEvent(eventName, bundle);
    }

    public PurchaseAnalyticsHandler(HomeFragment homeFragment) {
        this.data = homeFragment;
    }

    @Override
    public final void onPurchaseError(PurchasesErrorCode purchasesErrorCode, String message) {
        ((HomeFragment) this.data).startFreeTrialButton.setEnabled(true);
        // The button is re-enabled even when the fragment is detached; the error is shown only
        // while the fragment is added, because it needs the activity.
        if (((HomeFragment) this.data).isAdded()) {
            PurchasesManager.showPurchaseError(((HomeFragment) this.data).requireActivity(), purchasesErrorCode, message);
        }
    }

    @Override
    public final void onResult(String result, boolean success) {
        ((HomeFragment) this.data).startFreeTrialButton.setEnabled(true);
        // result and success are not read; the callback only re-enables the button and logs.
        Log.d("HomeFragment", "Successful response for purchase.");
    }
}
