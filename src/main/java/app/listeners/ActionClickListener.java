/*
 * Routes one click handler to many screens: each instance pairs a target object with an integer
 * action, and onClick casts the target to the type that action expects and runs that screen's
 * logic. The actions cover emergency mode, lock barrier durations, lost tag reports, barrier-gated
 * schedule creation, settings blocking and device admin, premium checks, prompt dismissal and
 * barrier fragment unlock steps. State is shared through objects from getInstance, through Prefs
 * and through static fields. A target that does not match its action throws ClassCastException
 * only when the view is clicked.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.ExplainTimeSavedActivity;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.activities.settings.DistractionReminderActivity;
import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;
import com.callaza.beta.activities.settings.LockBarrierActivity;
import com.callaza.beta.activities.settings.LostCallazaTagActivity;
import com.callaza.beta.activities.settings.ScheduleActivity;
import com.callaza.beta.activities.settings.CallazaFamilySetup2Activity;
import com.callaza.beta.model.BarrierViewHolder;
import com.callaza.beta.model.User;
import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;

import app.callbacks.DialogClickListener;
import app.adapters.ContactAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.glue.SelectableItemAdapter;
import app.core.FocusMode;
import app.core.Prefs;
import app.config.AppConfig;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.gate.AppUtils;
import app.gate.DateUtils;
import formats.DateFormat;
import app.libversion.Analytics;
import app.state.AppStateHolder;
import dialogs.PromptDialog;
import dialogs.ScheduleDisableDialog;
import dialogs.EditBarrierDialog;
import dialogs.SetUnblockedModeDialog;
import dialogs.EditReminderTimeDialog;
import dialogs.DialogCallback;
import app.barrier.SchedulesFragment;
import app.barrier.fragment.BaseBarrierFragment;
import app.barrier.fragment.ScrollBarrierFragment;
import app.barrier.fragment.TapPatternBarrierFragment;
import app.barrier.fragment.WalkBarrierFragment;
import app.barrier.fragment.FocusModeBarrierFragment;
import stats.TimeSavedFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 24 have their own cases, and any other value
     * falls to default, which treats the target as an Activity.
     */
    public final int action;
    /**
     * Its runtime type must match what the chosen action casts it to. Nothing checks this at
     * construction.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                // Action 0 only constructs the reminder time dialog and keeps no reference to it.
                DistractionReminderActivity activity = (DistractionReminderActivity) target;
                new EditReminderTimeDialog(activity);
                break;
            case 1:
                EmergencyModeSettingsActivity activity1 = (EmergencyModeSettingsActivity) target;
                // Date-stamped key: emergency mode may be used once per day
                String emergencyKey = "EMERGENCY_MODE_" + DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now());
                // While emergency mode is already active, the click does nothing at all.
                if (!EmergencyModeSettingsActivity.emergencyActive) {
                    if (AppConfig.getInstance(activity1).disableEmergencyMode) {
                        AppUtils.showToast(Toast.LENGTH_LONG, activity1,
                                activity1.getString(R.string.you_disabled_emergency_mode));
                    } else if (!Prefs.getBoolean(activity1.getApplicationContext(), emergencyKey)) {
                        // The day key goes only to the OK button's ConfirmDialogListener (action
                        // 2). Cancel has a null listener, so backing out runs no code here.
                        new AlertDialog.Builder(activity1, R.style.CallazaDefaultDialogTheme)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.emergency_mode_enable)
                                .setMessage(R.string.emergency_mode_enable_explanation)
                                .setPositiveButton(activity1.getString(android.R.string.ok),
                                        new ConfirmDialogListener(activity1, emergencyKey, 2))
                                .setNegativeButton(android.R.string.cancel, null).show();
                    } else {
                        // Reached when the flag stored under today's key is already true, so a
                        // second use on the same day is refused.
                        AppUtils.showToast(Toast.LENGTH_SHORT, activity1,
                                activity1.getString(R.string.error_emergency_mode_already_user));
                    }
                }
                break;

            case 2:
                LockBarrierActivity activity2 = (LockBarrierActivity) target;
                String hours = activity2.hoursInput.getText().toString();
                String days = activity2.daysInput.getText().toString();
                try {
                    if (days.length() > 0 && hours.length() > 0) {
                        // Days and hours are converted separately and passed as two millisecond
                        // values. For example, days "2" and hours "3" give 172800000 and 10800000.
                        // An empty field contributes 0L.
                        activity2.showLockConfirmation(Long.parseLong(days) * 86400000L, Long.parseLong(hours) * 3600000L);
                    } else if (days.length() > 0) {
                        activity2.showLockConfirmation(Long.parseLong(days) * 86400000L, 0L);
                    } else if (hours.length() > 0) {
                        activity2.showLockConfirmation(0L, Long.parseLong(hours) * 3600000L);
                    } else {
                        AppUtils.showToast(Toast.LENGTH_SHORT, activity2,
                                activity2.getString(R.string.fill_in_time_period));
                    }
                } catch (NumberFormatException e) {
                    // Text that Long.parseLong rejects, such as letters or a number too long for a
                    // long, ends here instead of crashing.
                    AppUtils.showToast(Toast.LENGTH_SHORT, activity2,
                            activity2.getString(R.string.something_went_wrong_check_input));
                }
                break;

            case 3:
                LostCallazaTagActivity activity3 = (LostCallazaTagActivity) target;
                // Without a registered tag, this click only shows a toast.
                if (!AppConfig.getInstance(activity3).userHasCallazaTag) {
                    AppUtils.showToast(Toast.LENGTH_LONG, activity3,
                            activity3.getString(R.string.error_no_tag_registered));
                } else {
                    User user = AppConfig.getInstance(activity3).user;
                    // If the tag is already marked lost, this click reports it found and clears
                    // the mark; it is marked lost only on the dialog's OK (DialogClickListener 6).
                    if (AppConfig.getInstance(activity3).user.hasLostCallazaTag()) {
                        AppUtils.showToast(Toast.LENGTH_LONG, activity3,
                                activity3.getString(R.string.toast_found_tag_again));
                        Analytics.getInstance(activity3).track("found callaza tag");
                        user.setLostCallazaTag(false);
                        // The cleared flag is written both to the in-memory config and to Prefs,
                        // so both copies agree.
                        AppConfig.getInstance(activity3).setUser(user);
                        Prefs.saveUser(activity3, user);
                        activity3.updateTagViews();
                    } else if (AppConfig.getInstance(activity3).lostCallazaTagCount > 4) {
                        AppUtils.showToast(Toast.LENGTH_LONG, activity3,
                                activity3.getString(R.string.already_lost_callaza_tag_5_times));
                    } else {
                        new AlertDialog.Builder(activity3, R.style.CallazaDefaultDialogTheme)
                                .setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.are_you_sure)
                                .setMessage(R.string.explanation_set_lost_tag)
                                .setPositiveButton(activity3.getString(android.R.string.ok),
                                        new DialogClickListener(activity3, 6))
                                .setNegativeButton(android.R.string.cancel, null).show();
                    }
                }
                break;

            case 4:
                ScheduleActivity activity4 = (ScheduleActivity) target;
                // The barrier replaces the schedule editor only when all three hold: the full-mode
                // option is on, focus mode is enabled, and editing is not unlocked. If any one
                // fails, the editor opens. Action 19 applies the same rule from a fragment.
                if (AppConfig.getInstance(activity4).fullModeForScheduleCreation && FocusMode.isEnabled(activity4)
                        && !ScheduleEditingUnlock.getInstance(activity4).editingUnlocked) {
                    AppUtils.showBarrierForSchedule(activity4);
                } else {
                    activity4.startActivity(new Intent(activity4, CreateOrEditScheduleActivity.class));
                }
                break;

            case 5:
                SettingsSwitchActivity activity5 = (SettingsSwitchActivity) target;
                // The device-admin flag is read from the view's context, but the rest uses the
                // activity.
                if (!AppConfig.getInstance(view.getContext()).deviceAdmin) {
                    // The user's click has already toggled the switch. Flipping it again restores
                    // its previous state.
                    activity5.onSettingSwitchClicked(view, false);
                    if (AppConfig.getInstance(activity5).blockSettings) {
                        AppConfig.getInstance(activity5).setBlockSettings(activity5, false, false, false);
                        // When settings blocking was on, it is switched off, the Prefs cache is
                        // dropped and needsRefresh is set. onActivityResult then turns blocking
                        // back on when request 8 returns.
                        Prefs.cache = null;
                        activity5.needsRefresh = true;
                    }
                    NotificationPermissionManager.getInstance().askForPermission(activity5);
                } else {
                    AppUtils.showToast(Toast.LENGTH_LONG, activity5,
                            activity5.getString(R.string.explanation_disable_device_admin));
                    activity5.onSettingSwitchClicked(view, false);
                    // With device admin active, the switch is reverted and the system's device
                    // admin settings screen is opened by explicit component.
                    activity5.startActivity(new Intent()
                            .setComponent(new ComponentName("com.android.settings",
                                    "com.android.settings.DeviceAdminSettings")));
                }
                break;

            case 6:
                CallazaFamilySetup2Activity activity6 = (CallazaFamilySetup2Activity) target;
                NotificationPermissionManager.getInstance().askForPermission(activity6);
                break;
            case 7:
                SelectableItemAdapter adapter = (SelectableItemAdapter) target;
                // Views without a tag are ignored. A tagged view must carry a BarrierViewHolder.
                if (view.getTag() != null) {
                    BarrierViewHolder barrierHolder = (BarrierViewHolder) view.getTag();
                    if (!BlockingTimers.canUseBarrier(adapter.getContext(), barrierHolder.barrier.barrierType)) {
                        AppUtils.showToast(Toast.LENGTH_SHORT, adapter.getContext(),
                                adapter.getContext().getString(R.string.error_max_software_barriers));
                        adapter.getContext().startActivity(new Intent(adapter.getContext(), AskForPremiumActivity.class));
                    } else {
                        // The adapter's context is cast to BarrierConfigActivity, so this branch
                        // works only for an adapter created in that activity.
                        new EditBarrierDialog((BarrierConfigActivity) adapter.context, barrierHolder);
                    }
                }
                break;
            case 8:
                ContactAdapter adapter8 = (ContactAdapter) target;
                SwitchCompat contactSwitch = (SwitchCompat) view;
                // For non-premium users the premium screen opens and the switch is forced back
                // off. For premium users nothing happens here, and the switch keeps its new state.
                if (!SubscriptionConfig.getInstance(adapter8.getContext()).isPremium(adapter8.getContext())) {
                    AppUtils.showToast(Toast.LENGTH_SHORT, adapter8.getContext(),
                            adapter8.getContext().getString(R.string.toast_whitelist_contacts_premium));
                    Intent premiumIntent = new Intent(adapter8.getContext(), AskForPremiumActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is
                    // not an Activity.
                    premiumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter8.getContext().startActivity(premiumIntent);
                    contactSwitch.setChecked(false);
                }
                break;
            case 9:
                AppStateHolder holder = (AppStateHolder) target;
                holder.handleClick();
                break;
            case 10:
                // Actions 10 to 13 each close the prompt through dismissSafely, while actions 15
                // and 18 call dismiss directly.
                PromptDialog promptDialog = (PromptDialog) target;
                promptDialog.dismissSafely();
                break;
            case 11:
                PromptDialog promptDialog2 = (PromptDialog) target;
                promptDialog2.dismissSafely();
                break;
            case 12:
                PromptDialog promptDialog12 = (PromptDialog) target;
                promptDialog12.dismissSafely();
                break;
            case 13:
                PromptDialog promptDialog13 = (PromptDialog) target;
                promptDialog13.dismissSafely();
                break;
            case 14:
                NotificationPermissionManager manager = (NotificationPermissionManager) target;
                // The manager's own target field must hold an AppCompatActivity. It is used both
                // to open the notification settings and to record the shown flag.
                NotificationPermissionManager.getInstance().openNotificationSettings((AppCompatActivity) manager.target);
                AppConfig config = AppConfig.getInstance((AppCompatActivity) manager.target);
                config.shownNotificationPermission = true;
                Prefs.putBoolean("shown_notification_permission", true, (AppCompatActivity) manager.target);
                // The permission dialog is a static field and may be null. An
                // IllegalArgumentException from dismiss is swallowed, so a dialog that is no
                // longer attached does not crash the click.
                Dialog permissionDialog = NotificationPermissionManager.dialog;
                if (permissionDialog != null) {
                    try {
                        permissionDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                break;
            case 15:
                PromptDialog promptDialog15 = (PromptDialog) target;
                promptDialog15.dismiss();
                break;
            case 16:
                ScheduleDisableDialog dialog = (ScheduleDisableDialog) target;
                ScheduleEditingUnlock unlock = ScheduleEditingUnlock.getInstance(dialog.getContext());
                Context dialogContext = dialog.getContext();
                // The choice is stored in memory and under
                // SCHEDULE_EDITING_UNLOCKED_DONT_SHOW_INFO in Prefs. infoPending is cleared before
                // the callback runs.
                unlock.dontShowInfo = true;
                unlock.infoPending = false;
                Prefs.putBoolean("SCHEDULE_EDITING_UNLOCKED_DONT_SHOW_INFO", true, dialogContext);
                // The dialog's listener is cast to DialogCallback. onConfirmed runs before the
                // dismiss, and a null listener skips it.
                DialogCallback callback = (DialogCallback) dialog.listener;
                if (callback != null) {
                    callback.onConfirmed();
                }
                dialog.dismiss();
                break;
            case 17:
                SetUnblockedModeDialog dialog1 = (SetUnblockedModeDialog) target;
                // unlockPending is cleared only when no unblock was requested. Closing the dialog
                // after a request leaves the pending state in place.
                if (!dialog1.unblockRequested) {
                    ScheduleEditingUnlock.getInstance(dialog1.getContext()).unlockPending = false;
                }
                Dialog unblockDialog = dialog1.dialog;
                if (unblockDialog != null) {
                    try {
                        unblockDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                break;
            case 18:
                PromptDialog promptDialog18 = (PromptDialog) target;
                promptDialog18.dismiss();
                break;

            case 19:
                SchedulesFragment fragment = (SchedulesFragment) target;
                if (AppConfig.getInstance(fragment.requireContext()).fullModeForScheduleCreation
                        && FocusMode.isEnabled(fragment.requireContext())
                        && !ScheduleEditingUnlock.getInstance(fragment.requireContext()).editingUnlocked) {
                    AppUtils.showBarrierForSchedule(fragment.requireContext());
                } else {
                    fragment.startActivity(new Intent(fragment.requireActivity(),
                            CreateOrEditScheduleActivity.class));
                }
                break;

            case 20:
                // The target must really be a ScrollBarrierFragment. The cast checks that, even
                // though the variable has the base type.
                BaseBarrierFragment scroll = (ScrollBarrierFragment) target;
                scroll.unlockBarrier();
                break;

            case 21:
                TapPatternBarrierFragment tap = (TapPatternBarrierFragment) target;
                // The view tag holds a tile index as an Integer. Taps on untagged views or other
                // tiles are ignored.
                if (view.getTag() != null && ((Integer) view.getTag()).intValue() == tap.targetTile) {
                    // When remainingTaps is 1, this correct tap is the last one and unlocks the
                    // barrier. Otherwise the device vibrates for 50 ms and the next tile is shown.
                    if (tap.remainingTaps == 1) {
                        tap.unlockBarrier();
                    } else {
                        AppUtils.vibrate(tap.requireContext(), 50);
                        tap.showNextTile();
                    }
                }
                break;

            case 22:
                FocusModeBarrierFragment focus = (FocusModeBarrierFragment) target;
                // The mode is set only while focus mode is not enabled, using the inverse of the
                // static FocusMode.unblocked. The widget update is sent in every case.
                if (!FocusMode.isEnabled(focus.requireContext())) {
                    FocusMode.setMode(focus.requireContext(), !FocusMode.unblocked, true);
                }
                ChangeModeAppWidgetProvider.sendUpdateBroadcast(focus.requireContext());
                break;

            case 23:
                WalkBarrierFragment walk = (WalkBarrierFragment) target;
                // The flag is set before launch, so it is already true when the permission result
                // arrives.
                walk.permissionRequested = true;
                walk.permissionLauncher.launch("android.permission.ACTIVITY_RECOGNITION");
                break;

            case 24:
                TimeSavedFragment timeSaved = (TimeSavedFragment) target;
                timeSaved.requireActivity()
                        .startActivity(new Intent(timeSaved.requireActivity(), ExplainTimeSavedActivity.class));
                break;

            default:
                // Every action number without a case lands here, so the target must be an
                // Activity.
                Activity otherActivity = (Activity) target;
                otherActivity.startActivity(new Intent(otherActivity, ExplainTimeSavedActivity.class));
        }
    }
}
