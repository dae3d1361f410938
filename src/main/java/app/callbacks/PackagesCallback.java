package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.model.Schedule;

import java.util.Calendar;

import app.adapters.MultiTypeScheduleAdapter;
import dialogs.DisableListener;
import dialogs.DisableMode;

/**
 * Answers of the schedule-disable dialog, picked by kind. 19: a schedule row of the schedule list
 * (owner MultiTypeScheduleAdapter, payload the Schedule, view its switch); 21: the active switch
 * of the schedule editor (owner CreateOrEditScheduleActivity, view the switch). The switch was
 * put back on before the dialog opened, so it is turned off here.
 */
public final class PackagesCallback implements DisableListener {
    public final Object owner;
    public final Object payload;
    public final Object view;
    public final int kind;
    public final int flags;

    public PackagesCallback(Object owner, Object payload, Object view, int kind, int flags) {
        this.owner = owner;
        this.payload = payload;
        this.view = view;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public final void onModeSelected(DisableMode mode) {
        boolean forToday = mode == DisableMode.DISABLE_FOR_TODAY;
        switch (kind) {
            case 19:
                MultiTypeScheduleAdapter.disableForToday((MultiTypeScheduleAdapter) owner, (Schedule) payload, forToday);
                MultiTypeScheduleAdapter.toggleSwitch((View) view);
                return;
            case 21: {
                CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) owner;
                ((SwitchCompat) view).setChecked(false);
                // Disabled for today: the schedule comes back on at the next midnight.
                Calendar midnight = Calendar.getInstance();
                midnight.add(Calendar.DAY_OF_YEAR, 1);
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                activity.disabledUntil = forToday ? midnight.getTimeInMillis() : 0L;
                return;
            }
            default:
        }
    }
}
