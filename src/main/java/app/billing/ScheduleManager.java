/*
 * Keeps the user's blocking schedules in memory, writes them through ScheduleStorage, and works
 * out which of them apply right now or start next. Loading reads the stored JSON and falls back to
 * a legacy parser when any entry comes back null or incomplete. It then adds or removes the
 * built-in settings schedule to match AppConfig. Each change writes the whole list back and
 * refreshes analytics properties, sometimes also queuing a PriceUpdateTask. For non-premium users
 * the active set is cut back, and schedules with more than two apps give way to a two-app free
 * copy. Most methods cast schedules to ArrayList, so they only work on an instance whose field
 * holds a list, as the no-argument constructor sets up.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dialogs.PurchaseAnalyticsHandler;
import app.comparators.ScheduleComparator;
import app.config.AppConfig;
import app.config.SubscriptionConfig;
import executor.BackgroundExecutor;
import formats.DateFormat;
import app.gate.AppUtils;
import app.gate.DateUtils;
import formatting.DateFormatter;
import app.runner.PriceUpdateTask;
import app.onboarding.CompletionCallback;
import app.onboarding.ScheduleUnavailableException;
import app.util.ScheduleStorage;
import app.libversion.Analytics;
import utils.DayUtils;
import app.core.FocusMode;
import app.core.Prefs;
import receivers.SystemEventReceiver;

public final class ScheduleManager {

    /**
     * Public and non-final, so it can be replaced from outside; getInstance only creates a manager
     * while it is null.
     */
    public static ScheduleManager instance;

    // holds the schedule list, a map of creators or the billing transport, depending on the mode
    public Object schedules;
    /**
     * Chooses how schedules is read: toString treats mode 4 as a Map, and the no-argument
     * constructor uses 5 together with an empty list.
     */
    public final int mode;
    /**
     * loadSchedules sets this to true after it replaces the list; the no-argument constructor
     * starts it false.
     */
    public boolean initFailed;

    /**
     * Static, so all instances share it. It is set when the legacy parser yields a null or
     * incomplete entry, and loadSchedules clears it right after writing storage back.
     */
    public static boolean parsingFaulted = false;

    public ScheduleManager() {
        this.mode = 5;
        schedules = new ArrayList<>();
        initFailed = false;
        Log.d("ScheduleManager", "Initializing manager");
    }

    /**
     * Stores the values unchecked; the list methods throw ClassCastException unless schedules is
     * an ArrayList, and mode 4 makes toString expect a Map.
     */
    public ScheduleManager(int mode, Object schedules, boolean initFailed) {
        this.mode = mode;
        this.schedules = schedules;
        this.initFailed = initFailed;
    }

    /**
     * Creates the list-mode manager on first use; its list stays empty until loadSchedules runs.
     */
    public static ScheduleManager getInstance() {
        if (instance == null) {
            instance = new ScheduleManager();
        }
        return instance;
    }

    /**
     * Returns a new list, in input order, of the schedules with the given barrier type, leaving
     * the input untouched; every element must be a Schedule or the cast throws, and empty input
     * gives an empty list.
     */
    public static ArrayList filterByBarrierType(ArrayList schedulesList, int barrierType) {
        ArrayList filtered = new ArrayList();
        Iterator iterator = schedulesList.iterator();

        while(iterator.hasNext()) {
            Schedule s = (Schedule)iterator.next();
            if (s.getBarrierType() == barrierType) {
                filtered.add(s);
            }
        }

        return filtered;
    }

    /**
     * Logs each name, then stores the given list object itself in the handler's data field, so
     * later changes to that list are seen there too.
     */
    public static void setStartingSchedules(ArrayList newSchedules) {
        Iterator iterator = newSchedules.iterator();

        while(iterator.hasNext()) {
            Schedule s = (Schedule)iterator.next();
            Log.d("ScheduleManager", "SCHEDULES_TEST. Starting schedule " + s.getScheduleName());
        }

        PurchaseAnalyticsHandler.getInstance().data = newSchedules;
    }

    public final String toString() {
        switch (this.mode) {
            default:
                return super.toString();
            case 4:
                return ((Map) this.schedules).toString();
        }
    }

    /**
     * Appends without a duplicate check, then saves with a price refresh and bumps the created
     * counter; adding a schedule that is already present puts it in the list twice.
     */
    public final void addSchedule(Context context, Schedule schedule) {
        ((ArrayList) this.schedules).add(schedule);
        Log.d("ScheduleManager", "Added new schedule: " + schedule);
        this.saveSchedules(context, true);
        Analytics.getInstance(context).increment("schedules created count", 1.0);
    }

    /**
     * A disabledUntil of 0 means no pending re-enable; any other value at or before the current
     * millisecond turns the schedule back on and clears it. E.g. now − 1000 reactivates, now +
     * 1000 waits. Storage is written once, and only if something changed.
     */
    public final void reactivateExpired(Context context) {
        Iterator<Schedule> schedulesIterator = ((ArrayList<Schedule>) this.schedules).iterator();
        boolean shouldSave = false;

        while (schedulesIterator.hasNext()) {
            Schedule x = schedulesIterator.next();
            if (x.getDisabledUntil() != 0 && System.currentTimeMillis() >= x.getDisabledUntil()) {
                x.setActive(true);
                x.setDisabledUntil(0);
                shouldSave = true;
            }
        }

        if (shouldSave) {
            this.saveSchedules(context, true);
        }

    }

    /**
     * Appends an active copy of the given schedule with barrier type 3, the localized
     * free-schedule name and only its first two apps, without saving; the callers in
     * filterForNonPremium save afterwards. subList(0, 2) needs at least two package names, which
     * those callers meet by passing schedules with more than two.
     */
    public final void addFreeSchedule(Context context, Schedule schedule) {
        Schedule freeSchedule = new Schedule(schedule);
        freeSchedule.setBarrierType(3);
        List packages = freeSchedule.getDistractingAppsPackageNames().subList(0, 2);
        // Copies the subList view into its own ArrayList so the free schedule does not share
        // backing storage with the source schedule's list.
        ArrayList packagesArrayList = new ArrayList(packages);
        freeSchedule.setDistractingAppsPackageNames(packagesArrayList);
        freeSchedule.setScheduleName(context.getString(R.string.free_schedule));
        freeSchedule.setActive(true);
        ((ArrayList) this.schedules).add(freeSchedule);
    }

    public final void addDefaultSettingsSchedule(Context context) {
        String settingsScheduleName = context.getString(R.string.android_settings);
        Schedule existingSettingsSchedule = findScheduleByName(settingsScheduleName);
        // findScheduleByName ignores case, so an entry with the same name in different case also
        // prevents a second settings schedule.
        if (existingSettingsSchedule == null) {
            boolean[] days = new boolean[7];
            Arrays.fill(days, true);
            final String defaultStart = "00:00";
            final String defaultEnd = "23:59";
            List packages = Collections.singletonList(AppUtils.getSettingsActivity(context));
            ArrayList packagesArrayList = new ArrayList(packages);
            // The settings schedule takes barrier type 6 when any stored schedule already uses 6,
            // and type 3 otherwise; e.g. a list of only type-3 schedules gives 3.
            ArrayList allPrioritySchedules = filterByBarrierType((ArrayList) schedules, 6);
            int type = 3;
            if (!allPrioritySchedules.isEmpty()) {
                type = 6;
            }
            // Covers all seven days from 00:00 to 23:59 and starts active; addSchedule then saves
            // it and counts it as created.
            Schedule schedule = new Schedule(settingsScheduleName, days, defaultStart, defaultEnd, packagesArrayList, true, System.currentTimeMillis(), type, 2);
            addSchedule(context, schedule);
        }
    }

    /**
     * ArrayList.remove drops only the first equal element. With shouldSave false, neither storage
     * nor the deleted counter changes, so the caller must save.
     */
    public final void deleteSchedule(Schedule schedule, Context context, boolean shouldSave) {
        ((ArrayList) this.schedules).remove(schedule);
        Log.d("ScheduleManager", "Deleting schedule " + schedule.getScheduleName());
        if (shouldSave) {
            this.saveSchedules(context, true);
            Analytics.getInstance(context).increment("schedules deleted count", 1.0);
        }

    }

    /**
     * Replaces the in-memory list with what storage holds, reconciles the settings schedule, and
     * invokes the callback last if one was given.
     */
    public final void loadSchedules(Context context, CompletionCallback callback) {
        ScheduleStorage storage = ScheduleStorage.getInstance(context);
        ArrayList retrievedSchedules;
        // With no stored key the list starts empty, though the settings schedule may still be
        // added below.
        if (Prefs.contains(context, "schedules_storage")) {
            String schedulesJson = Prefs.getString(context, "schedules_storage");
            Log.d("StorageSchedules", "Retrieved schedules from storage in json:\n" + schedulesJson);
            ArrayList listOfSchedules = ScheduleStorage.loadSchedules(context, schedulesJson);
            Log.d("StorageSchedules", "Schedules converted.");
            boolean tryingOlderStructure = false;
            retrievedSchedules = new ArrayList();
            Iterator<Schedule> schedulesIterator = listOfSchedules.iterator();
            while (schedulesIterator.hasNext()) {
                Schedule s = schedulesIterator.next();
                Log.d("StorageSchedules", "Schedule from storage: " + s);
                // A single null or incomplete entry marks the whole payload as the older format;
                // the good entries gathered so far are discarded below.
                if (s == null || s.hasNullValue()) {
                    tryingOlderStructure = true;
                    PurchaseAnalyticsHandler analytics = PurchaseAnalyticsHandler.getAnalytics(context);
                    String eventName = "NULL SCHEDULE_TRYING OLDER STRUCTURE";
                    String paramName1 = "schedules";
                    String paramValue1 = "" + listOfSchedules.size();
                    analytics.logEvent(eventName, paramName1, paramValue1);

                } else {
                    retrievedSchedules.add(s);
                }
            }

            if (tryingOlderStructure) {
                // fall back to the older storage format
                retrievedSchedules.clear();
                // Reparses the same JSON string with the legacy parser; entries it still cannot
                // fill are dropped and flagged both in Prefs and in parsingFaulted.
                ArrayList retrievedSchedulesOlder = ScheduleStorage.parseLegacySchedules(context, schedulesJson);
                PurchaseAnalyticsHandler analyticsOlder = PurchaseAnalyticsHandler.getAnalytics(context);

                String eventName = "OLDER SCHEDULES";
                String paramName2 = "schedules";
                String paramValue2 = "" + retrievedSchedulesOlder.size();
                analyticsOlder.logEvent(eventName, paramName2, paramValue2);

                Iterator<Schedule> schedulesIteratorOlder = retrievedSchedulesOlder.iterator();
                while (schedulesIteratorOlder.hasNext()) {
                    Schedule sOlder = schedulesIteratorOlder.next();
                    if (sOlder != null && !sOlder.hasNullValue()) {
                        retrievedSchedules.add(sOlder);
                    } else {
                        Prefs.putBoolean("fault_with_schedule_parsing", true, context);
                        parsingFaulted = true;
                        PurchaseAnalyticsHandler.getAnalytics(context).logEvent("OLDER SCHEDULES_NULL VALUE", null, null);
                    }
                }
            }
        } else {
            Log.d("StorageSchedules", "Nothing in storage. Returning empty arrayList");
            retrievedSchedules = new ArrayList();
        }
        // Swaps in a new list object rather than filling the old one, so a reference handed out
        // earlier, such as one given to setStartingSchedules, keeps the old contents.
        schedules = retrievedSchedules;
        this.initFailed = true;
        // Writes the filtered list back at once, without a price refresh, and clears the flag so
        // later loads don't save again; a legacy parse with no bad entries writes nothing here.
        if (parsingFaulted) {
            this.saveSchedules(context, false);
            parsingFaulted = false;
        }
        Log.d("ScheduleManager", "Schedules size: " + ((ArrayList) this.schedules).size());
        // Adding or deleting the settings schedule saves on change, so a load can write storage
        // even when parsing was clean.
        if (AppConfig.getInstance(context).blockSettings) {
            this.addDefaultSettingsSchedule(context);
        } else {
            final Schedule schedule = this.findScheduleByName(context.getString(R.string.android_settings));
            if (schedule != null) {
                deleteSchedule(schedule, context, true);
            }
        }
        // Runs on whichever thread did the load, which is the background executor when
        // refreshSchedules was called with async true.
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * In async mode this only queues the load; the list is swapped when loading ends, so callers
     * should wait for the callback before reading it.
     */
    public final void refreshSchedules(Context context, boolean async, CompletionCallback callback) {
        if (async) {
            BackgroundExecutor.get().execute(() -> loadSchedules(context, callback));
        } else {
            this.loadSchedules(context, callback);
        }

    }

    /**
     * Does anything only when SubscriptionConfig reports no access.
     */
    public final void filterForNonPremium(Context context) {
        Log.d("ScheduleManager", "Checking to filter schedule if not premium.");
        if (!SubscriptionConfig.getInstance(context).checkAccess(context)) {
            Log.d("ScheduleManager", "Filtering schedules (no premium).");
            boolean blockSettings = AppConfig.getInstance(context).blockSettings;
            // When settings blocking is on, the settings schedule counts toward the active total,
            // so the allowance rises from 1 to 2.
            int min = blockSettings ? 2 : 1;
            boolean shouldSave = false;
            // Over the allowance, everything is switched off without saving, and setAllActive also
            // hands the full list to setStartingSchedules. Then the first schedule in list order
            // with at most two apps is switched on. E.g. [A(5 apps), B(2), C(1)] leaves only B
            // active.
            if (this.countActiveSchedules() > min) {
                Log.d("ScheduleManager", "More than 1 schedules were active. Setting first schedule to active, rest inactive");
                setAllActive(context, false, false);
                boolean freeScheduleSet = false;
                Schedule freeSetSchedule = null;

                Schedule s;
                for(Iterator iterator = ((ArrayList) this.schedules).iterator(); iterator.hasNext(); ) {
                    s = (Schedule)iterator.next();
                    if (s.getDistractingAppsPackageNames().size() > 2) {
                        freeSetSchedule = s;
                    } else {
                        s.setActive(true);
                        freeScheduleSet = true;
                        break;
                    }
                }
                shouldSave = true;

                // freeSetSchedule is non-null here: the active count exceeded the allowance, so
                // the list had entries and each had more than two apps, and the last of them gets
                // the free copy.
                if (!freeScheduleSet) {
                    this.addFreeSchedule(context, freeSetSchedule);
                }
            } else if (this.countActiveSchedules() == min) {
                // At exactly the allowance, the first active schedule with more than two apps is
                // switched off and a free copy is appended active, so the active count stays the
                // same.
                Iterator iterator = ((ArrayList) this.schedules).iterator();

                Schedule s = null;
                while (iterator.hasNext()) {
                    Schedule candidate = (Schedule)iterator.next();
                    if (candidate.isActive() && candidate.getDistractingAppsPackageNames().size() > 2) {
                        s = candidate;
                        break;
                    }
                }

                if (s != null) {
                    s.setActive(false);
                    shouldSave = true;
                    this.addFreeSchedule(context, s);
                }
            }

            if (shouldSave) {
                this.saveSchedules(context, false);
            }
        }

    }

    /**
     * Returns a new list in stored order holding the stored objects themselves, so changing an
     * element changes the manager's schedule.
     */
    public final ArrayList getActiveSchedules() {
        ArrayList activeSchedules = new ArrayList();
        Iterator iterator = ((ArrayList) this.schedules).iterator();

        while (iterator.hasNext()) {
            Schedule s = (Schedule)iterator.next();
            if (s.isActive()) {
                activeSchedules.add(s);
            }
        }

        return activeSchedules;
    }

    public final int countActiveSchedules() {
        return this.getActiveSchedules().size();
    }

    /**
     * Returns every active schedule whose window contains the current time, or throws when none
     * does.
     */
    public final ArrayList getCurrentSchedules() throws ScheduleUnavailableException {
        // Reads the clock once and splits it into the parts used as hour and minute, so every
        // schedule is tested against the same instant.
        String today = DateUtils.format(DateFormat.HHMM, DateUtils.now());
        int currentHour = DateFormatter.getTimePart(0, today);
        int currentMinute = DateFormatter.getTimePart(1, today);
        Log.d("ScheduleManager", "Getting current schedule for h=" + currentHour + " m=" + currentMinute);
        ArrayList currentSchedules = new ArrayList();
        ArrayList sorted = new ArrayList();
        Iterator iterator = ((ArrayList) this.schedules).iterator();

        Schedule s;
        while(iterator.hasNext()) {
            s = (Schedule)iterator.next();
            // Works on copies made with the Schedule copy constructor, so sorting leaves the
            // stored order alone and the result holds these new objects, not the stored ones.
            sorted.add(new Schedule(s));
        }

        Collections.sort(sorted, new ScheduleComparator(13));
        iterator = sorted.iterator();
        boolean found = false;

        while(iterator.hasNext()) {
            s = (Schedule)iterator.next();
            Log.d("ScheduleManager", "Checking schedule " + s.getScheduleName() + ". Active: " + s.isActive());
            if (s.isActive()) {
                int startHour = s.getStartHour();
                int endHour = s.getEndHour();
                int startMinute = s.getStartMinute();
                int endMinute = s.getEndMinute();
                boolean[] days = s.getDays();
                // Calendar field 7 is DAY_OF_WEEK; toDayIndex turns it into the index into the
                // seven-entry days array.
                int day = DayUtils.toDayIndex(Calendar.getInstance().get(7));
                boolean withinTime;
                // A start later than the end, e.g. 22:00–06:00, is an overnight window. Equal
                // times such as 10:30–10:30 take the same-day branch and match only that minute.
                if (startHour > endHour || startHour == endHour && startMinute > endMinute) {
                    // the schedule runs past midnight
                    if (currentHour >= startHour) {
                        // Evening side: for 22:00–06:00, 23:30 matches when today's flag is set,
                        // and within hour 22 only minutes from the start minute on count.
                        withinTime = !(!days[day] || currentHour == startHour && currentMinute < startMinute);
                    } else if (currentHour > endHour) {
                        // Between the end hour and the start hour, e.g. 07:00 to 21:59 for
                        // 22:00–06:00, nothing matches.
                        withinTime = false;
                    } else {
                        // after midnight the schedule belongs to the previous day
                        if (--day < 0) {
                            // The morning side uses the previous day's flag, wrapping index 0 to
                            // 6. With end 06:00, 06:00 still matches and 06:01 does not.
                            day = 6;
                        }

                        withinTime = !(!days[day] || currentHour == endHour && currentMinute > endMinute);
                    }
                } else {
                    // Same-day window: the hour must lie between the start and end hours, and
                    // minutes are checked only on a boundary hour. E.g. 09:15–17:45 rejects 09:10
                    // and 17:50 but accepts 12:00; 10:10–10:50 accepts 10:10 through 10:50.
                    withinTime = !(!days[day]
                            || currentHour < startHour
                            || currentHour > endHour
                            || (currentHour == startHour
                                    ? (currentHour < endHour ? currentMinute < startMinute : (currentMinute < startMinute || currentMinute > endMinute))
                                    : (currentHour == endHour && (currentHour > startHour ? currentMinute > endMinute : (currentMinute > endMinute || currentMinute < startMinute)))));
                }

                if (withinTime) {
                    Log.d("ScheduleManager", "Found schedule within current time: " + s.getScheduleName());
                    currentSchedules.add(s);
                    found = true;
                }
            }
        }

        // No match is reported by ScheduleUnavailableException, not by an empty list; the wrappers
        // below catch it to return an empty one.
        if (!found) {
            throw new ScheduleUnavailableException("No schedule found for current time");
        } else {
            return currentSchedules;
        }
    }

    /**
     * Swallows the no-match exception and returns an empty list, so callers such as
     * hasCurrentSchedulesOfType never see it.
     */
    public final ArrayList getCurrentSchedulesByBarrierType(int barrierType) {
        ArrayList currentSchedules = new ArrayList();

        try {
            currentSchedules = filterByBarrierType(this.getCurrentSchedules(), barrierType);
        } catch (ScheduleUnavailableException e) {
        }

        return currentSchedules;
    }

    public final ArrayList<Schedule> getUnblockedCurrentSchedules(Context context) {
        try {
            ArrayList currentSchedules = this.getCurrentSchedules();
            ArrayList finalArray = new ArrayList();
            Iterator<Schedule> iterator = currentSchedules.iterator();

            while (iterator.hasNext()) {
                Schedule s = iterator.next();
                Set blockedSchedules = UnblockedSchedules.getInstance(context).unblocked;
                // Matching against the unblocked set depends on Schedule equality, because these
                // are copies built in getCurrentSchedules, not the stored objects.
                if (!blockedSchedules.contains(s)) {
                    finalArray.add(s);
                }
            }
            return finalArray;
        } catch (ScheduleUnavailableException e) {
            return new ArrayList();
        }
    }

    /**
     * The first case-insensitive match in list order wins; null means no schedule has that name.
     */
    public final Schedule findScheduleByName(String name) {
        Log.d("ScheduleManager", "Trying to retrieve schedule with name " + name);
        Iterator<Schedule> iterator = ((ArrayList<Schedule>) this.schedules).iterator();
        Schedule value;
        while (iterator.hasNext()) {
            value = iterator.next();
            if (value.getScheduleName().equalsIgnoreCase(name)) {
                Log.d("ScheduleManager", "Schedule found: " + value);
                return value;
            }
        }
        value = null;
        Log.d("ScheduleManager", "No schedule found. Returning null");
        return value;
    }

    /**
     * Picks the active schedule whose next start comes soonest: the fewest days away wins, then
     * the earliest start time, and an exact tie keeps whichever came first after sorting with
     * ScheduleComparator(5).
     */
    public final Schedule getNextSchedule() throws ScheduleUnavailableException {
        ArrayList activeSchedules = this.getActiveSchedules();
        if (activeSchedules.isEmpty()) {
            throw new ScheduleUnavailableException("No active schedules");
        } else {
            // Kept as the result only if the loop never replaces it; it is taken before sorting,
            // so it is the first active schedule in stored order.
            Schedule nextSchedule = (Schedule)activeSchedules.get(0);

            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            today = DayUtils.toDayIndex(today);
            activeSchedules.sort(new ScheduleComparator(5));
            int earliestHour = 23;
            int earliestMinute = 59;
            int minDaysAway = Integer.MAX_VALUE;
            Iterator iterator = activeSchedules.iterator();

            while(iterator.hasNext()) {
                Schedule schedule = (Schedule)iterator.next();
                boolean[] active = schedule.getDays();
                String startTime = schedule.getStartTimeHHmm();
                LocalTime currentTime = LocalTime.now();
                LocalTime startLocalTime = LocalTime.parse(startTime, DateTimeFormatter.ofPattern("HH:mm"));
                int daysAway;
                // Today counts as 0 days away only when today's flag is set and the start is still
                // ahead; a start equal to the current LocalTime already counts as passed.
                if (!active[today] || !startLocalTime.isAfter(currentTime)) {
                    int tomorrow;
                    if (today == 6) {
                        tomorrow = 0;
                    } else {
                        tomorrow = today + 1;
                    }

                    // count the days until the next active day, wrapping around to monday
                    daysAway = 1;
                    findDay:
                    while (true) {
                        // Indices 0–6 run Monday to Sunday, as DayOfWeek values minus one; past
                        // Sunday the scan restarts at Monday while daysAway keeps counting. E.g.
                        // today index 2 with only index 0 active: indices 3–6 fail (daysAway 5),
                        // then 0 matches, giving 5. A schedule active only today whose start has
                        // passed gets 7.
                        if (tomorrow > DayOfWeek.SUNDAY.getValue() - 1) {
                            for (int i = DayOfWeek.MONDAY.getValue() - 1; i <= DayOfWeek.SUNDAY.getValue() - 1; ++i) {
                                if (active[i]) {
                                    break findDay;
                                }

                                ++daysAway;
                            }

                            // With no active day the schedule gets Integer.MAX_VALUE; it can then
                            // be chosen only through the equal-distance branch while minDaysAway
                            // is still Integer.MAX_VALUE.
                            daysAway = Integer.MAX_VALUE;
                            break;
                        }

                        if (active[tomorrow]) {
                            break;
                        }

                        ++daysAway;
                        ++tomorrow;
                    }
                } else {
                    daysAway = 0;
                }

                if (daysAway < minDaysAway) {
                    minDaysAway = daysAway;
                    earliestHour = schedule.getStartHour();
                    earliestMinute = schedule.getStartMinute();
                    nextSchedule = schedule;
                } else if (daysAway == minDaysAway) {
                    // At equal distance the current choice stays unless this start is strictly
                    // earlier; e.g. 08:30 replaces 09:00, but another 09:00 does not.
                    if (schedule.getStartHour() >= earliestHour && (schedule.getStartHour() != earliestHour || schedule.getStartMinute() >= earliestMinute)) {
                        continue;
                    }

                    earliestHour = schedule.getStartHour();
                    earliestMinute = schedule.getStartMinute();
                    nextSchedule = schedule;
                }
            }

            return nextSchedule;
        }
    }

    public final boolean hasCurrentSchedulesOfType(int barrierType) {
        ArrayList currentSchedules = this.getCurrentSchedulesByBarrierType(barrierType);
        return !currentSchedules.isEmpty();
    }

    /**
     * Sets every stored schedule's flag in place; with saveNow false nothing is written and the
     * caller must save. Either way the full stored list then goes to setStartingSchedules.
     */
    public final void setAllActive(Context context, boolean active, boolean saveNow) {
        Iterator iterator = ((ArrayList) this.schedules).iterator();

        while(iterator.hasNext()) {
            Schedule s = (Schedule)iterator.next();
            s.setActive(active);
        }

        schedules = (ArrayList) schedules;
        if (saveNow) {
            saveSchedules(context, true);
        }
        setStartingSchedules((ArrayList) this.schedules);
    }

    /**
     * The non-premium trim runs first so its activation changes are seen by getCurrentSchedules;
     * when nothing is current, the handler's data becomes an empty list.
     */
    public final void startCurrentSchedules(Context context) {
        try {
            filterForNonPremium(context);
            ArrayList currentSchedules = this.getCurrentSchedules();
            Log.d("ScheduleManager", "Starting schedules " + currentSchedules);
            setStartingSchedules(currentSchedules);
        } catch (ScheduleUnavailableException e) {
            PurchaseAnalyticsHandler analytics = PurchaseAnalyticsHandler.getInstance();
            analytics.data = new ArrayList();
        }

    }

    public final void saveSchedules(Context context, boolean fetchPrices) {
        ScheduleStorage storage = ScheduleStorage.getInstance(context);
        ScheduleStorage.saveSchedules(context, (ArrayList) this.schedules);
        Analytics.getInstance(context).setProperty(this.countActiveSchedules(), "active schedule count");
        Analytics.getInstance(context).setProperty(((ArrayList) this.schedules).size(), "schedule count");
        int countUniqueApps = 0;
        int countUniqueActiveApps = 0;
        // List.contains keeps each package name once across all schedules; e.g. active A {x, y}
        // and inactive B {y, z} give 3 apps blocked and 2 in active schedules.
        ArrayList uniqueApps = new ArrayList();
        ArrayList uniqueActiveApps = new ArrayList();
        boolean active;

        Iterator scheduleIterator = ((ArrayList) this.schedules).iterator();

        while(scheduleIterator.hasNext()) {
            Schedule s = (Schedule)scheduleIterator.next();
            active = s.isActive();
            Iterator packageIterator = s.getDistractingAppsPackageNames().iterator();

            while(packageIterator.hasNext()) {
                String pkg = (String)packageIterator.next();
                if (!uniqueApps.contains(pkg)) {
                    uniqueApps.add(pkg);
                }

                if (active && !uniqueActiveApps.contains(pkg)) {
                    uniqueActiveApps.add(pkg);
                }
            }
        }

        countUniqueApps = uniqueApps.size();
        Analytics.getInstance(context).setProperty(countUniqueApps, "apps blocked count");
        countUniqueActiveApps = uniqueActiveApps.size();
        Analytics.getInstance(context).setProperty(countUniqueActiveApps, "apps blocked active schedules count");
        Analytics.getInstance(context).setProperty(uniqueApps.toString(), "apps blocked names");
        Analytics.getInstance(context).setProperty(uniqueActiveApps.toString(), "apps blocked active schedules names");
        if (fetchPrices) {
            // Queued on the background executor, so this method returns before the PriceUpdateTask
            // runs.
            BackgroundExecutor.get().execute(new PriceUpdateTask(this, 24, context));
        }

    }

    public final int getScheduleCount() {
        return ((ArrayList) this.schedules).size();
    }

    /** Whether a schedule with this barrier type exists. */
    public final boolean hasSchedule(int barrierType) {
        return getSchedule(barrierType) != null;
    }

    /** The first schedule with this barrier type, or null. */
    public final Schedule getSchedule(int barrierType) {
        ArrayList withType = filterByBarrierType((ArrayList) this.schedules, barrierType);
        return withType.isEmpty() ? null : (Schedule) withType.get(0);
    }

    /** Switches expired disabled schedules back on, then starts the schedules of now. */
    public final void checkSchedules(Context context) {
        // Reactivation comes first so schedules whose disable period has ended count in the
        // premium trim and can match as current.
        reactivateExpired(context);
        startCurrentSchedules(context);
    }

    /** Reloads the stored schedules and starts those of now (after a reboot). */
    public final void restoreSchedules(Context context) {
        // Loads synchronously so checkSchedules runs on the freshly read list; no callback is
        // needed.
        refreshSchedules(context, false, null);
        checkSchedules(context);
    }

    /**
     * While unblocked mode runs with the reminder on, sets the alarm that reminds the user to go
     * back to blocked mode after the chosen time.
     */
    public final void updateAlarms(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        if (config.reminderIsOn && !FocusMode.isActive(context)) {
            // The trigger time is current epoch milliseconds plus reminderTime, so reminderTime is
            // used as a duration in milliseconds.
            SystemEventReceiver.scheduleAlarm(System.currentTimeMillis() + config.reminderTime,
                    context, "REMINDER_BLOCKED_MODE");
        }
    }

    /**
     * Back in blocked mode (screen locked or unlocked), unblocked schedules block again, except
     * the charging barrier's while the phone charges.
     */
    public final void onScreenStateChanged(Context context) {
        blockUnblockedAgain(context);
        checkSchedules(context);
    }

    /** In blocked mode, the unblocked schedules block again, but for the charging barrier's while charging. */
    public final void blockUnblockedAgain(Context context) {
        if (FocusMode.isActive(context)) {
            // Empties both the in-memory unblocked set and its cached names in Prefs, so every
            // schedule blocks again.
            UnblockedSchedules.getInstance(context).unblocked.clear();
            Prefs.remove(context, "UNBLOCKED_SCHEDULE_NAMES_CACHE");
            // While charging, the current schedules with barrier type 7 go straight back into the
            // unblocked set.
            if (FocusMode.charging) UnblockedSchedules.getInstance(context).addUnblocked(context, getCurrentSchedulesByBarrierType(7));
        }
    }

    /** Gives every schedule the tap-pattern barrier, e.g. when a barrier is not available. */
    public final void resetBarrierTypes(Context context) {
        // Changes the barrier types in place and saves once afterwards, with a price refresh.
        for (Schedule schedule : (ArrayList<Schedule>) this.schedules) {
            schedule.setBarrierType(3);
        }
        saveSchedules(context, true);
    }
}
