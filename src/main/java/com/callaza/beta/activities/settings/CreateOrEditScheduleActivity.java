/*
 * Shows a form to create a focus schedule or edit an existing one, and turns what is on screen
 * back into a Schedule. The schedule to edit comes from the intent in one of two ways. The first
 * is JSON under "schedule_to_edit", which is checked first. The second is a name under
 * "SCHEDULE_TO_EDIT", which is looked up in ScheduleManager. onCreate finds the views, fills
 * barrierTypeMap, loads the fields and wires shared listeners whose int codes route clicks back
 * into this activity. buildSchedule reads every view into a new Schedule and can validate it.
 * openBarrierConfig sends that unvalidated Schedule as JSON to BarrierConfigActivity, and onResume
 * applies any barrier extras found on the intent.
 */
package com.callaza.beta.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.ScheduleSwitchTouchListener;
import androidx.appcompat.widget.InputTextWatcher;

import com.google.gson.Gson;
import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import app.libversion.Analytics;
import app.adapters.AppGridAdapter;
import app.barrier.model.AppInfo;
import app.barrier.model.ItemsViewModel;
import app.billing.ScheduleManager;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.core.FocusMode;
import app.core.TimeFormatUtils;
import app.core.TimePickerHelper;
import app.gate.AppUtils;
import app.gate.DifficultyLevelPicker;
import app.listeners.NotificationPermissionManager;
import app.listeners.ScheduleClickListener;
import app.listeners.ScheduleDaysActivity;
import app.listeners.ScheduleValidationException;
import callbacks.DifficultyChangeListener;
import dialogs.ScheduleDisableDialog;
import formatting.DateFormatter;
import app.toggles.SwitchChangeListener;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import observers.AppsObserver;

/**
 * Activity for creating or editing a focus schedule.
 */
public class CreateOrEditScheduleActivity extends ScheduleDaysActivity {
    public static final int unusedZero = 0;

    public SwitchCompat scheduleEnabledSwitch;
    public EditText scheduleNameInput;
    public TextView startTimeView, endTimeView;
    /**
     * barrierType holds one of the codes stored as values in barrierTypeMap. barrierDifficulty
     * starts at 2 for a new schedule.
     */
    public int barrierType; public int barrierDifficulty;    public LinearLayout difficultyLayout;
    public TextView barrierSelectedView;
    /**
     * Maps each localized barrier label to its type code. buildSchedule reads it forward and
     * updateBarrierViews reads it in reverse, so every label must map to exactly one code and each
     * code must have a label.
     */
    public HashMap barrierTypeMap;
    public SwitchCompat allDaySwitch;
    /**
     * Set only from the "is_edit_schedule" extra, whether or not a schedule to edit was actually
     * found.
     */
    public boolean isEditMode = false;
    public Schedule editingSchedule;
    /**
     * Copied from the edited schedule and passed unchanged into every Schedule that buildSchedule
     * makes. It stays 0 for a new schedule.
     */
    public long disabledUntil = 0;

    /**
     * setChecked runs the switch's OnCheckedChangeListener whenever the state actually changes, so
     * a toggle made here acts like a user toggle.
     */
    public static void toggleSwitch(final View v) {
        final SwitchCompat sw = (SwitchCompat) v;
        sw.setChecked(!sw.isChecked());
    }

    /**
     * Until the info has been dismissed (dontShowInfo false), a ScheduleDisableDialog is built
     * with a DifficultyChangeListener that carries this type and difficulty. After that, the
     * barrier is shown directly.
     */
    public final void showBarrierConfigDialog(final int barrierType, final int barrierDifficulty) {
        if (!ScheduleEditingUnlock.getInstance(this).dontShowInfo)
            new ScheduleDisableDialog(this, new DifficultyChangeListener(this, barrierType, barrierDifficulty));
        else
            AppUtils.showBarrier(this, barrierType, barrierDifficulty);
    }

