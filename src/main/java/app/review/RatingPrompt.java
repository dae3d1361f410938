/*
 * Shows the Play in-app review flow and gathers foreground usage times. A RatingPrompt built from
 * a Context reads the stored opt-out flag. requestInAppReview checks that flag and a date from
 * AppInfoMapper, then requests and launches the review flow, and sets the flag once the launch
 * completes. The static helpers total UsageEntry durations, and loadStatistics refills
 * AppDataStore.usageTimes with today's time for each package from UsageTracker.
 */
package app.review;

import app.core.AppInfoMapper;
import app.core.Prefs;
import app.data.AppDataStore;
import app.gate.DateUtils;
import app.gate.UsageTracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import dialogs.PurchaseAnalyticsHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import formats.DateFormat;

import usage.UsageEntry;

public final class RatingPrompt {
    public static RatingPrompt instance;
    public static RatingPrompt secondInstance;
    /**
     * When true, requestInAppReview returns at once. It is stored under
     * "DONT_SHOW_IN_APP_REVIEW_AGAIN".
     */
    public boolean dontShowAgain;
    /** Whether the screen was locked when the statistics were last started (set by MainActivity). */
    public boolean screenLocked;

    /**
     * Mode 2 always starts with prompting enabled.
     */
    public RatingPrompt(int i) {
        // The int argument is not read.
        this.dontShowAgain = false;
    }

    public RatingPrompt(Context context) {
        this.dontShowAgain = false;
        // Checking hasValue first keeps the default false when nothing has been stored.
        if (Prefs.hasValue(context, "DONT_SHOW_IN_APP_REVIEW_AGAIN")) {
            this.dontShowAgain = Prefs.getValue(context, "DONT_SHOW_IN_APP_REVIEW_AGAIN");
        }
    }

    /**
     * Sums durationMillis only for entries with a package name that PurchaseAnalyticsHandler does
     * not flag as distracting. Example: 1000 ms for a plain app, 500 ms for a distracting one and
     * 200 ms with a null package give 1000. Every element must be a UsageEntry, or the cast
     * throws.
     */
    public static long sumForegroundMillis(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        long j = 0;
        while (it.hasNext()) {
            UsageEntry usageEntry = (UsageEntry) it.next();
            if (usageEntry.packageName != null && !PurchaseAnalyticsHandler.getInstance().isPackageDistracting(usageEntry.packageName)) {
                j += usageEntry.durationMillis;
            }
        }
        return j;
    }

    /**
     * The statistics role, created lazily in mode 2. It is kept in secondInstance, apart from the
     * review prompt in instance (built from a Context, so it reads the stored opt-out).
     */
    public static RatingPrompt getInstance() {
        // Created on the first call; later calls return the same object.
        if (secondInstance == null) {
            secondInstance = new RatingPrompt(2);
        }
        return secondInstance;
    }

    /**
     * Unlike sumForegroundMillis, adds every entry's duration with no filtering. The date string
     * only feeds the debug log of the day's bounds.
     */
    public static long totalForegroundTime(Context context, List list, String str) {
        UsageTracker.getInstance().getClass();
        StringBuilder sb = new StringBuilder("Retrieving total time in foreground for date ");
        sb.append(str);
        sb.append(" with start of day ");
        sb.append(new Date(DateUtils.startOfDayMillis(str)));
        sb.append(" and end of day ");
        sb.append(new Date(DateUtils.endOfDayMillis(str)));
        Log.d("UStats", sb.toString());
        long j = 0;
        for (UsageEntry usageEntry : (List<UsageEntry>) list) {
            j += usageEntry.durationMillis;
        }
        return j;
    }

    public static void loadStatistics(Context context) {
        ((HashMap) AppDataStore.getInstance().usageTimes).clear();
        String formatDate = DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now());
        UsageTracker usageTracker = UsageTracker.getInstance();
        long startOfDayMillis = DateUtils.startOfDayMillis(formatDate);
        long endOfDayMillis = DateUtils.endOfDayMillis(formatDate);
        usageTracker.getClass();
        // Queries from the start to the end of today, with today formatted as DDMMYYYY.
        HashMap queryUsage = UsageTracker.queryUsage(context, startOfDayMillis, endOfDayMillis);
        for (String str : (Set<String>) queryUsage.keySet()) {
            UsageEntry usageEntry = (UsageEntry) queryUsage.get(str);
            if (usageEntry != null) {
                long j = usageEntry.durationMillis;
                // Zero durations skip only the log line; they are still stored below.
                if (j != 0) {
                    Log.d("StatisticsManager", "Time in foreground for " + str + ": " + j);
                }
                AppDataStore appDataStore = AppDataStore.getInstance();
                HashMap hashMap = (HashMap) appDataStore.usageTimes;
                Object obj = hashMap.get(str);
                if (obj != null) {
                    ((HashMap) appDataStore.usageTimes).remove(str);
                }
                ((HashMap) appDataStore.usageTimes).put(str, Long.valueOf(j));
            }
        }
    }

    public final void requestInAppReview(Activity activity) {
        if (this.dontShowAgain) {
            return;
        }
        Date lastPromptDate = AppInfoMapper.getInstallDate(activity, activity.getPackageName());
        Objects.toString(lastPromptDate);
        Calendar calendar = Calendar.getInstance();
        // Field 6 is Calendar.DAY_OF_YEAR. Example: at noon on the 10th the cutoff is noon on the
        // 8th, so a date of 11:00 on the 8th passes and 13:00 does not.
        calendar.add(6, -2);
        // Only ask once the stored date lies more than two days back.
        if (lastPromptDate != null && lastPromptDate.before(calendar.getTime())) {
            Context applicationContext = activity.getApplicationContext();
            // Uses the application context when there is one, and falls back to the activity.
            Context context = applicationContext == null ? activity : applicationContext;
            ReviewManager reviewManager = ReviewManagerFactory.create(context);
            // Without the Play Store the request fails and nothing is shown. Once the review flow
            // has run, whatever the user did, the app does not ask again.
            reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
                if (request.isSuccessful()) {
                    ReviewInfo reviewInfo = request.getResult();
                    // Launching needs the activity and the ReviewInfo from the successful request.
                    reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(flow -> {
                        // The field stops this object at once, and the stored preference makes
                        // objects later built from a Context start with the flag true.
                        this.dontShowAgain = true;
                        Prefs.putBoolean("DONT_SHOW_IN_APP_REVIEW_AGAIN", true, activity);
                    });
                } else {
                    // Only logged: the flag stays false, so a later call tries again.
                    Log.d("PlayCore", "Review flow not available: " + request.getException());
                }
            });
        }
    }
}
