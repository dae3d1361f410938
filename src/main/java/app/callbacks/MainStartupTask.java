/*
 * Runs one of several startup jobs for MainActivity, chosen by the action number given at
 * construction, so each job can be posted separately as a Runnable. The jobs load configuration
 * singletons and push user data to the server, such as the email, crash reports, the referral
 * code, usage and schedule backups. Other jobs set analytics properties, start the lock state
 * thread, or refresh the installed apps or the focus flag on the view model. Most server jobs run
 * only when a user is signed in, and several are guarded by a stored preference key.
 */
package app.callbacks;

import android.util.Log;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.User;

import java.util.ArrayList;

import app.libversion.Analytics;
import app.billing.ScheduleManager;
import app.util.LockStateThread;
import app.util.ScheduleStorage;
import app.config.AppConfig;
import app.config.PremiumFromCodeConfig;
import app.config.SubscriptionConfig;
import app.core.ApiClient;
import app.core.EncodingConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.core.SyncUtils;
import app.core.TimeFormatUtils;
import formatting.DateFormatter;
import app.gate.AppUtils;
import app.gate.DateUtils;
import app.listeners.NotificationPermissionManager;
import app.onboarding.InstalledAppsCache;
import app.review.RatingPrompt;
import app.server.ReferralSentCallback;
import app.text.StringUtils;
import formats.DateFormat;
import app.ui.message.MultiRoleHolder;
import app.callaza.tasks.OnboardingGate;
import checks.NullChecks;