    /**
     * The checks form an else-if chain, so at most one toast appears even when several problems
     * exist. The exception carries no detail, because the user has already been told through the
     * toast.
     */
    public final void validateSchedule(final String scheduleName, final String startTime, final String endTime)
            throws ScheduleValidationException {
        boolean hasError = false;
        // An empty name is checked first, so the time and duplicate checks are skipped for it.
        if (scheduleName.length() == 0) {
            AppUtils.showToast(0, this,
                    getString(R.string.error_no_schedule_name));
            hasError = true;
        } else if (DateFormatter.getTimePart(0, startTime) == DateFormatter
                .getTimePart(0, endTime)
                && DateFormatter.getTimePart(1, startTime) == DateFormatter
                        .getTimePart(1, endTime)) {
            AppUtils.showToast(0, this,
                    getString(R.string.error_start_time_same_as_end_time));
            hasError = true;
        } else if (!isEditMode) {
            // Reads the live input rather than the scheduleName parameter. buildSchedule passes
            // the same text, so the two agree there.
            final String name = scheduleNameInput.getText().toString();
            // The cast needs the manager's list to be an ArrayList at runtime, otherwise a
            // ClassCastException is thrown.
            final ArrayList<Schedule> schedules = (ArrayList<Schedule>) ScheduleManager
                    .getInstance().schedules;
            boolean containsSchedule = false;
            for (final Schedule s : schedules) {
                // Case-insensitive match, so "Work" collides with an existing "work".
                if (s.getScheduleName().equalsIgnoreCase(name)) {
                    containsSchedule = true;
                    break;
                }
            }
            if (containsSchedule) {
                AppUtils.showToast(0, this,
                        getString(R.string.error_schedule_name_exists_already));
                hasError = true;
            }
        }
        if (hasError)
            throw new ScheduleValidationException();
    }

