/*
 * Handles clicks on the app-limit editor, choosing the action by the case id fixed at
 * construction. Case 0 opens the options popup and sends its items to a ScheduleMenuListener with
 * case 0, case 1 saves the limit, and any other id navigates back.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;

import app.barrier.model.AppLimit;

public final class AppLimitClickListener implements View.OnClickListener {
    public final int caseId;

    public final CreateOrEditAppLimitActivity activity;

    public AppLimitClickListener(final CreateOrEditAppLimitActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (caseId) {
            case 0 -> {
                PopupMenu popup = new PopupMenu(activity, view);
                popup.getMenuInflater().inflate(R.menu.app_limit_options_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new ScheduleMenuListener(activity, 0));
                popup.show();
            }
            case 1 -> {
                // When editing, the limit already held by the activity is saved again. Otherwise a
                // fresh AppLimit instance is handed to saveAppLimit.
                if (activity.isEditing()) {
                    activity.saveAppLimit(activity.appLimit);
                } else {
                    activity.saveAppLimit(new app.barrier.model.AppLimit());
                }
            }
            default -> {
                activity.onBackPressed();
            }
        }
    }
}
