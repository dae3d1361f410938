/*
 * Decides which foreground apps to cover with a block overlay, and also refreshes the app limits
 * screen or the home screen when used as a list observer. checkForegroundApps reads the foreground
 * packages and refreshes schedules. It then tests each package against the settings rule, then the
 * daily limits from NotificationPermissionHost against usage times in AppDataStore, then the
 * current schedules, and calls showOverlay when one of them blocks the package. showOverlay posts
 * its work on a main-looper Handler kept in target. The static helpers store the settings-blocking
 * flag and load the schedules and limits that checkForegroundApps reads.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.AppLimitsActivity;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;
import com.callaza.beta.model.Schedule;
import com.google.android.gms.internal.measurement.UnblockedSchedules;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.adapters.IconListAdapter;
import app.adapters.MultiTypeScheduleAdapter;
import app.libversion.Analytics;
import app.apps.CustomAppRegistry;
import app.async.NotificationPermissionHost;
import app.barrier.HomeFragmentClickListener;
import app.barrier.HomeFragment;
import app.barrier.model.AppLimit;
import app.barrier.model.CustomApp;
import app.billing.ScheduleManager;
import app.common.ContextTask;
import app.common.ShowOverlayTask;
import app.comparators.ScheduleComparator;
import app.config.AppConfig;
import app.core.AppInfoMapper;
import utils.DayUtils;
import app.core.FocusMode;
import app.core.Prefs;
import app.data.entity.AnalyticsParam;
import app.data.AppDataStore;
import app.gate.AppUtils;
import app.onboarding.ScheduleUnavailableException;
import app.state.AppStateHolder;
import app.callaza.tasks.OnboardingGate;

/**
 * Coordinates app blocking.
 *
 * {@link #checkForegroundApps} looks at the packages in the foreground and
 * shows an overlay for each one that is blocked: the Android settings app
 * while focus mode and settings blocking are on, apps whose daily limit is
 * used up, and apps blocked by a schedule. Callaza itself and Google Play
 * services are never blocked.
 *
 * The same class also serves as a list observer for the app limits screen
 * and the home fragment, depending on {@link #type}.
 */
public final class BlockAppsManager implements Observer, ActivityResultCallback {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static BlockAppsManager instance;
    /**
     * In updateAppList, 0 selects the app limits screen and any other value selects the home
     * fragment.
     */
    public final int type;
    // a Handler for the singleton, the observed screen otherwise
    public Object target;

    public BlockAppsManager(int i) {
        this.type = 4;
    }

    /**
     * Observer form: o is the AppLimitsActivity for type 0, or the HomeFragment otherwise.
     */
    public BlockAppsManager(Object o, int i) {
        this.type = i;
        this.target = o;
    }

    /**
     * Saves the new flag, logs an analytics event carrying it, and sets Prefs.settingsCache to
     * null so the cached settings are dropped.
     */
    public static void setSettingsBlocked(Context context, boolean z) {
        AppConfig.getInstance(context).setBlockSettings(context, z, true, true);
        Analytics.getInstance(context).logEvent("settings blocked changed (android-only)", new AnalyticsParam("settings_blocked", Boolean.valueOf(z)));
        Prefs.settingsCache = null;
    }

    public static BlockAppsManager getInstance() {
        if (instance == null) {
            instance = new BlockAppsManager(0);
        }
        return instance;
    }

    public static void loadSchedules(Context context) {
        ScheduleManager.getInstance();
        ScheduleManager.getInstance().refreshSchedules(context, false, null);
        // App limits are loaded only while the shared list is empty; once it is filled, later
        // calls leave it as it is.
        if (((List) NotificationPermissionHost.getInstance().appLimits).isEmpty()) {
            NotificationPermissionHost.getInstance().loadAppLimits(context);
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                updateAppList((List) obj);
                return;
            default:
                updateAppList((List) obj);
                return;
        }
    }

    public final void showOverlay(Context context, String label, String packageName, boolean limitReached) {
        // This check only writes a log line; the posting below runs for every package.
        if (packageName.equals(AppUtils.getSettingsActivity(context))) {
            Log.d("BlockAppsManager",
                    "Package in foreground was Android settings, and setting is not in unblocked apps.");
        }
        // The Handler is created lazily on the main looper, so the posted tasks run on the UI
        // thread no matter which thread calls this method.
        if ((Handler) this.target == null) {
            this.target = new Handler(context.getMainLooper());
        }
        ((Handler) this.target).post(new ContextTask(context, 6));
        // No new ShowOverlayTask is posted while an overlay is visible.
        if (!AppStateHolder.getInstance().overlayVisible) {
            Log.d("BlockAppsManager", "Posting on handler to overlay app with label " + label);
            if ((Handler) this.target == null) {
                this.target = new Handler(context.getMainLooper());
            }
            ((Handler) this.target).post(new ShowOverlayTask(this, context, label, packageName, limitReached));
        }
    }

