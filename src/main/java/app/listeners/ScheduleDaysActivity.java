/*
 * Base for schedule screens that track the chosen weekdays. selectedDays maps index 0–6 (Monday to
 * Sunday) to on or off and starts with Monday to Friday on; dayButtons maps the same indexes to
 * their buttons. A subclass calls bindDayButtons after setting its layout, which draws each
 * button's state and routes clicks to a DayClickCallback. stringArray collects, from an adapter,
 * the package names a schedule should block.
 */
package app.listeners;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.AppGridAdapter;
import app.barrier.model.AppInfo;
import app.core.TimePickerHelper;

public abstract class ScheduleDaysActivity extends BaseSettingsActivity {
    public GridView daysGrid;

    public AppGridAdapter scheduleState;

    public final java.util.HashMap selectedDays = new java.util.HashMap<>();

    public final java.util.HashMap dayButtons = new java.util.HashMap<>();

    /**
     * Builds items from the selected packages with the schedule flag true, then from the
     * distracting packages with it false. It then returns the package name of every item not
     * marked unblocked, in build order.
     */
    public static ArrayList stringArray(final AppGridAdapter models) {
        final ArrayList packages = new ArrayList<>();
        final ArrayList items = new ArrayList<>();
        final boolean isSchedule = true;
        models.buildAppItems(items, models.selectedPackages, isSchedule);
        models.buildAppItems(items, models.distractingPackages, false);
        for (AppInfo item : (ArrayList<AppInfo>)items) {
            final AppInfo model = item;
            boolean unblocked = model.unblocked;
            if (!unblocked) {
                packages.add(model.packageName);
            }
        }
        return packages;
    }

    /**
     * The button is registered by index before it is drawn. updateDayButton then draws it from the
     * current selectedDays map.
     */
    public final void bindDayButton(final int index, final Button cell, final DayClickCallback onClick) {
        this.dayButtons.put(index, cell);
        TimePickerHelper.updateDayButton(index, cell, this.selectedDays);
        cell.setOnClickListener(new DayButtonListener(index, cell, onClick));
    }

    public final void bindDayButtons(final DayClickCallback onClick) {
        // Indexes follow the week from Monday (0) to Sunday (6), matching the defaults set in
        // onCreate.
        this.bindDayButton(0, (Button) this.findViewById(R.id.monday), onClick);
        this.bindDayButton(1, (Button) this.findViewById(R.id.tuesday), onClick);
        this.bindDayButton(2, (Button) this.findViewById(R.id.wednesday), onClick);
        this.bindDayButton(3, (Button) this.findViewById(R.id.thursday), onClick);
        this.bindDayButton(4, (Button) this.findViewById(R.id.friday), onClick);
        this.bindDayButton(5, (Button) this.findViewById(R.id.saturday), onClick);
        this.bindDayButton(6, (Button) this.findViewById(R.id.sunday), onClick);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // weekdays (Monday to Friday) are enabled by default
        for (int index = 0; index < 7; ++index) {
            // Example: index 4 (Friday) stores true, while index 5 (Saturday) stores false.
            this.selectedDays.put(index, index < 5);
        }
    }
}
