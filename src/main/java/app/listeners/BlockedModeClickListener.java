/*
 * Handles clicks on the screen for when apps return to blocked mode. Action 0 opens the time
 * editing dialog, action 1 highlights the clicked view as option 1, and any other action
 * highlights it as option 0. The activity is fixed at construction.
 */
package app.listeners;

import android.view.View;

import com.callaza.beta.activities.settings.EditWhenToSetBackToBlockedModeActivity;

import dialogs.EditBlockedModeTimeDialog;

public final class BlockedModeClickListener implements View.OnClickListener {

    public final EditWhenToSetBackToBlockedModeActivity activity;
    public final int action;

    public BlockedModeClickListener(EditWhenToSetBackToBlockedModeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                new EditBlockedModeTimeDialog(activity);
                break;

            case 1:
                activity.highlightOption(view, 1);
                break;
            default:
                activity.highlightOption(view, 0);
                break;

        }
    }
}
