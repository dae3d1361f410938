package app.callaza.tasks;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.core.Prefs;
import app.gate.UsageTracker;
import app.usage.UsageStorage;
import usage.UsageEntry;

/**
 * The last onboarding step (the user's average use before the app) and the usage-statistics
 * reads behind it and behind the blocker: which app is in front.
 */
public final class OnboardingGate {
    public static OnboardingGate instance;
    /** How far back each foreground check reads the usage events. */
    public static final long FOREGROUND_WINDOW_MILLIS = 10000L;
    public static final long DAY_MILLIS = 86400000L;

    public final int kind;
    /** Packages whose last event seen was a move to the foreground. */
    public final LinkedHashSet<String> foreground = new LinkedHashSet<>();

    public OnboardingGate(int kind) {
        this.kind = kind;
    }

    public static synchronized OnboardingGate getInstance() {
        if (instance == null) {
            instance = new OnboardingGate(26);
        }
        return instance;
    }

    /** Onboarding is complete once an average usage before the app is stored. */
    public static boolean isComplete(Context context) {
        return Prefs.contains(context, "avg_before_callaza");
    }

    /** The average usage screen may be left once its value is stored. */
    public final boolean canContinue(Context context) {
        return isComplete(context);
    }

    /**
     * The stored average usage before the app, or else the measured average of the last 7 days
     * (milliseconds per day).
     */
    public static long getAverageDailyUsage(Context context) {
        if (isComplete(context)) {
            return UsageStorage.getInstance(context).averageUsageMillis;
        }
        long now = System.currentTimeMillis();
        long total = 0;
        for (UsageEntry entry : UsageTracker.queryUsage(context, now - 7 * DAY_MILLIS, now).values()) {
            if (!entry.packageName.equals(context.getPackageName())) {
                total += entry.durationMillis;
            }
        }
        return total / 7;
    }

    public final long getAverageUsageBefore(Context context) {
        return getAverageDailyUsage(context);
    }

    /**
     * The package(s) in front, from the foreground and background events of the last seconds;
     * without new events the packages seen in front before are kept.
     */
    public static ArrayList<String> getForegroundApps(Context context) {
        OnboardingGate gate = getInstance();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager != null) {
            long now = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(now - FOREGROUND_WINDOW_MILLIS, now);
            UsageEvents.Event event = new UsageEvents.Event();
            synchronized (gate.foreground) {
                while (events != null && events.hasNextEvent()) {
                    events.getNextEvent(event);
                    int type = event.getEventType();
                    // MOVE_TO_FOREGROUND is ACTIVITY_RESUMED, MOVE_TO_BACKGROUND is ACTIVITY_PAUSED
                    if (type == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        gate.foreground.remove(event.getPackageName());
                        gate.foreground.add(event.getPackageName());
                    } else if (type == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        gate.foreground.remove(event.getPackageName());
                    }
                }
            }
        }
        synchronized (gate.foreground) {
            return new ArrayList<>(gate.foreground);
        }
    }
}
