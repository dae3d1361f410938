/*
 * Handles items of the options popup on the app-limit and schedule editors, chosen by case id.
 * Case 0 answers any item with a delete confirmation whose OK goes to DialogClickListener case 4.
 * Otherwise, on the schedule editor, delete asks for confirmation with OK going to
 * ConfirmDialogListener case 1; if focus mode is on and editing is not unlocked, the barrier
 * dialog is shown instead. Duplicate saves a renamed copy and closes the screen. Every path
 * returns true, marking the click as handled.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.model.Schedule;

import app.billing.ScheduleManager;
import app.callbacks.DialogClickListener;
import app.config.ScheduleEditingUnlock;
import app.core.FocusMode;
import app.gate.AppUtils;

public final class ScheduleMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ScheduleDaysActivity owner;

    public final int caseId;

    /**
     * owner must be the activity each case casts to: CreateOrEditAppLimitActivity for 0, and
     * CreateOrEditScheduleActivity for any other id.
     */
    public ScheduleMenuListener(final ScheduleDaysActivity owner, final int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (caseId) {
            case 0 -> {
                final CreateOrEditAppLimitActivity activity = (CreateOrEditAppLimitActivity) this.owner;
                // The item id is not checked here, so any item of the app-limit menu leads to this
                // dialog. Cancel has no listener and only dismisses it.
                new android.app.AlertDialog.Builder(activity, R.style.CallazaDefaultDialogTheme)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.are_you_sure)
                        .setMessage(R.string.dialog_delete_schedule_explanation)
                        .setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(activity, 4))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            }
            default -> {
                if (item.getItemId() == R.id.delete_schedule_option_menu) {

                    final CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) this.owner;
                    // storedSchedule() is what the confirmation will delete. If it is null,
                    // ConfirmDialogListener shows an error toast instead.
                    Schedule editingSchedule = activity.storedSchedule();
                    // While focus mode is on, deletion first requires passing the barrier with the
                    // schedule's type and difficulty, unless editing was already unlocked.
                    if (app.core.FocusMode.isFocusModeOn(activity) && !app.config.ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
                        activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
                    } else {
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity, R.style.CallazaDefaultDialogTheme)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.are_you_sure)
                                .setMessage(R.string.dialog_delete_schedule_explanation)
                                .setPositiveButton(activity.getString(android.R.string.ok), new ConfirmDialogListener(activity, editingSchedule, 1))
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                } else if (item.getItemId() == R.id.duplicate_option_menu) {
                    final CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) this.owner;
                    Schedule editingSchedule = activity.editingSchedule;
                    // The copy's name is the original name followed by the localized copy suffix.
                    String scheduleNameCopy = editingSchedule.getScheduleName() + activity.getString(R.string.copy_with_lower_dash);
                    // Every other field, including active state, creation time and barrier
                    // settings, is carried over unchanged from the schedule being edited.
                    Schedule copy = new Schedule(
                            scheduleNameCopy,
                            editingSchedule.getDays(),
                            editingSchedule.getStartTimeHHmm(),
                            editingSchedule.getEndTimeHHmm(),
                            editingSchedule.getDistractingAppsPackageNames(),
                            editingSchedule.isActive(),
                            editingSchedule.getTimeCreated(),
                            editingSchedule.getBarrierType(),
                            editingSchedule.getBarrierDifficulty()
                    );
                    ScheduleManager.getInstance().addSchedule(activity, copy);
                    AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.schedule_duplicated_successfully));
                    activity.onBackPressed();
                }
                // Item ids other than delete and duplicate do nothing but are still reported as
                // handled.
                return true;
            }

        }
    }
}
