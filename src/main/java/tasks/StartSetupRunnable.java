package tasks;

import android.content.Intent;

import com.callaza.beta.activities.onboarding.family.FamilySubscriptionNotFoundActivity;
import com.callaza.beta.activities.onboarding.family.StartSetupFamilyActivity;

import familydata.FamilyManager;

/**
 * Background work of a screen, picked by kind. 15 (StartSetupFamilyActivity): checks the
 * parent's family subscriptions; when the server lists none, the subscription-not-found screen
 * opens.
 */
public final class StartSetupRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public StartSetupRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                StartSetupFamilyActivity activity = (StartSetupFamilyActivity) target;
                FamilyManager manager = FamilyManager.getInstance();
                manager.loadSubscriptions(activity, () -> {
                    if (manager.subscriptionsLoaded && manager.subscriptions.isEmpty() && !activity.isFinishing()) {
                        activity.startActivity(new Intent(activity, FamilySubscriptionNotFoundActivity.class));
                    }
                });
                return;
            }
            default:
        }
    }
}
