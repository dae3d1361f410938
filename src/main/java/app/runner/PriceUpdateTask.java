/*
 * Runs one of nine jobs chosen by taskType when run() is called, casting firstArg and secondArg to
 * what that job needs. Some jobs set view text or layout directly, one reads a total from the
 * local database and posts it to the main looper, and two send data through ApiClient only when
 * AppConfig holds a user. Another job writes up to six past days to the local database. The
 * foreground-service job reads and sets static fields on gf.InstallReceiverGuard.
 */
package app.runner;

import app.callaza.tasks.OnboardingGate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.MainThreadStep;

import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.custom_ui.PhoneUsagePieChart;
import com.callaza.beta.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import androidx.appcompat.app.AppCompatActivity;

import referrer.ReferrerStateListener;

import app.core.ApiClient;

import app.billing.ScheduleManager;

/**
 * Runs one of many unrelated jobs picked by taskType. The types of firstArg and secondArg depend
 * on taskType, and a mismatch fails with ClassCastException in run(). Any type below 19 or above
 * 26 goes to the default branch.
 */
public final class PriceUpdateTask implements Runnable {
    /**
     * Set once in the constructor; its runtime type must match the case selected by taskType.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int taskType;

    public PriceUpdateTask(Object firstArg, int taskType, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        switch (type) {
            case 19:
                // The getClass() calls below discard their result, so their only effect is a
                // NullPointerException when the receiver is null.
                AskForPremiumActivity askForPremiumActivity = (AskForPremiumActivity) this.firstArg;
                TextView textView = (TextView) this.secondArg;
                int i5 = AskForPremiumActivity.DEFAULT_FLAG;
                askForPremiumActivity.getClass();
                OnboardingGate.getInstance().getClass();
                // Stays 0 if the database read throws ScheduleStorageException, and that 0 is
                // still posted.
                long totalTime = 0L;
                try {
                    totalTime = app.util.LocalDbHolder.getDatabase(askForPremiumActivity).getTotalTime(askForPremiumActivity);
                } catch (app.util.ScheduleStorageException unused2) {
                }
                // The activity, view and total go to MainThreadStep with selector 2, posted on the
                // activity's main looper.
                new Handler(askForPremiumActivity.getMainLooper()).post(new MainThreadStep(askForPremiumActivity, textView, totalTime, 2));
                return;
            case 20:
                Context context2 = (Context) this.firstArg;
                Intent intent = (Intent) this.secondArg;
                try {
                    // On success, an already registered guard only gets pending set to true;
                    // nothing else changes.
                    androidx.core.content.ContextCompat.startForegroundService(context2, intent);
                    boolean z = gf.InstallReceiverGuard.registered;
                    if (z) {
                        gf.InstallReceiverGuard.pending = true;
                        return;
                    }
                    return;
                } catch (Exception unused3) {
                    // Any exception from starting the service creates a new guard, but only when
                    // none is registered yet.
                    if (!gf.InstallReceiverGuard.registered) {
                        new gf.InstallReceiverGuard(context2);
                        return;
                    }
                    return;
                }
            case 21:
                ((app.barrier.HomeFragment) this.firstArg).totalTimeSavedText.setText((String) this.secondArg);
                return;
            case 22:
                app.barrier.HomeFragment homeFragment = (app.barrier.HomeFragment) this.firstArg;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.secondArg;
                // -1 is MATCH_PARENT, and the height is taken from the current width, so a layout
                // 600 px wide gets a height of 600. This runs even when the fragment is not added.
                homeFragment.phoneUsageLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, homeFragment.phoneUsageLayout.getWidth()));
                // requireActivity() throws when the fragment is detached, so the chart is built
                // only while added.
                if (homeFragment.isAdded()) {
                    homeFragment.phoneUsageChart = new PhoneUsagePieChart(homeFragment.requireActivity());
                    // addView fails for a child that already has a parent, so any parent is
                    // detached first.
                    if (homeFragment.phoneUsageChart.getParent() != null) {
                        ((ViewGroup) homeFragment.phoneUsageChart.getParent()).removeView(homeFragment.phoneUsageChart);
                    }
                    homeFragment.phoneUsageChart.setApps(linkedHashMap);
                    homeFragment.phoneUsageLayout.addView(homeFragment.phoneUsageChart);
                    return;
                }
                return;
            case 23:
                ((app.barrier.fragment.FragmentTitleController) this.firstArg).titleView.setText((String) this.secondArg);
                return;
            case 24:
                ScheduleManager scheduleManager = (ScheduleManager) this.firstArg;
                Context context3 = (Context) this.secondArg;
                scheduleManager.getClass();
                // With no user the schedules are serialized but nothing is sent.
                User user = app.config.AppConfig.getInstance(context3).user;
                // A copy: the main thread may change the list while this runs on the background thread.
                String json = app.util.ScheduleStorage.toJson(new ArrayList((ArrayList) scheduleManager.schedules));
                if (user != null) {
                    Log.d("ScheduleBackupServer", "Updating schedules backup on server: " + json);
                    // Sends request kind 7 with a single field, schedules_json, after logging the
                    // full JSON.
                    ApiClient.request(7, "https://backend.example/api/v1/schedule-backup/1", new String[]{"schedules_json"}, new Object[]{json}, context3, "ScheduleBackupServer");
                    return;
                }
                return;
            case 25:
                Date date2 = (Date) this.firstArg;
                Context context4 = (Context) this.secondArg;
                Calendar instance = Calendar.getInstance();
                int i6 = 0;
                while (i6 < 6) {
                    // Field 6 is Calendar.DAY_OF_YEAR, so each pass moves one day back from now,
                    // keeping the current time of day.
                    instance.add(6, -1);
                    instance.getTime().toString();
                    try {
                        // Only days later than date2 are recorded. If date2 is midnight three days
                        // ago, offsets one to three are recorded and four to six skipped.
                        if (instance.getTime().after(date2)) {
                            app.util.LocalDbHolder.getDatabase(context4).recordDay(context4, instance.getTime());
                        }
                    } catch (app.util.ScheduleStorageException e2) {
                        // A failure for one day is printed and the loop goes on to the next day.
                        e2.printStackTrace();
                    }
                    i6++;
                }
                return;
            case 26:
                app.review.RatingPrompt ratingPrompt = (app.review.RatingPrompt) this.firstArg;
                Context context5 = (Context) this.secondArg;
                ratingPrompt.getClass();
                // loadStatistics is static and takes only the context; the instance is used just
                // for the null check above.
                app.review.RatingPrompt.loadStatistics(context5);
                return;
            default:
                // Reached for every taskType other than 19 through 26.
                ReferrerStateListener referrerListener = (ReferrerStateListener) this.firstArg;
                String str4 = (String) this.secondArg;
                AppCompatActivity appActivity = referrerListener.checker.activity;
                User user2 = app.config.AppConfig.getInstance(appActivity).user;
                // The android_id is read before the user check, even when nothing is sent.
                String string = Settings.Secure.getString(appActivity.getContentResolver(), "android_id");
                if (user2 != null) {
                    Log.d("ReferralServer", "Sending Play Store referral data to server for user " + user2.getUserId());
                    // Sends request kind 1 with the referral string and android_id, and attaches a
                    // ReferralSentCallback built with the activity and 0.
                    ApiClient.requestWithOptions(1, "https://backend.example/api/v1/install-referral", new String[]{"referral_url", "android_id"}, new Object[]{str4, string}, appActivity, false, "ReferralServer", true, null, new app.server.ReferralSentCallback(appActivity, 0));
                    return;
                }
                return;
        }
    }
}
