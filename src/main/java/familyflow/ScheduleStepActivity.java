package familyflow;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.AppGridAdapter;
import app.barrier.model.AppInfo;
import app.core.TimeFormatUtils;
import app.core.TimePickerHelper;
import ui.FamilyOnboardingActivity;

/**
 * A step of the child's first schedule in the family setup: the time step (times, all-day switch,
 * days) and the apps step (app grid with search).
 */
public abstract class ScheduleStepActivity extends FamilyOnboardingActivity {
    /** Weekday index 0 (Monday) to 6 (Sunday) to selected. */
    public final HashMap<Integer, Boolean> selectedDays = new HashMap<>();
    public final HashMap<Integer, Button> dayButtons = new HashMap<>();

    public TextView startTimeView;
    public TextView endTimeView;
    public SwitchCompat allDaySwitch;

    public GridView appsGridView;
    public AppGridAdapter appsAdapter;
    public EditText searchBar;

    public ScheduleStepActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Shows the times ("HH:mm") in the device's format. */
    public final void setTimeRange(String startTime, String endTime) {
        startTimeView.setText(TimeFormatUtils.formatTime(this, startTime));
        endTimeView.setText(TimeFormatUtils.formatTime(this, endTime));
    }

    /** Binds the seven day buttons to selectedDays. */
    public final void setupDays() {
        TimePickerHelper.setupDayButton(findViewById(R.id.monday), 0, dayButtons, selectedDays);
        TimePickerHelper.setupDayButton(findViewById(R.id.tuesday), 1, dayButtons, selectedDays);
        TimePickerHelper.setupDayButton(findViewById(R.id.wednesday), 2, dayButtons, selectedDays);
        TimePickerHelper.setupDayButton(findViewById(R.id.thursday), 3, dayButtons, selectedDays);
        TimePickerHelper.setupDayButton(findViewById(R.id.friday), 4, dayButtons, selectedDays);
        TimePickerHelper.setupDayButton(findViewById(R.id.saturday), 5, dayButtons, selectedDays);
        TimePickerHelper.setupDayButton(findViewById(R.id.sunday), 6, dayButtons, selectedDays);
    }

    /** The packages of the apps step that are marked to block. */
    public final ArrayList<String> getSelectedApps() {
        ArrayList items = new ArrayList<AppInfo>();
        appsAdapter.buildAppItems(items, appsAdapter.selectedPackages, true);
        appsAdapter.buildAppItems(items, appsAdapter.distractingPackages, false);
        ArrayList<String> apps = new ArrayList<>();
        for (Object item : items) {
            AppInfo appInfo = (AppInfo) item;
            if (!appInfo.unblocked) {
                apps.add(appInfo.packageName);
            }
        }
        return apps;
    }
}