    /**
     * Views must be found and barrierTypeMap filled before loadScheduleFields runs, because
     * updateBarrierViews reads both.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_edit_schedule_activity);
        viewModel = (ItemsViewModel) new ViewModelProvider(this)
                .get(ItemsViewModel.class);
        final Intent callingActivityIntent = getIntent();
        isEditMode = callingActivityIntent.getBooleanExtra("is_edit_schedule",
                false);

        // The JSON form wins over the name form. The JSON can carry unsaved edits, because
        // openBarrierConfig serializes the current input under this key.
        if (getIntent() != null
                && getIntent().hasExtra("schedule_to_edit")) {
            final String scheduleToEditJson = getIntent().getStringExtra(
                    "schedule_to_edit");
            final Gson gson = new Gson();
            editingSchedule = gson.fromJson(scheduleToEditJson,
                    Schedule.class);

            disabledUntil = editingSchedule.getDisabledUntil();
        } else if (getIntent() != null
                && getIntent().hasExtra("SCHEDULE_TO_EDIT")) {
            final String scheduleToEditName = getIntent().getStringExtra(
                    "SCHEDULE_TO_EDIT");

            // An empty or null name loads nothing. findScheduleByName can also return null,
            // leaving editingSchedule null.
            if (scheduleToEditName != null && scheduleToEditName.length() > 0) {
                editingSchedule = ScheduleManager.getInstance()
                        .findScheduleByName(scheduleToEditName);

                if (editingSchedule != null) {
                    disabledUntil = editingSchedule.getDisabledUntil();
                }
            }
        }
        difficultyLayout = findViewById(R.id.barrier_difficulty_level_layout);
        startTimeView = findViewById(R.id.startTime);
        endTimeView = findViewById(R.id.endTime);
        scheduleEnabledSwitch = findViewById(R.id.schedule_enabled_switch);
        scheduleNameInput = findViewById(R.id.schedule_name);
        barrierSelectedView = findViewById(R.id.barrier_selected);
        final ImageView popupMenu = findViewById(R.id.schedule_popup_menu);
        final LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        final LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);
        final Button saveButton = findViewById(R.id.save_button_schedules);
        final Button cancelButton = findViewById(R.id.cancel_button_schedules);
        final ImageButton setBarrierTypeOptionsButton = findViewById(R.id.edit_barrier_button);
        allDaySwitch = findViewById(R.id.schedule_all_day_switch);

        daysGrid = findViewById(R.id.distracting_app_selection_schedule);
        // Default times for a new schedule. loadScheduleFields overwrites them when a schedule is
        // being edited.
        startTimeView
                .setText(TimeFormatUtils.formatTime(this, "09:00"));
        endTimeView.setText(TimeFormatUtils.formatTime(this, "17:00"));
        daysGrid = (GridView) findViewById(R.id.distracting_app_selection_schedule);

        // scheduleState backs the app grid. buildSchedule later reads the chosen apps from it
        // through stringArray.
        scheduleState = new AppGridAdapter(this, !isEditMode, true);
        daysGrid.setAdapter(scheduleState);

        EditText searchBar = findViewById(R.id.search_bar);
        ImageView clearTextIcon = findViewById(R.id.clear_text_icon);

        scheduleState.bindClearButton(searchBar, clearTextIcon);

        barrierTypeMap = new HashMap<String, Integer>();

        // The filled keys must cover every code barrierType can hold. Otherwise the label becomes
        // "" and buildSchedule's lookup throws.
        barrierTypeMap.put(getString(R.string.barrier_charging), 7);
        barrierTypeMap.put(getString(R.string.callaza_tag), 6);
        barrierTypeMap.put(getString(R.string.barrier_qr), 2);
        barrierTypeMap.put(getString(R.string.barrier_random), 5);
        barrierTypeMap.put(getString(R.string.barrier_scroll), 4);
        barrierTypeMap.put(getString(R.string.barrier_shake), 0);
        barrierTypeMap.put(getString(R.string.barrier_tap_pattern), 3);
        barrierTypeMap.put(getString(R.string.walk_barrier), 8);

        if (!isEditMode) {
            Analytics.getInstance(this)
                    .logEvent("schedule create start");
        }
        // In edit mode this needs editingSchedule to be non-null, meaning one of the two extras
        // must have produced a schedule. Otherwise a NullPointerException is thrown here.
        barrierType = isEditMode ? editingSchedule.getBarrierType()
                : BlockingTimers.getInstance(this).getBlockingMode(this);
        barrierDifficulty = isEditMode ? editingSchedule
                .getBarrierDifficulty() : 2;
        // The int passed to ScheduleClickListener picks which action the shared listener runs for
        // each view.
        popupMenu.setOnClickListener(new ScheduleClickListener(this, 0));
        scheduleEnabledSwitch
                .setOnClickListener(new ScheduleClickListener(this, 1));

        if (isEditMode) {
            scheduleEnabledSwitch.setOnTouchListener(new ScheduleSwitchTouchListener(this, 1));
        }

        allDaySwitch.setOnClickListener(new ScheduleClickListener(this, 2));
        allDaySwitch.setOnCheckedChangeListener(new SwitchChangeListener(
                this, 1));
        scheduleNameInput.addTextChangedListener(new InputTextWatcher(this, 3));
        saveButton.setOnClickListener(new ScheduleClickListener(this, 3));
        cancelButton.setOnClickListener(new ScheduleClickListener(this, 4));

        setBarrierTypeOptionsButton.setOnClickListener(new ScheduleClickListener(this, 5));
        // Runs after the listeners are set, so loading the fields can fire the all-day switch's
        // checked-change listener.
        loadScheduleFields();

        startTimeLayout.setOnClickListener(new ScheduleClickListener(this, 6));
        endTimeLayout.setOnClickListener(new ScheduleClickListener(this, 7));

        if (!isEditMode) {
            popupMenu.setVisibility(View.GONE);
            // Without access, a new schedule starts enabled only if no other schedule is active.
            // For example, one active schedule leaves the switch off.
            if (!SubscriptionConfig.getInstance(this).checkAccess(
                    this)) {
                scheduleEnabledSwitch.setChecked(ScheduleManager.getInstance()
                        .countActiveSchedules() == 0);
            } else {
                scheduleEnabledSwitch.setChecked(true);
            }
        }
        // itemsLive is observed with this activity as lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel.itemsLive.observe(this, new AppsObserver(this, 29));
    }

    /**
     * Fills the app grid from the installed apps. When a schedule is edited, its apps are the
     * distracting ones; a new schedule starts from the apps already marked distracting.
     */
    public final void showApps(final List apps) {
        final ArrayList<AppInfo> marked = new ArrayList<>();
        for (final Object item : apps) {
            // The flag is set on a new AppInfo built from the item, not on the item held by the
            // view model.
            final AppInfo app = new AppInfo((AppInfo) item);
            if (editingSchedule != null) {
                // When editing, an app is marked unblocked when its package is absent from the
                // schedule's distracting list. For a new schedule the flag keeps the value it was
                // copied with.
                app.unblocked = !editingSchedule.getDistractingAppsPackageNames().contains(app.packageName);
            }
            marked.add(app);
        }
        scheduleState.loadApps(marked);
    }

