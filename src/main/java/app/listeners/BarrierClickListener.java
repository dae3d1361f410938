/*
 * Handles clicks for both the barrier configuration screen and the day-of-week buttons, depending
 * on the action and the type of the shared object. Actions 0 and 1 copy the barrier screen's
 * fields into an Intent and start the next schedule step. Any other action flips one day in a
 * shared map and repaints that day's button.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleBarrierActivity;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.model.Schedule;

import java.util.HashMap;

import app.core.TimePickerHelper;

/**
 * Handles button clicks in the barrier configuration screen.
 *
 * action 0 — continue with the current barrier difficulty and type.
 *   position 0: navigate to {@link CreateOrEditScheduleActivity}. The
 *   current {@link Schedule}, if any, is serialised and passed along.
 *   other positions: navigate to {@link CreateFirstScheduleBarrierActivity}.
 *   {@code isEditSchedule} is forwarded in both cases.
 *
 * action 1 — same as action 0 but without difficulty and type extras.
 *
 * other — day-of-week button: toggles the selected state of the day at
 *   {@code position} in the map and redraws the button via
 *   {@link TimePickerHelper#updateDayButton}.
 */
public final class BarrierClickListener implements View.OnClickListener {
    public final int action;
    /**
     * A BarrierConfigActivity for actions 0 and 1, and a HashMap from day index to Boolean for any
     * other action.
     */
    public final Object activity;
    /**
     * For actions 0 and 1, a value of 0 leads to the schedule editor and any other value to the
     * first-schedule barrier step. For other actions it is the day index.
     */
    public final int position;

    /**
     * The argument order differs from the field order: the first int is the position and the
     * second is the action, so (3, 2, map) flips day 3.
     */
    public BarrierClickListener(int i, int i2, Object obj) {
        this.action = i2;
        this.activity = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        int intValue = this.position;
        Object obj = this.activity;
        switch (i) {
            case 0:
                BarrierConfigActivity barrierConfigActivity = (BarrierConfigActivity) obj;
                if (intValue == 0) {
                    Intent intent = new Intent(barrierConfigActivity, CreateOrEditScheduleActivity.class);
                    intent.putExtra("BARRIER_DIFFICULTY", barrierConfigActivity.barrierDifficulty);
                    intent.putExtra("BARRIER_TYPE", barrierConfigActivity.barrierType);
                    // Two extras have names that differ only in case. SCHEDULE_TO_EDIT carries the
                    // scheduleToEdit field, while schedule_to_edit carries the Schedule as Gson
                    // JSON and is added only when a schedule is set.
                    intent.putExtra("SCHEDULE_TO_EDIT", barrierConfigActivity.scheduleToEdit);
                    Schedule schedule = barrierConfigActivity.schedule;
                    if (schedule != null) {
                        intent.putExtra("schedule_to_edit", new Gson().toJson(schedule, Schedule.class));
                    }
                    intent.putExtra("is_edit_schedule", barrierConfigActivity.isEditSchedule);
                    // CLEAR_TOP closes any activities above an existing instance of the target in
                    // the task instead of stacking a new one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    barrierConfigActivity.startActivity(intent);
                    return;
                }
                // The first-schedule path sends no schedule, only the barrier settings and the
                // edit flag.
                Intent intent2 = new Intent(barrierConfigActivity, CreateFirstScheduleBarrierActivity.class);
                intent2.putExtra("BARRIER_DIFFICULTY", barrierConfigActivity.barrierDifficulty);
                intent2.putExtra("BARRIER_TYPE", barrierConfigActivity.barrierType);
                intent2.putExtra("is_edit_schedule", barrierConfigActivity.isEditSchedule);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                barrierConfigActivity.startActivity(intent2);
                return;
            case 1:
                BarrierConfigActivity barrierConfigActivity2 = (BarrierConfigActivity) obj;
                if (intValue == 0) {
                    Intent intent3 = new Intent(barrierConfigActivity2, CreateOrEditScheduleActivity.class);
                    intent3.putExtra("SCHEDULE_TO_EDIT", barrierConfigActivity2.scheduleToEdit);
                    Schedule schedule2 = barrierConfigActivity2.schedule;
                    if (schedule2 != null) {
                        intent3.putExtra("schedule_to_edit", new Gson().toJson(schedule2, Schedule.class));
                    }
                    intent3.putExtra("is_edit_schedule", barrierConfigActivity2.isEditSchedule);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    barrierConfigActivity2.startActivity(intent3);
                    return;
                }
                Intent intent4 = new Intent(barrierConfigActivity2, CreateFirstScheduleBarrierActivity.class);
                intent4.putExtra("is_edit_schedule", barrierConfigActivity2.isEditSchedule);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                barrierConfigActivity2.startActivity(intent4);
                return;
            default:
                HashMap map = (HashMap) obj;
                // The position must already be a key in the map. Its Boolean is read, negated and
                // stored back, so day 2 set to true becomes false.
                map.put(Integer.valueOf(intValue), Boolean.valueOf(!((Boolean) map.get(Integer.valueOf(intValue))).booleanValue()));
                // The button is redrawn from the updated map, so the toggle above must come first.
                TimePickerHelper.updateDayButton(intValue, (Button) view, map);
                return;
        }
    }
}
