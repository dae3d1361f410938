package app.async;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.local_db.AppDatabase;

import dialogs.NotificationPermissionClickListener;

import java.util.ArrayList;
import java.util.List;

import app.barrier.model.QueryTask;

/**
 * Shared app state holder. {@link #appLimits} is the in-memory list of the user's app limits
 * (AppLimit) that the blocker checks; the app limits screen replaces it on each change.
 */
public final class NotificationPermissionHost implements androidx.lifecycle.Observer, app.onboarding.OfferingsListener {
    private static NotificationPermissionHost instance;

    public List appLimits = new ArrayList();
    /** The screen served: the app limit editor observes the installed apps with it. */
    public Object target;

    public NotificationPermissionHost() {
    }

    public NotificationPermissionHost(Object target) {
        this.target = target;
    }

    /** The screen that asks for the notification access (shown once its explanation was seen). */
    public Object host;
    /** The permission dialog on screen, if any; shared by all hosts. */
    public static Dialog permissionDialog;

    /** Asks for notification access: grant opens the settings, refuse asks to confirm. */
    public NotificationPermissionHost(MainActivity activity) {
        this.host = activity;
        if (permissionDialog != null) {
            try {
                permissionDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone
            }
        }
        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.notification_permission_dialog);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.findViewById(R.id.grantPermission).setOnClickListener(new NotificationPermissionClickListener(this, 0));
        permissionDialog.findViewById(R.id.cancelButtonUserPermission).setOnClickListener(new NotificationPermissionClickListener(this, 1));
        permissionDialog.show();
    }

    /** The premium offer of the onboarding waited for the offerings: its yearly price is shown. */
    @Override
    public void onSuccess() {
        com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity screen = (com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity) target;
        screen.setupPricing(app.onboarding.PurchasesManager.getInstance(screen).findPackage("callaza_subscription_yearly:p1y"));
    }

    @Override
    public void onError(com.revenuecat.purchases.PurchasesError error) {
        ((com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity) target).showPriceError();
    }

    /** The installed apps changed: the app limit editor shows them, its limit's apps selected. */
    @Override
    public void onChanged(Object apps) {
        ((com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity) target).showApps((List) apps);
    }

    public static synchronized NotificationPermissionHost getInstance() {
        if (instance == null) {
            instance = new NotificationPermissionHost();
        }
        return instance;
    }

    /** Reads the app limits from the database; runs off the main thread. */
    public void loadAppLimits(Context context) {
        // The query is released by the task once it is collected.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_limits", 0);
        appLimits = (List) new QueryTask(AppDatabase.getInstance(context).dao(), query, 6).call();
        Log.d("AppLimits", "Loaded " + appLimits.size() + " app limits");
    }
}
