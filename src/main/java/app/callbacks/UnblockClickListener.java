/*
 * Reports the user's choice on the unblock extension screen to UnblockManager. The action number
 * given at construction picks the status: action 0 sends success, and any other action sends
 * cancelled, always for the activity this listener was created with.
 */
package app.callbacks;

import android.view.View;

import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.callaza.beta.activities.UnblockExtensionActivity;

import app.onboarding.UnblockManager;

public final class UnblockClickListener implements View.OnClickListener {
    public final int action;
    public final UnblockExtensionActivity activity;

    public UnblockClickListener(UnblockExtensionActivity unblockExtensionActivity, int i) {
        this.action = i;
        this.activity = unblockExtensionActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        UnblockExtensionActivity unblockExtensionActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = UnblockExtensionActivity.DEFAULT_VALUE8;
                unblockExtensionActivity.getClass();
                // Both branches pass the same activity, so only the status tells the manager which
                // button was pressed.
                UnblockManager.getInstance().queryUnblockResult(unblockExtensionActivity, UnblockStatus.success);
                return;
            default:
                int i3 = UnblockExtensionActivity.DEFAULT_VALUE8;
                unblockExtensionActivity.getClass();
                UnblockManager.getInstance().queryUnblockResult(unblockExtensionActivity, UnblockStatus.cancelled);
                return;
        }
    }
}
