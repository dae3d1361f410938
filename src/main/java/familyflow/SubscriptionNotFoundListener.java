package familyflow;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.family.FamilySubscriptionNotFoundActivity;

import app.config.AppConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.gate.AppUtils;
import familydata.FamilyManager;

/**
 * Buttons of the subscription-not-found screen: action 0 e-mails support, 1 asks the server
 * again (the screen closes once a subscription is listed), 2 logs the parent out.
 */
public final class SubscriptionNotFoundListener implements View.OnClickListener {
    public final FamilySubscriptionNotFoundActivity activity;
    public final int action;

    public SubscriptionNotFoundListener(FamilySubscriptionNotFoundActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUtils.sendSupportEmail(activity, "Callaza Family Support",
                        "\n\n\nPlease let us know how we can help, in the email above \ud83d\udc46.\n\nDevice information:\n"
                        + AppUtils.buildDebugInfo(activity));
                return;
            case 1: {
                ProgressBar spinner = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
                ApiClient.showProgress(spinner, activity.layout);
                FamilyManager manager = FamilyManager.getInstance();
                manager.loadSubscriptions(activity, () -> {
                    ApiClient.hideProgress(spinner, activity.layout);
                    if (!manager.subscriptionsLoaded) {
                        AppUtils.showToast(0, activity, activity.getString(R.string.something_went_wrong));
                    } else if (manager.subscriptions.isEmpty()) {
                        AppUtils.showToast(0, activity, activity.getString(R.string.no_family_subscription_found_yet));
                    } else {
                        activity.finish();
                    }
                });
                return;
            }
            default: {
                AppConfig.getInstance(activity).setUser(null);
                Prefs.removeSetting(activity, "User");
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
