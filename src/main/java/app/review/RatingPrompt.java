package app.review;

import app.core.AppInfoMapper;
import app.core.Prefs;
import app.data.entity.AppDataStore;
import app.data.entity.ReviewRequest;
import app.gate.DateUtils;
import app.gate.UsageTracker;
import app.background2.TaskDispatcher;
import app.util.CoreUtils;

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

import playservice.ReviewService;

import playreview.ReviewClient;

import tasks.CompletionSource;
import tasks.TimeSupplier;

import locator.ServiceLocator;
import locator.ReviewFeature;

import errors.ReviewError;

import formats.DateFormat;

import usage.UsageEntry;

import app.ui.message.MultiRoleHolder;

import playservice.ServiceConnectTask;

public final class RatingPrompt {
    public static RatingPrompt instance;
    public static RatingPrompt secondInstance;
    public boolean dontShowAgain;

    /**
     * Mode 2 always starts with prompting enabled; any other mode suppresses it when a
     * ReviewFeature is registered.
     */
    public RatingPrompt(int i) {
        if (i != 2) {
            this.dontShowAgain = ServiceLocator.get(ReviewFeature.class) != null;
            return;
        }
        this.dontShowAgain = false;
    }

    public RatingPrompt(Context context) {
        this.dontShowAgain = false;
        // The stored flag is read only when present, so a missing key leaves prompting enabled.
        if (Prefs.hasValue(context, "DONT_SHOW_IN_APP_REVIEW_AGAIN")) {
            this.dontShowAgain = Prefs.getValue(context, "DONT_SHOW_IN_APP_REVIEW_AGAIN");
        }
    }

    /**
     * Adds durations of entries that have a package name not flagged distracting; an empty list
     * gives 0.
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
     * Created lazily in mode 2, so the shared instance never starts suppressed.
     */
    public static RatingPrompt getInstance() {
        if (instance == null) {
            instance = new RatingPrompt(2);
        }
        return instance;
    }

    public static long totalForegroundTime(Context context, List list, String str) {
        UsageTracker.getInstance().getClass();
        StringBuilder sb = new StringBuilder("Retrieving total time in foreground for date ");
        sb.append(str);
        sb.append(" with start of day ");
        // The date string only feeds this log line; the query below uses the list alone.
        sb.append(new Date(DateUtils.startOfDayMillis(str)));
        sb.append(" and end of day ");
        sb.append(new Date(DateUtils.endOfDayMillis(str)));
        Log.d("UStats", sb.toString());
        long j = 0;
        for (UsageEntry usageEntry : AppDataStore.getInstance().queryForegroundTimes(context, new ArrayList(list))) {
            j += usageEntry.durationMillis;
        }
        return j;
    }

    public static void loadStatistics(Context context) {
        ((HashMap) AppDataStore.getInstance().foregroundTimes).clear();
        String formatDate = DateUtils.formatDate(DateFormat.DDMMYYYY, DateUtils.currentDate());
        UsageTracker usageTracker = UsageTracker.getInstance();
        long startOfDayMillis = DateUtils.startOfDayMillis(formatDate);
        long endOfDayMillis = DateUtils.endOfDayMillis(formatDate);
        usageTracker.getClass();
        HashMap queryUsage = UsageTracker.queryUsage(context, startOfDayMillis, endOfDayMillis);
        for (String str : (Set<String>) queryUsage.keySet()) {
            UsageEntry usageEntry = (UsageEntry) queryUsage.get(str);
            // Missing entries are skipped; zero durations are still stored but not logged.
            if (usageEntry != null) {
                long j = usageEntry.durationMillis;
                if (j != 0) {
                    Log.d("StatisticsManager", "Time in foreground for " + str + ": " + j);
                }
                AppDataStore appDataStore = AppDataStore.getInstance();
                HashMap hashMap = (HashMap) appDataStore.foregroundTimes;
                Object obj = hashMap.get(str);
                if (obj != null) {
                    ((HashMap) appDataStore.foregroundTimes).remove(str);
                }
                ((HashMap) appDataStore.foregroundTimes).put(str, Long.valueOf(j));
            }
        }
    }

    public final void requestInAppReview(Activity activity) {
        // A stored opt-out ends the request before any date lookup or service work.
        if (this.dontShowAgain) {
            return;
        }
        Date lastPromptDate = AppInfoMapper.getLastPromptDate(activity, activity.getPackageName());
        Objects.toString(lastPromptDate);
        Calendar calendar = Calendar.getInstance();
        // Field 6 is Calendar.DAY_OF_YEAR, so the cutoff is two days before now; a date 47 hours
        // back fails, as does a missing date.
        calendar.add(6, -2);
        // Only ask once the stored date lies more than two days back.
        if (lastPromptDate != null && lastPromptDate.before(calendar.getTime())) {
            Context applicationContext = activity.getApplicationContext();
            Context context = applicationContext == null ? activity : applicationContext;
            ReviewRequest reviewRequest = new ReviewRequest(new ReviewClient(context));
            ReviewClient reviewClient = (ReviewClient) reviewRequest.manager;
            ReviewLogger reviewLogger = ReviewClient.logger;
            Object[] objArr = {reviewClient.packageName};
            reviewLogger.logDebug("requestInAppReview (%s)", objArr);
            TimeSupplier timeSupplier;
            if (reviewClient.service == null) {
                Object[] objArr2 = new Object[0];
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", ReviewLogger.formatMessage(reviewLogger.tag, "Play Store app is either not installed or not the official version", objArr2));
                }
                // Without the store service the task fails at once, yet the listener below still
                // receives it.
                timeSupplier = CoreUtils.failedTask(new ReviewError(-1, 2));
            } else {
                CompletionSource completionSource = new CompletionSource();
                ReviewService reviewService = reviewClient.service;
                ServiceConnectTask requestTask = new ServiceConnectTask(reviewClient, completionSource, completionSource, 2);
                synchronized (reviewService.lock) {
                    // The source is registered and its completion listener attached before the
                    // connect task is posted, so a fast completion still finds them.
                    reviewService.listeners.add(completionSource);
                    completionSource.task.addOnCompleteListener(new MultiRoleHolder(reviewService, completionSource, 15));
                }
                synchronized (reviewService.lock) {
                    // Every request increments the counter; a prior value above zero only logs.
                    if (reviewService.connectCount.getAndIncrement() > 0) {
                        ReviewLogger reviewLogger2 = reviewService.logger;
                        Object[] objArr3 = new Object[0];
                        reviewLogger2.getClass();
                        if (Log.isLoggable("PlayCore", 3)) {
                            Log.d("PlayCore", ReviewLogger.formatMessage(reviewLogger2.tag, "Already connected to the service.", objArr3));
                        }
                    }
                }
                // Connecting runs on the service's handler, so this method does not wait for the
                // connection.
                reviewService.getHandler().post(new ServiceConnectTask(reviewService, completionSource, requestTask, 0));
                timeSupplier = completionSource.task;
            }
            // Both branches end here, so the listener handles success and failure alike.
            timeSupplier.addOnCompleteListener(new TaskDispatcher(this, reviewRequest, activity, 9));
        }
    }
}