    /**
     * Extras from the intent, such as those passed by the barrier config screen, override
     * barrierType and barrierDifficulty on every resume; the user's edits on the screen stay.
     */
    @Override
    public final void onResume() {
        // getIntent returns the intent that started this instance, so the same extras are applied
        // again on each resume.
        super.onResume();
        if (getIntent() != null
                && getIntent().hasExtra("BARRIER_TYPE")) {
            // The fallback value is never used, because hasExtra was checked first.
            barrierType = getIntent().getIntExtra("BARRIER_TYPE",
                    BlockingTimers.getInstance(this).getBlockingMode(this));
        }
        if (getIntent() != null
                && getIntent().hasExtra("BARRIER_DIFFICULTY")) {
            barrierDifficulty = getIntent().getIntExtra(
                    "BARRIER_DIFFICULTY", 2);
        }
        // Refreshes the barrier label and difficulty row after the values above may have changed.
        updateBarrierViews();
    }

    public final void showTimePicker(final TextView timeView, final String timeText,
                                final int minuteHour) {
        // The picker opens when creating, when focus mode is off, or when editing has been
        // unlocked. A locked edit shows the barrier with the current type and difficulty instead.
        if (!isEditMode || !FocusMode.isActive(this)
                || ScheduleEditingUnlock.getInstance(this).editingUnlocked)
            TimePickerHelper.showTimePicker(this, timeView, timeText, minuteHour, allDaySwitch);
        else showBarrierConfigDialog(barrierType, barrierDifficulty);
    }

    /**
     * The stored schedule that this screen edits: the one named by SCHEDULE_TO_EDIT, else
     * editingSchedule. After the barrier screen editingSchedule is the edited copy that it handed
     * back, which no longer matches the stored one once renamed.
     */
    public final Schedule storedSchedule() {
        final Schedule stored = ScheduleManager.getInstance().findScheduleByName(getIntent().getStringExtra("SCHEDULE_TO_EDIT"));
        // Falls back to editingSchedule when the name extra finds nothing.
        return stored != null ? stored : editingSchedule;
    }

    public final void openBarrierConfig() {
        final Intent i = new Intent(this, BarrierConfigActivity.class);
        i.putExtra("BARRIER_TYPE", barrierType);
        i.putExtra("BARRIER_DIFFICULTY", barrierDifficulty);
        // Both flags follow isEditMode, so the barrier screen knows whether it is changing a
        // stored schedule.
        i.putExtra("NEED_UNBLOCKED_MODE_TO_CHANGE", isEditMode);
        i.putExtra("is_edit_schedule", isEditMode);
        // In edit mode this is the stored schedule's name, which this screen was given.
        i.putExtra("SCHEDULE_TO_EDIT",
                isEditMode ? getIntent().getStringExtra("SCHEDULE_TO_EDIT")
                        : scheduleNameInput.getText().toString());
        // Built without validation, so incomplete input such as an empty name still travels to the
        // barrier screen. This still needs the shown barrier label to be in barrierTypeMap.
        final Schedule scheduleInput = buildSchedule(false);
        final Gson gson = new Gson();
        final String scheduleToEditJson = gson.toJson(scheduleInput,
                Schedule.class);

        // Uses the same key that onCreate reads first, so the serialized input returns as
        // editingSchedule if it comes back on the intent.
        i.putExtra("schedule_to_edit", scheduleToEditJson);
        startActivity(i);
    }