public final class MainStartupTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainStartupTask(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The returned objects are discarded, so this job only triggers each getInstance
                // call.
                AppConfig.getInstance(this.activity);
                SubscriptionConfig.getInstance(this.activity);
                PremiumFromCodeConfig.getInstance(this.activity);
                return;
            case 1:
                // Sends the email only when the key is absent and a user with a non-null email
                // exists; this method never writes the key.
                if (!Prefs.contains(this.activity, "SENT_EMAIL_TO_ONE_SIGNAL")) {
                    User user = AppConfig.getInstance(this.activity).user;
                    if (user != null) {
                        if (user.getEmail() != null) {
                            EncodingConfig.sendEmailToOneSignal(this.activity, user.getEmail());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Free trial status is requested on every run until the preference key exists.
                if (!Prefs.contains(this.activity, "PREMIUM_FROM_CODE_INITIAL_ROW_STORED")) {
                    SyncUtils.requestFreeTrialStatus(this.activity);
                }
                // The bound is inclusive, so keys "error0" through "errorN" are checked, where N
                // is MultiRoleHolder.sharedValue.
                for (int i = 0; i <= MultiRoleHolder.sharedValue; i++) {
                    String c = StringUtils.concat("error", i);
                    // Each stored report is sent and its key removed right after the request is
                    // issued, so the same key is not reported again on a later run.
                    if (Prefs.contains(this.activity, c)) {
                        User user2 = AppConfig.getInstance(this.activity).user;
                        String p = Prefs.getString(this.activity, c);
                        Log.d("CrashReportServer", "Sending crash report to server:\n" + p);
                        ApiClient.request(1, "https://api.service.example/api/v1/crash-reports", new String[]{"crash_message", "debug_info"}, new Object[]{p, AppUtils.buildDebugInfo(this.activity)}, this.activity, "CrashReportServer");
                        Prefs.remove(this.activity, c);
                    }
                }
                // The static running flag is checked so that a new thread starts only when none is
                // recorded as running.
                if (!LockStateThread.running) {
                    new LockStateThread(this.activity).start();
                }
                if (!Prefs.contains(this.activity, "SENT_PERSONAL_REFERRAL_CODE_TO_SERVER")) {
                    User user3 = AppConfig.getInstance(this.activity).user;
                    String str = AppConfig.getInstance(this.activity).personalReferralCode;
                    if (user3 != null) {
                        Log.d("UserReferralServer", "Sending user subscribed data to server for user " + user3.getUserId());
                        String[] strArr = {"personal_referral_code", "display_name"};
                        Object[] objArr = new Object[2];
                        objArr[0] = str;
                        String email = user3.getEmail();
                        objArr[1] = email != null && email.endsWith("@co.example") ? email.substring(0, email.length() - 11) : "";
                        // ReferralSentCallback receives the reply; this method does not write the
                        // sent key itself.
                        ApiClient.requestWithCallback(1, "https://api.service.example/api/v1/userReferrals", strArr, objArr, this.activity, false, "UserReferralServer", true, null, new ReferralSentCallback(this.activity, 1));
                    }
                }
                if (!Prefs.contains(this.activity, "SENT_ONE_SIGNAL_EXTERNAL_USER_ID_FOR_MIXPANEL")) {
                    User user4 = AppConfig.getInstance(this.activity).user;
                    // The user is read with a null check, like the other branches.
                    if (user4 == null) {
                        return;
                    }
                    // The email is stored as the onesignal_user_id property and the key is written
                    // afterwards, so a missing user leaves the key unset for the next run.
                    Analytics.getInstance(this.activity).setProperty(user4.getEmail(), "onesignal_user_id");
                    Prefs.putBoolean("SENT_ONE_SIGNAL_EXTERNAL_USER_ID_FOR_MIXPANEL", true, this.activity);
                    return;
                }
                return;
            case 3:
                RatingPrompt.loadStatistics(this.activity);
                return;
            case 4:
                if (AppConfig.getInstance(this.activity).user != null) {
                    // Empty key and value arrays make this a request with no parameters;
                    // RuntimeReceivers handles the reply.
                    ApiClient.requestWithCallback(0, "https://api.service.example/api/v1/free-trial", new String[0], new Object[0], this.activity, false, "PremiumFromCodeServer", true, null, new androidx.emoji2.text.RuntimeReceivers(this.activity));
                    return;
                }
                return;
            case 5:
                // Runs only when notifications are allowed and the key is absent; this method
                // never writes the key.
                if (NotificationPermissionManager.getInstance().isPermissionGranted(this.activity) && !Prefs.contains(this.activity, "mixpanel_average_before_callaza_set")) {
                    long p2 = OnboardingGate.getInstance().getAverageUsageBefore(this.activity);
                    // The average is in milliseconds, so dividing by 60000 gives whole minutes:
                    // 5,430,000 ms becomes 90, and the remaining 30 seconds are dropped.
                    long j = p2 / 60000;
                    String t = DateFormatter.formatDuration(p2);
                    Analytics.getInstance(this.activity).setProperty(j, "average before callaza_m");
                    Analytics.getInstance(this.activity).setProperty(t, "average before callaza_pretty");
                    return;
                }
                return;
            case 6:
                if (AppConfig.getInstance(this.activity).user != null) {
                    // The current time is sent as text in the DDMMYYYYHHMM pattern.
                    ApiClient.request(1, "https://api.service.example/api/v1/usage", new String[]{"now"}, new Object[]{DateUtils.format(DateFormat.DDMMYYYYHHMM, DateUtils.now())}, this.activity, "UsageServer");
                    return;
                }
                return;
            case 7:
                TimeFormatUtils.sendAllAppsUsage(this.activity);
                return;
            case 8:
                TimeFormatUtils.saveYesterdayUsage(this.activity);
                TimeFormatUtils.saveFirstWeekUsage(this.activity);
                return;
            case 9:
                if (!Prefs.contains(this.activity, "schedules_backup_saved_to_server")) {
                    // If schedule loading failed, the schedules already held are backed up as
                    // JSON; otherwise they are refreshed first, and the callback handles what
                    // follows.
                    if (ScheduleManager.getInstance().initFailed) {
                        NullChecks.backupSchedules(this.activity, AppConfig.getInstance(this.activity).user, ScheduleStorage.toJson((ArrayList) ScheduleManager.getInstance().schedules));
                        return;
                    } else {
                        ScheduleManager.getInstance().refreshSchedules(this.activity, true, new androidx.camera.core.impl.LoadCompletedCallback(this.activity, 26));
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                InstalledAppsCache.getInstance().publishInstalledApps(this.activity, true);
                Log.d("SystemLanguageChangeReceiver", "Stored new app changes to view model.");
                return;
            // Every action above 10 lands here and copies whether focus mode is active into the
            // view model flag.
            default:
                this.activity.viewModel.setFlagValue(FocusMode.isActive(this.activity));
                return;
        }
    }
}