    public final void checkForegroundApps(Context context) {
        // The shared OnboardingGate instance is created here if it is absent, before its
        // foreground list is read.
        if (OnboardingGate.instance == null) {
            OnboardingGate.instance = new OnboardingGate(26);
        }
        ArrayList list = OnboardingGate.getForegroundApps(context);
        Log.d("BlockAppsManager", "Package(s) in foreground: " + list);
        if (!list.isEmpty()) {
            // Schedules are refreshed only when some package is in the foreground and schedule
            // setup has not failed.
            if (!ScheduleManager.getInstance().initFailed) {
                ScheduleManager.getInstance().refreshSchedules(context, false, null);
            }
            for (String packageName : (ArrayList<String>) list) {
                // This app's own package and Google Play services are skipped, with the comparison
                // ignoring case.
                if (!packageName.equalsIgnoreCase(context.getPackageName()) && !packageName.equalsIgnoreCase("com.google.android.gms")) {
                    // The settings app is covered only when focus mode and settings blocking are
                    // both on. It then skips the limit and schedule checks and is passed as not
                    // limit-reached.
                    if (FocusMode.isFocusModeEnabled(context) && AppConfig.getInstance(context).blockSettings
                            && packageName.equals(AppUtils.getSettingsActivity(context))) {
                        showOverlay(context, AppInfoMapper.getAppName(context, packageName), packageName, false);
                        continue;
                    }
                    // Calendar field 7 is DAY_OF_WEEK. DayUtils maps it to the index used in
                    // AppLimit.days.
                    int day = DayUtils.toDayIndex(Calendar.getInstance().get(7));
                    Iterator iterator = ((List) NotificationPermissionHost.getInstance().appLimits).iterator();
                    boolean limitReached = false;
                    while (iterator.hasNext()) {
                        AppLimit appLimit = (AppLimit) iterator.next();
                        // A limit counts only when it is active on today's index and lists this
                        // package.
                        if (!appLimit.days[day] || !appLimit.appsLimited.contains(packageName)) {
                            continue;
                        }
                        // total usage of all apps sharing this limit
                        long usedMillis = 0L;
                        // Usage is summed over every package in the limit, with a missing entry
                        // counted as 0, so apps that share a limit share one time budget.
                        for (String limitedPackage : (ArrayList<String>) appLimit.appsLimited) {
                            Long usage = (Long) ((HashMap) AppDataStore.getInstance().usageTimes).get(limitedPackage);
                            usedMillis += usage == null ? 0L : usage.longValue();
                        }
                        // The test is strictly greater than: a 30-minute limit is 1,800,000 ms, so
                        // 1,800,000 ms used is still allowed and 1,800,001 ms is not. The first
                        // exceeded limit ends the search.
                        if (usedMillis > appLimit.timeLimitMins * 60000L) {
                            limitReached = true;
                            break;
                        }
                    }
                    // Schedules are consulted only when no limit was reached. A package that is
                    // neither over a limit nor a distracting app in any schedule from
                    // getUnblockedCurrentSchedules gets no overlay.
                    if (!limitReached) {
                        UnblockedSchedules.getInstance(context);
                        Iterator scheduleIterator = ScheduleManager.getInstance().getUnblockedCurrentSchedules(context).iterator();
                        boolean blockedBySchedule = false;
                        while (scheduleIterator.hasNext()) {
                            if (((Schedule) scheduleIterator.next()).getDistractingAppsPackageNames().contains(packageName)) {
                                blockedBySchedule = true;
                                break;
                            }
                        }
                        if (!blockedBySchedule) {
                            continue;
                        }
                    }
                    // The label comes from CustomAppRegistry when the package is registered there,
                    // and otherwise from the installed app's name.
                    showOverlay(context,
                            (CustomApp) CustomAppRegistry.getInstance(context).customApps.get(packageName) != null
                            ? ((CustomApp) CustomAppRegistry.getInstance(context).customApps.get(packageName)).label
                            : AppInfoMapper.getAppName(context, packageName), packageName, limitReached);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        Boolean result = (Boolean) obj;
    }

    public final void updateAppList(List list) {
        switch (this.type) {
            case 0:
                {
                    AppLimitsActivity appLimitsActivity = (AppLimitsActivity) this.target;
                    // Each entry is wrapped in a new AppLimit built from it before sorting and
                    // showing it in the adapter.
                    appLimitsActivity.appLimits = new ArrayList<>();
                    for (AppLimit appLimit : (List<AppLimit>) list) {
                        Log.d("AppLimitsActivity", "Adding app limit to list view: " + appLimit);
                        appLimitsActivity.appLimits.add(new AppLimit(appLimit));
                    }
                    Collections.sort(appLimitsActivity.appLimits, new ScheduleComparator(15));
                    MultiTypeScheduleAdapter multiTypeScheduleAdapter = new MultiTypeScheduleAdapter(appLimitsActivity, appLimitsActivity.appLimits, 0);
                    appLimitsActivity.appLimitsListView.setAdapter(multiTypeScheduleAdapter);
                    // The observed list itself, not the sorted list of new objects, becomes the
                    // shared limits list that checkForegroundApps walks.
                    NotificationPermissionHost.getInstance().appLimits = list;
                    // Counts are logged only after a limit has been saved in the editor.
                    if (CreateOrEditAppLimitActivity.appLimitSaved) {
                        Analytics.getInstance((AppLimitsActivity) this.target).logValue(list.size(), "app limit count");
                        // A set is used so an app covered by two limits is counted once.
                        HashSet hashSet = new HashSet<>();
                        for (AppLimit appLimit : (List<AppLimit>) list) {
                            hashSet.addAll(appLimit.appsLimited);
                        }
                        Analytics.getInstance((AppLimitsActivity) this.target).logValue(hashSet.size(), "apps limited count");
                        Analytics instance = Analytics.getInstance((AppLimitsActivity) this.target);
                        StringBuilder sb = new StringBuilder();
                        Iterator it = hashSet.iterator();
                        // Joins the names with commas and no trailing comma: {a, b} gives "a,b"
                        // and an empty set gives an empty string. The order follows HashSet
                        // iteration.
                        if (it.hasNext()) {
                            while (true) {
                                sb.append((CharSequence) it.next());
                                if (!it.hasNext()) {
                                    break;
                                }
                                sb.append((CharSequence) ",");
                            }
                        }
                        instance.logValue(sb.toString(), "apps limited names");
                    }
                    return;
                }
            default:
                {
                    // An empty list leaves the stored unblocked apps unchanged.
                    if (!list.isEmpty()) {
                        AppDataStore.getInstance().saveUnblockedApps(new ArrayList<>(list));
                    }
                    HomeFragment fragment = (HomeFragment) this.target;
                    try {
                        // A ScheduleUnavailableException thrown here skips all the
                        // current-schedule UI below.
                        ArrayList currentSchedules = ScheduleManager.getInstance().getCurrentSchedules();
                        fragment.accessAppsButton.setText(fragment.getString(R.string.unblock_apps));
                        fragment.currentlyBlockedText.setText(fragment.getString(R.string.currently_blocked));
                        // 0 is View.VISIBLE.
                        fragment.blockedBySchedule.setVisibility(0);
                        fragment.accessAppsButton.setOnClickListener(new HomeFragmentClickListener(fragment, 13));
                        fragment.blockedAppsRecycler.setVisibility(0);
                        // Package names from all current schedules go into one set, so an app
                        // listed in two schedules shows a single icon.
                        Set set = new HashSet<>();
                        StringBuilder builder = new StringBuilder();
                        builder.append(fragment.getString(R.string.by_schedule));
                        builder.append(" ");
                        Iterator iterator = currentSchedules.iterator();
                        int count = 0;
                        while (iterator.hasNext()) {
                            Schedule schedule = (Schedule) iterator.next();
                            count++;
                            set.addAll(schedule.getDistractingAppsPackageNames());
                            builder.append(schedule.getScheduleName());
                            // The joiner goes only between names: with schedules A and B the text
                            // is the by-schedule string, a space, A, then the lowercase "and"
                            // string between spaces, then B.
                            if (currentSchedules.size() > count) {
                                builder.append(" ");
                                builder.append(fragment.getString(R.string.and_lower_case));
                                builder.append(" ");
                            }
                        }
                        IconListAdapter adapter = new IconListAdapter(R.layout.horizontal_app_info_35dp,
                                AppInfoMapper.toAppInfos(fragment.requireContext(), new ArrayList<>(set)), false);
                        fragment.blockedAppsRecycler.setAdapter(adapter);
                        fragment.blockedBySchedule.setText(builder.toString());
                    } catch (ScheduleUnavailableException e) {
                        // no schedule is running: show the next one, if any
                        if (ScheduleManager.getInstance().getScheduleCount() > 0) {
                            try {
                                Schedule schedule = ScheduleManager.getInstance().getNextSchedule();
                                fragment.upcomingScheduleNameText.setText(schedule.getScheduleName());
                                fragment.upcomingScheduleStartTimeText.setText(schedule.getStartTimeHHmm());
                                fragment.upcomingScheduleAppsRecycler.setAdapter(new IconListAdapter(R.layout.horizontal_app_info_35dp,
                                        AppInfoMapper.toAppInfos(fragment.requireContext(), schedule.getDistractingAppsPackageNames()), false));
                            } catch (ScheduleUnavailableException e1) {
                                // These placeholders fill the upcoming-schedule card when the next
                                // schedule cannot be found.
                                fragment.upcomingScheduleNameText.setText("Error");
                                fragment.upcomingScheduleAppsRecycler.setAdapter(null);
                                fragment.upcomingScheduleStartTimeText.setText("00:00");
                            }
                        }
                    }
                    return;
                }
        }
    }
}
