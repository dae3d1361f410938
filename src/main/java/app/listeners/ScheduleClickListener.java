/*
 * Handles clicks on the schedule create or edit screen, with an action code fixed at construction
 * choosing the branch. Every branch works directly on the activity's fields and helpers. While
 * focus mode is on and schedule editing is locked, edits are blocked by showBarrierConfigDialog.
 * Without access from SubscriptionConfig.checkAccess, limits on the active switch end in
 * AskForPremiumActivity. Saving replaces the stored schedule in ScheduleManager when editing and
 * adds a new one otherwise.
 */
package app.listeners;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.model.Schedule;

import app.billing.ScheduleManager;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.callbacks.PackagesCallback;
import app.gate.AppUtils;
import app.libversion.Analytics;
import app.core.FocusMode;
import app.core.TimeFormatUtils;
import dialogs.PurchaseAnalyticsHandler;
import dialogs.ScheduleDisableDialog;

public final class ScheduleClickListener implements View.OnClickListener {
   /**
    * 0 options menu, 1 active switch, 2 all-day switch, 3 save, 4 back, 5 barrier settings, 6
    * start time, any other value end time.
    */
   public final int action;
   public final CreateOrEditScheduleActivity activity;

   public ScheduleClickListener(CreateOrEditScheduleActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Set by any limit hit in action 1; when true, toggleSwitch is called on the view and the
      // premium screen opens.
      boolean askForPremium = false;
      CreateOrEditScheduleActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            // Schedule options menu
            PopupMenu menu = new PopupMenu(activity, view);
            menu.getMenuInflater().inflate(R.menu.schedule_options_menu, menu.getMenu());
            menu.setOnMenuItemClickListener(new ScheduleMenuListener(activity, 1));
            menu.show();
            return;
         }
         case 1: {
            // Active switch: free users are limited, premium users may need to pass a barrier first
            if (!SubscriptionConfig.getInstance(activity).checkAccess(activity)) {
               if (activity.isEditMode && !((SwitchCompat) view).isChecked()) {
                  // An active count of 1 or more blocks this only when the stored schedule being
                  // edited is not itself active.
                  if (ScheduleManager.getInstance().countActiveSchedules() >= 1
                        && !activity.storedSchedule().isActive()) {
                     AppUtils.showToast(0, activity,
                           activity.getString(R.string.toast_only_one_active_schedule_free_version));
                     askForPremium = true;
                  } else if (activity.isEditMode && activity.editingSchedule.getDistractingAppsPackageNames().size() > 2) {
                     AppUtils.showToast(0, activity,
                           activity.getString(R.string.toast_schedule_max_2_apps_free_version));
                     askForPremium = true;
                  } else if (activity.isEditMode && !BlockingTimers.isUnlockAllowed(activity, activity.editingSchedule.getBarrierType())) {
                     AppUtils.showToast(0, activity,
                           activity.getString(R.string.toast_schedule_different_barrier_free_version));
                     askForPremium = true;
                  } else if (FocusMode.isEnabled(activity) && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
                     activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
                     askForPremium = true;
                  }
               } else if (ScheduleManager.getInstance().countActiveSchedules() >= 1) {
                  AppUtils.showToast(0, activity,
                        activity.getString(R.string.toast_only_one_active_schedule_free_version));
                  askForPremium = true;
               }

               if (askForPremium) {
                  CreateOrEditScheduleActivity.toggleSwitch(view);
                  activity.startActivity(new Intent(activity, AskForPremiumActivity.class));
               }
            } else if (activity.isEditMode && FocusMode.isEnabled(activity) && !((SwitchCompat) view).isChecked()
                  && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
               // With access, only an unchecked switch in edit mode reacts: locked focus mode
               // calls toggleSwitch and shows the barrier dialog; otherwise the next branch builds
               // a ScheduleDisableDialog whose PackagesCallback holds the view.
               CreateOrEditScheduleActivity.toggleSwitch(view);
               activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
            } else if (activity.isEditMode && !((SwitchCompat) view).isChecked()) {
               CreateOrEditScheduleActivity.toggleSwitch(view);
               new ScheduleDisableDialog(activity, new PackagesCallback(activity, null, view, 21, 0));
            }
            return;
         }
         case 2: {
            // All-day switch
            boolean checked = activity.allDaySwitch.isChecked();
            // Turning all-day off is refused in a locked focus-mode edit, and the barrier dialog
            // shows.
            if (activity.isEditMode && FocusMode.isEnabled(activity) && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked && !checked) {
               CreateOrEditScheduleActivity.toggleSwitch(view);
               activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
            } else if (checked) {
               // Full-day range in the device's 12- or 24-hour style.
               activity.startTimeView.setText(!DateFormat.is24HourFormat(activity) ? "12:00 AM" : "00:00");
               activity.endTimeView.setText(!DateFormat.is24HourFormat(activity) ? "11:59 PM" : "23:59");
            } else {
               String startTime = TimeFormatUtils.formatTime(activity, "09:00");
               String endTime = TimeFormatUtils.formatTime(activity, "17:00");
               // Stored times are restored only when the start isn't 00:00 and the end isn't
               // 23:59; example: a stored 00:00–17:00 falls back to 09:00–17:00, while 08:30–16:00
               // is restored.
               if (activity.isEditMode && !activity.editingSchedule.getStartTimeHHmm().equals("00:00")
                     && !activity.editingSchedule.getEndTimeHHmm().equals("23:59")) {
                  startTime = TimeFormatUtils.formatTime(activity, activity.editingSchedule.getStartTimeHHmm());
                  endTime = TimeFormatUtils.formatTime(activity, activity.editingSchedule.getEndTimeHHmm());
               }

               activity.startTimeView.setText(startTime);
               activity.endTimeView.setText(endTime);
            }
            return;
         }
         case 3: {
            // Save
            Schedule schedule = activity.buildSchedule(true);
            if (schedule != null) {
               if (activity.isEditMode) {
                  // The stored copy is deleted first, so an edit replaces it instead of adding a
                  // second schedule.
                  ScheduleManager.getInstance().deleteSchedule(activity.storedSchedule(), activity, false);
               }

               ScheduleManager.getInstance().addSchedule(activity, schedule);
               AppUtils.showToast(0, activity, activity.getString(R.string.schedule) + " " + schedule.getScheduleName() + " " + activity.getString(R.string.saved));
               activity.onBackPressed();
               // Analytics events go out only for new schedules, after the screen has been asked
               // to close.
               if (!activity.isEditMode) {
                  PurchaseAnalyticsHandler.getAnalytics(activity).logEvent("schedule_created", null, null);
                  Analytics.getInstance(activity).trackScheduleEvent("schedule created", schedule);
               }
            }
            return;
         }
         case 4:
            activity.onBackPressed();
            return;
         case 5:
            // Barrier settings are blocked only when editing with focus mode on and editing not
            // unlocked; new schedules always open them.
            if (!activity.isEditMode) {
               activity.openBarrierConfig();
            } else if (FocusMode.isEnabled(activity) && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
               activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
            } else {
               activity.openBarrierConfig();
            }
            return;
         case 6:
            // The start picker passes 0 as its last argument and the end picker passes 1.
            activity.showTimePicker(activity.startTimeView, activity.getString(R.string.start_time), 0);
            return;
         // Catches action 7 and any unknown code, so both open the end-time picker.
         default:
            activity.showTimePicker(activity.endTimeView, activity.getString(R.string.end_time), 1);
            return;
      }
   }
}
