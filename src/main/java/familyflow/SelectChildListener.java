package familyflow;

import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.onboarding.family.CreateNewChildAccountActivity;
import com.callaza.beta.activities.onboarding.family.RegisterDeviceWithChildAccountActivity;
import com.callaza.beta.activities.onboarding.family.SelectChildAccountActivity;
import com.callaza.beta.model.ChildAccount;

import familydata.FamilyManager;

/**
 * Buttons of the child list: action 0 adds a child, 1 picks the child the button's tag holds and
 * goes on to register this device for it.
 */
public final class SelectChildListener implements View.OnClickListener {
    public final SelectChildAccountActivity activity;
    public final int action;

    public SelectChildListener(SelectChildAccountActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.startActivity(new Intent(activity, CreateNewChildAccountActivity.class));
            return;
        }
        FamilyManager.getInstance().setCurrentChild(activity, (ChildAccount) view.getTag());
        activity.startActivity(new Intent(activity, RegisterDeviceWithChildAccountActivity.class));
    }
}
