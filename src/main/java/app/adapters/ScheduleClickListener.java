/*
 * Handles two clicks on a schedule row: action 0 is the on/off switch, any other action is the row
 * itself, which opens CreateOrEditScheduleActivity. The schedule named like the android_settings
 * string can be neither switched nor edited. On a switch click, every path that does not end in
 * enableSchedule hands the switch to toggleSwitch, including the one that opens
 * ScheduleDisableDialog, so turning a schedule off is left to that dialog's callback. Without
 * premium access, enabling needs no other active schedule, at most two distracting apps and an
 * allowed barrier type.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.ScheduleViewHolder;

import java.util.ArrayList;

import app.billing.ScheduleManager;
import app.callbacks.PackagesCallback;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.core.FocusMode;
import app.gate.AppUtils;
import dialogs.ScheduleDisableDialog;

public final class ScheduleClickListener implements View.OnClickListener {
    public final MultiTypeScheduleAdapter owner;
    public final int action;

    public ScheduleClickListener(MultiTypeScheduleAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public final void onClick(View view) {
        final MultiTypeScheduleAdapter adapter = owner;
        Schedule schedule;

        switch (action) {
            case 0: {
                schedule = (Schedule) ((SwitchCompat) view).getTag();

                if (schedule.getScheduleName().equals(adapter.getContext().getString(R.string.android_settings))) {
                    MultiTypeScheduleAdapter.toggleSwitch((SwitchCompat) view);
                    adapter.showCannotEditDialog();
                    return;
                }

                if (!SubscriptionConfig.getInstance(adapter.getContext()).checkAccess(adapter.getContext())) {
                    // Free tier: turning off an active schedule is blocked by focus mode unless
                    // editing is unlocked, and otherwise goes through the disable dialog.
                    if (schedule.isActive()) {
                        if (FocusMode.isEnabled(adapter.getContext()) &&
                                !ScheduleEditingUnlock.getInstance(adapter.host).editingUnlocked) {
                            adapter.startBarrierOrPrompt(schedule);
                            MultiTypeScheduleAdapter.toggleSwitch((SwitchCompat) view);
                            return;
                        }

                        new ScheduleDisableDialog(adapter.host,
                                new PackagesCallback(adapter, schedule, view, 19, 0));
                        MultiTypeScheduleAdapter.toggleSwitch((SwitchCompat) view);
                    } else {
                        // The free version allows only one active schedule
                        boolean noOtherActive = true;
                        for (Schedule other : (ArrayList<Schedule>) ScheduleManager.getInstance().schedules) {
                            // equals skips the clicked schedule itself, so only another active
                            // schedule blocks enabling.
                            if (other.isActive() && !other.equals(schedule)) {
                                noOtherActive = false;
                                break;
                            }
                        }

                        if (!noOtherActive) {
                            AppUtils.showToast(0, adapter.getContext(),
                                    adapter.host.getString(R.string.toast_only_one_active_schedule_free_version));
                        } else if (schedule.getDistractingAppsPackageNames().size() > 2) {
                            AppUtils.showToast(0, adapter.host,
                                    adapter.host.getString(R.string.toast_schedule_max_2_apps_free_version));
                        } else if (!BlockingTimers.isUnlockAllowed(adapter.host, schedule.getBarrierType())) {
                            AppUtils.showToast(0, adapter.host,
                                    adapter.host.getString(R.string.toast_schedule_different_barrier_free_version));
                        } else {
                            adapter.enableSchedule(schedule);
                            return;
                        }

                        // Every refusal above ends here: the switch goes to toggleSwitch and the
                        // premium screen opens.
                        MultiTypeScheduleAdapter.toggleSwitch((SwitchCompat) view);
                        Intent premiumIntent = new Intent(adapter.getContext(), AskForPremiumActivity.class);
                        adapter.getContext().startActivity(premiumIntent);
                    }

                } else {
                    // With premium access focus mode still guards turning an active schedule off,
                    // but enabling an inactive one is never blocked here.
                    if (FocusMode.isEnabled(adapter.getContext()) &&
                            !ScheduleEditingUnlock.getInstance(adapter.host).editingUnlocked &&
                            schedule.isActive()) {
                        adapter.startBarrierOrPrompt(schedule);
                        MultiTypeScheduleAdapter.toggleSwitch((SwitchCompat) view);
                        return;
                    }

                    // Reaching this line with an active schedule means the focus-lock test above
                    // was false, so this condition reduces to schedule.isActive().
                    if (!(FocusMode.isEnabled(adapter.getContext()) &&
                            !ScheduleEditingUnlock.getInstance(adapter.host).editingUnlocked) &&
                            schedule.isActive()) {
                        new ScheduleDisableDialog(adapter.host,
                                new PackagesCallback(adapter, schedule, view, 19, 0));
                        MultiTypeScheduleAdapter.toggleSwitch((SwitchCompat) view);
                    } else {
                        adapter.enableSchedule(schedule);
                    }
                }
                break;
            }

            default: {
                // For a row click the tag is the ScheduleViewHolder, and its switch's tag holds
                // the Schedule.
                view = ((ScheduleViewHolder) view.getTag()).scheduleOnOffSwitch;
                schedule = (Schedule) view.getTag();
                String scheduleName = schedule.getScheduleName();

                if (scheduleName.equals(adapter.getContext().getString(R.string.android_settings))) {
                    adapter.showCannotEditDialog();
                    return;
                }

                Context context = adapter.host;
                // Without a host there is no context to start the editor from, so the click is
                // dropped.
                if (context == null) {
                    return;
                }

                Intent editIntent = new Intent(context, CreateOrEditScheduleActivity.class);
                // The schedule is identified by name, sent with the edit flag and its barrier type
                // and difficulty.
                editIntent.putExtra("SCHEDULE_TO_EDIT", scheduleName);
                editIntent.putExtra("is_edit_schedule", true);
                editIntent.putExtra("BARRIER_TYPE", schedule.getBarrierType());
                editIntent.putExtra("BARRIER_DIFFICULTY", schedule.getBarrierDifficulty());

                context.startActivity(editIntent);
            }
        }
    }
}
