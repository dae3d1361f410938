/*
 * Binds list rows in one of three layouts chosen by viewType: app limits (0), schedules with a
 * switch, times, barrier and weekdays (1), and for any other value a compact schedules-to-unblock
 * row. Schedule edits are made on the row's Schedule and then copied onto the same-named Schedule
 * held by ScheduleManager, after which the shared checked flag is set. Click and touch listeners
 * are recreated on every bind with this adapter as their argument, so a recycled row never keeps
 * the previous item's handlers.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.ScheduleSwitchTouchListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.activities.AccessAppsActivity;
import com.callaza.beta.model.AppLimitViewHolder;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.ScheduleViewHolder;

import app.barrier.BarrierManager;
import app.barrier.model.AppLimit;
import app.billing.ScheduleManager;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;
import app.core.AppInfoMapper;
import app.core.TimeFormatUtils;
import app.gate.AppUtils;
import app.gate.DateUtils;
import app.gate.DifficultyLevelPicker;
import dialogs.ScheduleDisableDialog;
import formats.DateFormat;
import formatting.DateFormatter;
import app.comparators.ScheduleComparator;
import callbacks.OfferingsRefreshCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public final class MultiTypeScheduleAdapter extends BaseSelectionAdapter {
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Fixed per instance; getView switches on it for every row, so one adapter never mixes
     * layouts.
     */
    public final int viewType;

    public MultiTypeScheduleAdapter(FragmentActivity activity, ArrayList items) {
        super(activity, items);
        this.viewType = 1;
        // The empty check only skips the sort; the adapter still uses the schedule layout.
        if (items.isEmpty()) {
            return;
        }
        // Sorts the caller's list in place, so anyone else holding this list sees the new order
        // too.
        Collections.sort(items, new ScheduleComparator(12));
    }

    /**
     * Takes the layout type as given and keeps the list in the caller's order.
     */
    public MultiTypeScheduleAdapter(FragmentActivity activity, ArrayList items, int viewType) {
        super(activity, items);
        this.viewType = viewType;
    }

    /**
     * Marks the schedule inactive and, when z is true, sets both it and the ScheduleManager
     * schedule with the same name to stay disabled until the start of the next day. The manager
     * must hold a schedule under that name, since it is found by name, not by identity.
     */
    public static void disableForToday(MultiTypeScheduleAdapter multiTypeScheduleAdapter, Schedule schedule, boolean z) {
        // Throws NullPointerException here when no adapter is passed, before any schedule is
        // changed.
        multiTypeScheduleAdapter.getClass();
        schedule.setActive(false);
        if (z) {
            ScheduleManager scheduleManager = ScheduleManager.getInstance();
            Log.d("ScheduleManager", "Disabling schedule for today");
            Calendar calendar = Calendar.getInstance();
            // One day forward, over the end of a week, month or year; formatting to a day-only
            // string then drops the time of day.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String format = DateUtils.format(DateFormat.DDMMYYYY, calendar.getTime());
            // Parsing the day-only string gives midnight at the start of that day: called at 22:15
            // on day D, the calendar reads D+1 22:15, the string keeps only D+1, and the result is
            // D+1 00:00 in millis.
            long parseToMillis = DateUtils.startOfDayMillis(format);
            Schedule findScheduleByName = scheduleManager.findScheduleByName(schedule.getScheduleName());
            // Both objects get the same timestamp so the row and the manager agree on when the
            // schedule comes back.
            schedule.setDisabledUntil(parseToMillis);
            findScheduleByName.setDisabledUntil(parseToMillis);
            Log.d("ScheduleManager", "Setting disabled until midnight for schedule " + findScheduleByName.getScheduleName());
            Log.d("ScheduleManager", "Disabled until: " + DateFormatter.format(new Date(parseToMillis)));
        }
        // Runs whether or not z is set, copying the inactive state onto the manager's schedule.
        Schedule findScheduleByName2 = ScheduleManager.getInstance().findScheduleByName(schedule.getScheduleName());
        findScheduleByName2.setActive(schedule.isActive());
        // Sets the base adapter's checked flag after the change, as enableSchedule also does.
        multiTypeScheduleAdapter.checked = true;
    }

    /**
     * Flips the switch's checked state; the view must be a SwitchCompat or the cast throws.
     */
    public static void toggleSwitch(View view) {
        SwitchCompat switchCompat = (SwitchCompat) view;
        switchCompat.setChecked(!switchCompat.isChecked());
    }

    /**
     * While the editing-unlock setting's dontShowInfo is false, a ScheduleDisableDialog is built
     * with a callback carrying the schedule; once it is true, the barrier for the schedule's own
     * type and difficulty is shown directly.
     */
    public final void startBarrierOrPrompt(Schedule schedule) {
        ScheduleEditingUnlock scheduleEditingUnlock = ScheduleEditingUnlock.getInstance(getContext());
        if (!scheduleEditingUnlock.dontShowInfo) {
            OfferingsRefreshCallback offeringsRefreshCallback = new OfferingsRefreshCallback(this, schedule, 24);
            FragmentActivity activity = this.host;
            new ScheduleDisableDialog(activity, offeringsRefreshCallback);
            return;
        }
        AppUtils.showBarrier(getContext(), schedule.getBarrierType(), schedule.getBarrierDifficulty());
    }

    /**
     * Replaces whatever the UnblockedSchedules store held with this one schedule before starting
     * AccessAppsActivity; clearing first keeps schedules from earlier calls out of the list, and
     * filling it before startActivity means the store is set when the activity opens.
     */
    public final void openAccessApps(Schedule schedule) {
        Context context = this.host;
        UnblockedSchedules store = UnblockedSchedules.getInstance(context);
        ArrayList arrayList = new ArrayList(Collections.singletonList(schedule));
        store.toUnblock.clear();
        store.toUnblock.addAll(arrayList);
        context.startActivity(new Intent(context, AccessAppsActivity.class));
    }

    /**
     * Undoes disableForToday: active again with disabledUntil reset to 0 on both the row's
     * schedule and the manager's same-named copy, then sets checked.
     */
    public final void enableSchedule(Schedule schedule) {
        schedule.setActive(true);
        schedule.setDisabledUntil(0L);
        Schedule findScheduleByName = ScheduleManager.getInstance().findScheduleByName(schedule.getScheduleName());
        findScheduleByName.setActive(schedule.isActive());
        findScheduleByName.setDisabledUntil(0L);
        this.checked = true;
    }

    /**
     * Tells the user the schedule cannot be edited, in a dialog using the app's dialog theme with
     * a single OK button.
     */
    public final void showCannotEditDialog() {
        Context context = this.host;
        new AlertDialog.Builder(context, R.style.CallazaDefaultDialogTheme).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.can_t_edit_schedule).setMessage(R.string.turn_off_block_settings_schedule_explanation).setPositiveButton(context.getString(android.R.string.ok), new NoOpDialogListener(0)).show();
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayoutManager linearLayoutManager;
        int i = this.viewType;
        LayoutInflater layoutInflater = this.inflater;
        View view = convertView;
        // Each case uses the view-holder pattern: a new row is inflated and its child views are
        // cached in a holder stored as the view's tag, while a recycled convertView just hands
        // back that holder, so the tag type must match the case that built the view.
        switch (i) {
            case 0:
                AppLimit appLimit = (AppLimit) getItem(position);
                Log.i("AppLimitsAdapter", "Getting view for appLimit " + appLimit);
                Log.d("DEBUG_APP_LIMIT_BUG", "App limit for pos " + position + ": " + appLimit.timeLimitMins + ", apps: " + appLimit.appsLimited.size());
                AppLimitViewHolder appLimitViewHolder;
                if (view == null) {
                    appLimitViewHolder = new AppLimitViewHolder();
                    view = layoutInflater.inflate(R.layout.app_limit_item, parent, false);
                    appLimitViewHolder.limitedAppsRecyclerView = (RecyclerView) view.findViewById(R.id.limited_apps_horizontal_recycler_view);
                    TextView textView = (TextView) view.findViewById(R.id.time_limit);
                    appLimitViewHolder.timeLimit = textView;
                    textView.setTag(appLimit);
                    appLimitViewHolder.mon = (Button) view.findViewById(R.id.monday);
                    appLimitViewHolder.tue = (Button) view.findViewById(R.id.tuesday);
                    appLimitViewHolder.wed = (Button) view.findViewById(R.id.wednesday);
                    appLimitViewHolder.thu = (Button) view.findViewById(R.id.thursday);
                    appLimitViewHolder.fri = (Button) view.findViewById(R.id.friday);
                    appLimitViewHolder.sat = (Button) view.findViewById(R.id.saturday);
                    appLimitViewHolder.sun = (Button) view.findViewById(R.id.sunday);
                    view.setTag(appLimitViewHolder);
                    Log.d("DEBUG_APP_LIMIT_BUG", "convertView initialized and set tag with app limit");
                } else {
                    appLimitViewHolder = (AppLimitViewHolder) view.getTag();
                    Log.d("DEBUG_APP_LIMIT_BUG", "convertView already initialized");
                }
                Context context = view.getContext();
                ArrayList arrayList = appLimit.appsLimited;
                // Maps package names to app info for the horizontal icon list; a fresh
                // IconListAdapter is attached on every bind, replacing the recycled row's previous
                // one.
                ArrayList appInfos = AppInfoMapper.toAppInfos(context, arrayList);
                IconListAdapter iconListAdapter = new IconListAdapter(R.layout.horizontal_app_info, appInfos, false);
                appLimitViewHolder.limitedAppsRecyclerView.setAdapter(iconListAdapter);
                // The minute count followed by the localized unit string, e.g. 45 becomes "45 "
                // plus the mins text.
                String str = appLimit.timeLimitMins + " " + getContext().getString(R.string.mins);
                appLimitViewHolder.timeLimit.setText(str);
                // App icons lay out in one row.
                linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                appLimitViewHolder.limitedAppsRecyclerView.setLayoutManager(linearLayoutManager);
                // days holds seven flags, index 0 for Monday through 6 for Sunday, each styling
                // its weekday button.
                BaseSelectionAdapter.styleButton(appLimitViewHolder.mon, appLimit.days[0]);
                BaseSelectionAdapter.styleButton(appLimitViewHolder.tue, appLimit.days[1]);
                BaseSelectionAdapter.styleButton(appLimitViewHolder.wed, appLimit.days[2]);
                BaseSelectionAdapter.styleButton(appLimitViewHolder.thu, appLimit.days[3]);
                BaseSelectionAdapter.styleButton(appLimitViewHolder.fri, appLimit.days[4]);
                BaseSelectionAdapter.styleButton(appLimitViewHolder.sat, appLimit.days[5]);
                BaseSelectionAdapter.styleButton(appLimitViewHolder.sun, appLimit.days[6]);
                // Replaced on each bind so a recycled row's click carries the current limit.
                view.setOnClickListener(new com.amplifyframework.devmenu.ScreenExtraClickListener(this, 7, appLimit));
                return view;
            case 1:
                // The item may be null; the fields are then left as they were on a recycled row,
                // but the listeners below are still replaced.
                Schedule schedule = (Schedule) getItem(position);
                Log.i("ScheduleBugss", "Getting view for schedule " + schedule);
                ScheduleViewHolder scheduleViewHolder;
                if (view == null) {
                    scheduleViewHolder = new ScheduleViewHolder();
                    view = layoutInflater.inflate(R.layout.schedule_item, parent, false);
                    scheduleViewHolder.scheduleName = (TextView) view.findViewById(R.id.schedule_name);
                    scheduleViewHolder.startTime = (TextView) view.findViewById(R.id.startTime);
                    scheduleViewHolder.endTime = (TextView) view.findViewById(R.id.endTime);
                    scheduleViewHolder.scheduleOnOffSwitch = (SwitchCompat) view.findViewById(R.id.schedule_enabled_switch);
                    scheduleViewHolder.barrierName = (TextView) view.findViewById(R.id.barrier_name);
                    scheduleViewHolder.distractingAppsRecyclerView = (RecyclerView) view.findViewById(R.id.distracting_apps_horizontal_recycler_view);
                    scheduleViewHolder.mon = (Button) view.findViewById(R.id.monday);
                    scheduleViewHolder.tue = (Button) view.findViewById(R.id.tuesday);
                    scheduleViewHolder.wed = (Button) view.findViewById(R.id.wednesday);
                    scheduleViewHolder.thu = (Button) view.findViewById(R.id.thursday);
                    scheduleViewHolder.fri = (Button) view.findViewById(R.id.friday);
                    scheduleViewHolder.sat = (Button) view.findViewById(R.id.saturday);
                    scheduleViewHolder.sun = (Button) view.findViewById(R.id.sunday);
                    scheduleViewHolder.difficultyLevelLayout = (LinearLayout) view.findViewById(R.id.barrier_difficulty_level_layout);
                    scheduleViewHolder.difficultyLevel1 = view.findViewById(R.id.difficultyLevel_1);
                    scheduleViewHolder.difficultyLevel2 = view.findViewById(R.id.difficultyLevel_2);
                    scheduleViewHolder.difficultyLevel3 = view.findViewById(R.id.difficultyLevel_3);
                    scheduleViewHolder.difficultyLevel4 = view.findViewById(R.id.difficultyLevel_4);
                    scheduleViewHolder.difficultyLevel5 = view.findViewById(R.id.difficultyLevel_5);
                    view.setTag(scheduleViewHolder);
                } else {
                    scheduleViewHolder = (ScheduleViewHolder) view.getTag();
                }
                if (schedule != null) {
                    scheduleViewHolder.scheduleName.setText(schedule.getScheduleName());
                    scheduleViewHolder.startTime.setText(TimeFormatUtils.formatTime(getContext(), schedule.getStartTimeHHmm()));
                    scheduleViewHolder.endTime.setText(TimeFormatUtils.formatTime(getContext(), schedule.getEndTimeHHmm()));
                    scheduleViewHolder.scheduleOnOffSwitch.setChecked(schedule.isActive());
                    ArrayList appInfos2 = AppInfoMapper.toAppInfos(view.getContext(), schedule.getDistractingAppsPackageNames());
                    IconListAdapter iconListAdapter2 = new IconListAdapter(R.layout.horizontal_app_info, appInfos2, false);
                    scheduleViewHolder.distractingAppsRecyclerView.setAdapter(iconListAdapter2);
                    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    scheduleViewHolder.distractingAppsRecyclerView.setLayoutManager(linearLayoutManager);
                    // Tags the switch with its schedule so code holding only the switch view can
                    // get it; refreshed on every bind so recycled rows point at the current item.
                    scheduleViewHolder.scheduleOnOffSwitch.setTag(schedule);
                    int barrierType;
                    // -1 means the schedule has no barrier of its own, so the global blocking mode
                    // from BlockingTimers is used here, only to pick the barrier name.
                    if (schedule.getBarrierType() == -1) {
                        barrierType = BlockingTimers.getBlockingMode(getContext());
                    } else {
                        barrierType = schedule.getBarrierType();
                    }
                    BarrierManager barrierManager = BarrierManager.getInstance();
                    Context context3 = this.host;
                    // findBarrierItem must return an item for this type; its name labels the row.
                    String str2 = barrierManager.findBarrierItem(context3, barrierType).name;
                    scheduleViewHolder.barrierName.setText(str2);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.mon, schedule.getDays()[0]);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.tue, schedule.getDays()[1]);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.wed, schedule.getDays()[2]);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.thu, schedule.getDays()[3]);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.fri, schedule.getDays()[4]);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.sat, schedule.getDays()[5]);
                    BaseSelectionAdapter.styleButton(scheduleViewHolder.sun, schedule.getDays()[6]);
                    // Tests the schedule's stored barrier type, not the fallback chosen above, so
                    // a schedule with -1 is tested as -1.
                    if (BlockingTimers.isBlockingState(schedule.getBarrierType())) {
                        scheduleViewHolder.difficultyLevelLayout.setVisibility(View.VISIBLE);
                        // Fills the five difficulty indicator views from the schedule's stored
                        // difficulty.
                        DifficultyLevelPicker.setup(this.host, schedule.getBarrierDifficulty(), scheduleViewHolder.difficultyLevel1, scheduleViewHolder.difficultyLevel2, scheduleViewHolder.difficultyLevel3, scheduleViewHolder.difficultyLevel4, scheduleViewHolder.difficultyLevel5);
                    } else {
                        scheduleViewHolder.difficultyLevelLayout.setVisibility(View.GONE);
                    }
                }
                // New touch and click listeners on each bind replace any left on a recycled
                // switch; the row itself gets a second listener of the same class built with type
                // 1.
                scheduleViewHolder.scheduleOnOffSwitch.setOnTouchListener(new ScheduleSwitchTouchListener(this, 2));
                scheduleViewHolder.scheduleOnOffSwitch.setOnClickListener(new ScheduleClickListener(this, 0));
                view.setOnClickListener(new ScheduleClickListener(this, 1));
                return view;
            default:
                // Any other viewType uses the smaller unblock layout, holding only the name and
                // the app icons.
                Schedule schedule2 = (Schedule) getItem(position);
                Log.i("SchedulesToUnblockAdapter", "Getting view for schedule " + schedule2);
                ScheduleViewHolder scheduleViewHolder2;
                if (view == null) {
                    scheduleViewHolder2 = new ScheduleViewHolder();
                    view = layoutInflater.inflate(R.layout.schedule_to_unblock_item, parent, false);
                    scheduleViewHolder2.scheduleName = (TextView) view.findViewById(R.id.schedule_name);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.distracting_apps_horizontal_recycler_view);
                    scheduleViewHolder2.distractingAppsRecyclerView = recyclerView;
                    view.setTag(scheduleViewHolder2);
                } else {
                    scheduleViewHolder2 = (ScheduleViewHolder) view.getTag();
                }
                // Set before the null check, so a null item leaves a null tag rather than the
                // recycled row's old schedule.
                scheduleViewHolder2.distractingAppsRecyclerView.setTag(schedule2);
                if (schedule2 != null) {
                    scheduleViewHolder2.scheduleName.setText(schedule2.getScheduleName());
                    ArrayList appInfos3 = AppInfoMapper.toAppInfos(view.getContext(), schedule2.getDistractingAppsPackageNames());
                    IconListAdapter iconListAdapter3 = new IconListAdapter(R.layout.horizontal_app_info, appInfos3, false);
                    scheduleViewHolder2.distractingAppsRecyclerView.setAdapter(iconListAdapter3);
                    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    scheduleViewHolder2.distractingAppsRecyclerView.setLayoutManager(linearLayoutManager);
                }
                // The icon list and the whole row get separate listeners, type 0 and type 1, both
                // rebuilt on every bind.
                scheduleViewHolder2.distractingAppsRecyclerView.setOnClickListener(new DistractingAppsClickListener(this, 0));
                view.setOnClickListener(new DistractingAppsClickListener(this, 1));
                return view;
        }
    }
}