    /**
     * Reads every field from the views rather than from editingSchedule. With needValidation false
     * it always returns a Schedule. With true it returns null after a failed check, so callers
     * must handle null.
     */
    public final Schedule buildSchedule(boolean needValidation) {

        // Display times are parsed back into the stored form that validateSchedule compares.
        final String startTime = TimeFormatUtils.parseTime(startTimeView
                .getText().toString());
        final String endTime = TimeFormatUtils.parseTime(endTimeView.getText()
                .toString());
        final String scheduleName = scheduleNameInput.getText()
                .toString();
        final long currentTime = System.currentTimeMillis();
        // An edited schedule keeps its creation time; a new one gets the current time.
        final long timeCreated = editingSchedule != null ? editingSchedule.getTimeCreated() : currentTime;
        final boolean isActive = scheduleEnabledSwitch.isChecked();
        final String barrierSelected = barrierSelectedView.getText().toString();
        // This local value shadows the field and comes from the shown label. It normally matches
        // the field because updateBarrierViews set that label from the field. If the label is "",
        // get returns null and unboxing throws.
        final int barrierType = (Integer) barrierTypeMap.get(barrierSelected);

        final boolean[] days = new boolean[7];

        // selectedDays must hold entries for keys 0 through 6. A missing key would throw when the
        // null is unboxed to boolean.
        for (int i = 0; i < 7; i++) {
            days[i] = (Boolean) selectedDays.get(i);
        }

        // The distracting apps come from the grid adapter's current state.
        final ArrayList<String> distractingApps = stringArray(scheduleState);

        final long disabledUntil = this.disabledUntil;

        final Schedule scheduleToReturn = new Schedule(scheduleName, days,
                startTime, endTime, distractingApps, isActive,
                timeCreated, barrierType, barrierDifficulty, disabledUntil);

        // Validation happens after construction, so the Schedule is built even when it is then
        // discarded.
        if (needValidation) {
            try {
                validateSchedule(scheduleName, startTime, endTime);
                return scheduleToReturn;
            } catch (final ScheduleValidationException e) {
                Log.d("CreateEditScheduleActivity", e.getLocalizedMessage());
                return null;
            }
        }

        return scheduleToReturn;
    }

    /**
     * This runs from onCreate, filling the fields from the schedule being edited.
     */
    public final void loadScheduleFields() {
        if (editingSchedule != null) {
            // The stored array needs at least 7 entries, one per day index 0 to 6.
            final boolean[] days = editingSchedule.getDays();

            for (int i = 0; i < 7; i++) {
                // Fills the same map that buildSchedule unboxes for keys 0 to 6.
                selectedDays.put(i, days[i]);
            }
        }

        if (getIntent() != null
                && getIntent().hasExtra("SCHEDULE_TO_EDIT")) {
            final String scheduleToEdit = getIntent().getStringExtra(
                    "SCHEDULE_TO_EDIT");
            scheduleNameInput.setText(scheduleToEdit);
        } else if (editingSchedule != null) {
            scheduleNameInput.setText(editingSchedule.getScheduleName());
        }
        // Needs barrierType already set, which onCreate does before calling this method.
        updateBarrierViews();

        if (editingSchedule != null) {
            startTimeView.setText(TimeFormatUtils.formatTime(this,
                    editingSchedule.getStartTimeHHmm()));
            endTimeView.setText(TimeFormatUtils.formatTime(this,
                    editingSchedule.getEndTimeHHmm()));
            scheduleNameInput.setText(editingSchedule.getScheduleName());
            scheduleEnabledSwitch.setChecked(editingSchedule.isActive());
            // An all-day schedule turns the switch on, but the switch is never turned off here.
            if (editingSchedule.isAllDay()) {
                allDaySwitch.setChecked(true);
            }
        }

        bindDayButtons(new NotificationPermissionManager((Object) this));
    }

    public final void updateBarrierViews() {
        // Reverse lookup: finds a label whose code equals barrierType, or "" when none does. For
        // example, code 2 shows the barrier_qr label.
        barrierSelectedView.setText(((String) barrierTypeMap
                .keySet()
                .stream()
                .filter(k -> (int) barrierTypeMap.get(k) == barrierType)
                .findAny().orElse("")));
        // The difficulty row appears only for types that BlockingTimers.isBlockingState accepts.
        // The picker is given the current difficulty and the five level views.
        if (!BlockingTimers.isBlockingState(barrierType)) {
            difficultyLayout.setVisibility(View.GONE);
        } else {
            difficultyLayout.setVisibility(View.VISIBLE);
            DifficultyLevelPicker.setup(this,  barrierDifficulty, findViewById(R.id.difficultyLevel_1),
                    findViewById(R.id.difficultyLevel_2),
                    findViewById(R.id.difficultyLevel_3),
                    findViewById(R.id.difficultyLevel_4),
                    findViewById(R.id.difficultyLevel_5)
                    );
        }
    }


}
