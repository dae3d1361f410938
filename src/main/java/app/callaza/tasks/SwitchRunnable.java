/*
 * Runs one deferred job per instance: the constructor stores an id and an untyped payload, and
 * run() switches on the id, casts the payload to the type that case expects and then works on it.
 * The jobs reach into screens, the app-blocking service, schedule and usage helpers, shared
 * preferences and the backend client. An id with no matching case falls through the switch and
 * does nothing, and a payload of the wrong type for its id fails with a ClassCastException at the
 * cast. Only the stats case hands work to the main thread itself; every other case runs on
 * whichever thread calls run().
 */
package app.callaza.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.activities.AccessAppsActivity;
import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;
import com.callaza.beta.app_blocker.BlockAppsService;
import app.libversion.Analytics;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import android.app.Activity;
import app.config.AppConfig;
import app.adapters.IconListAdapter;
import base.ReferralResponseHandler;
import callbacks.AppsLoadedCallback;
import androidx.core.app.NotificationManagerCompat;
import callbacks.ReferrerChecker;
import dialogs.ReferralDialog;
import app.util.EmergencyModeTimer;
import app.ui.message.MultiRoleHolder;
import app.listeners.BlockAppsManager;
import com.android.installreferrer.api.InstallReferrerClient;
import blocking.ForegroundNotificationManager;
import receivers.PowerChangedReceiver;
import receivers.SystemEventReceiver;
import referrer.ReferrerStateListener;
import app.billing.ScheduleManager;
import services.ServiceTracker;
import blocking.ServiceStartupTask;
import stats.StatsFragment;
import formatting.DateFormatter;
import timing.UsageStatsHelper;
import ui.TaskRunnable;
import app.usage.AppUsage;
import app.core.AppInfoMapper;
import app.onboarding.InstalledAppsCache;
import app.util.LockStateThread;
import dialogs.PurchaseAnalyticsHandler;
import app.core.Prefs;
import utils.ReferralState;
import app.core.ApiClient;

/** Runs one of several deferred tasks, selected by the task id given at construction. */
public final class SwitchRunnable implements Runnable {
   /**
    * Picks the branch in run(). Ids below 13, 17 and ids above 27 have no case here, so run() does
    * nothing for them: the library-only cases 0 to 12, case 17 and the default branch (an
    * EmergencyStopper payload) are kept in src/library-cases, out of the build.
    */
   public final int taskId;
   /**
    * Input for the chosen case; its runtime type must match the cast in the case for taskId, for
    * example an AppsLoadedCallback whose activity is an AccessAppsActivity for 13, or a
    * StatsFragment for 21.
    */
   public final Object payload;

   /**
    * Takes the payload first and the id second, the reverse of the field order, so callers must
    * pass the arguments in this order.
    */
   public SwitchRunnable(Object obj, int id) {
      this.taskId = id;
      this.payload = obj;
   }

   @Override
   public final void run() {
      switch (this.taskId) {
      case 13:
         AppsLoadedCallback appsCallback = (AppsLoadedCallback)this.payload;
         appsCallback.getClass();
         Log.d("AccessAppsActivity", "Showing apps to unblock");
         AccessAppsActivity accessActivity = (AccessAppsActivity)appsCallback.activity;
         String tag = AccessAppsActivity.TAG;
         // The app list is shown (0 is View.VISIBLE) and its progress bar removed (8 is View.GONE)
         // before the adapter is filled.
         accessActivity.appsRecyclerView.setVisibility(0);
         accessActivity.progressBarApps.setVisibility(8);
         AccessAppsActivity appsActivity = (AccessAppsActivity)appsCallback.activity;
         appsActivity.getClass();
         // Package names from every schedule to unblock go into a set, so an app listed by two
         // schedules appears once: schedules with {a, b} and {b, c} give three icons.
         HashSet packageNames = new HashSet();
         Iterator scheduleIterator = UnblockedSchedules.getInstance(appsActivity).toUnblock.iterator();

         while(scheduleIterator.hasNext()) {
            Schedule schedule = (Schedule)scheduleIterator.next();
            packageNames.addAll(schedule.getDistractingAppsPackageNames());
         }

         IconListAdapter adapter = new IconListAdapter(R.layout.horizontal_app_info, AppInfoMapper.toAppInfos(appsActivity, new ArrayList(packageNames)), false);
         appsActivity.appsRecyclerView.setAdapter(adapter);
         // Appends a marker line to the static debug log, which grows by one line each time this
         // case runs.
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append(AccessAppsActivity.debugLog);
         logBuilder.append(" Apps to unblock icons set through ViewModel\n");
         AccessAppsActivity.debugLog = logBuilder.toString();
         break;
      case 14:
         // Starts the emergency-mode timer handed in as the payload.
         EmergencyModeTimer emergencyThread = (EmergencyModeTimer)this.payload;
         boolean threadFlag = EmergencyModeSettingsActivity.emergencyActive;
         emergencyThread.start();
         break;
      case 15:
         EmergencyModeSettingsActivity settingsScreen = (EmergencyModeSettingsActivity)this.payload;
         boolean loadingFlag = EmergencyModeSettingsActivity.emergencyActive;
         settingsScreen.setLoading(false);
         break;
      case 16:
         // The payload is a BlockAppsManager whose target field holds the settings screen; that
         // screen's countdown views are reset.
         EmergencyModeSettingsActivity settingsActivity = (EmergencyModeSettingsActivity)((BlockAppsManager)this.payload).target;
         boolean emergencyFlag = EmergencyModeSettingsActivity.emergencyActive;
         settingsActivity.resetCountdownUi();
         break;
      case 18:
         // Attaches the running blocking service to the ServiceTracker singleton.
         BlockAppsService blockService = (BlockAppsService)this.payload;
         int noFlags = BlockAppsService.NO_FLAGS;
         blockService.getClass();
         ServiceTracker.getInstance().attach(blockService);
         break;
      case 19:
         ServiceStartupTask startTask = (ServiceStartupTask)this.payload;
         // From API 26 on, the foreground notification is built from the service's application
         // context and posted under id 15 before any schedule work starts.
         if (Build.VERSION.SDK_INT >= 26) {
            ForegroundNotificationManager notificationBuilder = ForegroundNotificationManager.getInstance();
            Context serviceContext = ((BlockAppsService)startTask.context).getApplicationContext();
            notificationBuilder.getClass();
            NotificationManagerCompat.from(serviceContext).notify(15, notificationBuilder.buildNotification(serviceContext));
         }

         // Schedule setup runs in a fixed order: refresh the schedules for the service, check them
         // against its application context, then load them into BlockAppsManager.
         ScheduleManager scheduleManager = ScheduleManager.getInstance();
         BlockAppsService startedService = (BlockAppsService)startTask.context;
         scheduleManager.refreshSchedules(startedService, false, null);
         ScheduleManager.getInstance().checkSchedules(startedService.getApplicationContext());
         BlockAppsManager.getInstance().getClass();
         BlockAppsManager.loadSchedules(startedService);
         break;
      case 20:
         // The claim is built as two parallel arrays whose indices pair up: index 0 holds the
         // typed email and index 1 the claimed months, and the local set to 1 serves both as that
         // second index and as the first argument to ApiClient.request.
         Object[] claimValues = new Object[2];
         ReferralDialog claimDialog = (ReferralDialog)this.payload;
         int claimId = ReferralDialog.DEFAULT_KIND;
         Context claimContext = claimDialog.getContext();
         claimValues[0] = claimDialog.emailInput.getText().toString();
         Log.d("ClaimFreeMonthsServer", "Sending claiming free months to server");
         String[] claimKeys = new String[2];
         claimKeys[0] = "email";
         int methodPost = 1;
         claimKeys[methodPost] = "months_claimed";
         claimValues[methodPost] = claimDialog.months;
         ApiClient.request(methodPost, "https://api.backend.example/api/v1/free-months", claimKeys, claimValues, claimContext, "ClaimFreeMonthsServer");
         break;
      case 21:
         StatsFragment statsFragment = (StatsFragment)this.payload;
         int statsId = StatsFragment.DEFAULT_ID;
         UsageStatsHelper usageManager = UsageStatsHelper.getInstance(statsFragment.requireContext());
         Context statsContext = statsFragment.requireContext();
         usageManager.getClass();
         long today = System.currentTimeMillis();
         UsageStatsHelper usageStatsHelper = UsageStatsHelper.getInstance();
         // Today, from midnight until now.
         long dayStart = UsageStatsHelper.startOfDay(today, 0);
         long dayEnd = today;
         usageStatsHelper.getClass();
         HashMap usageMap = UsageStatsHelper.queryUsage(statsContext, dayStart, dayEnd);
         // Only apps with non-zero usage in today's window are kept, so entries the query returned
         // with no time add nothing to the sums below.
         ArrayList usedApps = new ArrayList();
         Iterator usageIterator = usageMap.values().iterator();

         while(usageIterator.hasNext()) {
            AppUsage appUsage = (AppUsage)usageIterator.next();
            if (appUsage.usageTime != 0L) {
               usedApps.add(appUsage);
            }
         }

         // The total is the time of all apps used today; the excluded part is the time of the
         // apps that are not distracting, so what is shown is the time in distracting apps.
         long totalTime = 0L;
         long excludedTime = 0L;
         for (Object usedApp : usedApps) {
            AppUsage usage = (AppUsage)usedApp;
            totalTime += usage.usageTime;
            if (!PurchaseAnalyticsHandler.getInstance().isPackageDistracting(usage.packageName)) {
               excludedTime += usage.usageTime;
            }
         }
         // Clamping keeps the shown difference from going negative; because excludedTime sums a
         // subset of the same usage times, it normally stays at or below totalTime.
         if (excludedTime > totalTime) {
            excludedTime = totalTime;
         }

         // For example, 90 minutes in all with 30 of them in non-distracting apps leaves 60
         // minutes, formatted and followed by a period.
         String summary = DateFormatter.formatDuration(totalTime - excludedTime) + ".";
         // The summary is posted to the main looper as TaskRunnable job 23 only while the fragment
         // is attached, since requireActivity() throws an IllegalStateException for a detached
         // fragment.
         if (statsFragment.isAdded()) {
            Handler mainHandler = new Handler(statsFragment.requireActivity().getMainLooper());
            TaskRunnable postTask = new TaskRunnable(statsFragment, 23, summary);
            mainHandler.post(postTask);
         }
         break;
      case 22:
         Analytics.RegularUpdateWorker updateWorker = (Analytics.RegularUpdateWorker)this.payload;
         Context workerContext = updateWorker.appContext;
         int trackedReferrals;
         // The tracked-referral count is seeded with 0 and stored on the first run, so later runs
         // read the saved number; that count is handed to ReferralResponseHandler along with the
         // request.
         if (!Prefs.contains(workerContext, "referrals_tracked")) {
            trackedReferrals = 0;
            Prefs.putInt(trackedReferrals, workerContext, "referrals_tracked");
         } else {
            trackedReferrals = Prefs.getInt(workerContext, "referrals_tracked");
         }

         Context requestContext = updateWorker.appContext;
         User user = AppConfig.getInstance(requestContext).user;
         String referralCode = AppConfig.getInstance(workerContext).personalReferralCode;
         // The request goes out only for a signed-in user and while the checking flag is clear;
         // the flag is set before sending and nothing in this method clears it, so later runs skip
         // the request while it stays set.
         if (user != null && !ReferralState.checking) {
            ReferralState.checking = true;
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://api.backend.example/api/v1/getUserReferrals?personal_referral_code=");
            urlBuilder.append(referralCode);
            String referralUrl = urlBuilder.toString();
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("Checking referrals for referral code: ");
            messageBuilder.append(referralCode);
            String message = messageBuilder.toString();
            Log.d("UserReferralServer", message);
            ApiClient.sendRequest(0, referralUrl, new String[0], new Object[0], requestContext, false, "UserReferralServer", true, null, new ReferralResponseHandler(trackedReferrals, requestContext));
         }
         break;
      case 23:
         // Unregisters up to three static receivers held by RuntimeReceivers, each with its own
         // null check and try block, so the IllegalArgumentException Android throws for a receiver
         // that is not registered with this context does not stop the remaining ones.
         androidx.emoji2.text.RuntimeReceivers receiverHolder = (androidx.emoji2.text.RuntimeReceivers)this.payload;
         receiverHolder.getClass();
         SystemEventReceiver primaryReceiver = androidx.emoji2.text.RuntimeReceivers.alarmReceiver;
         if (primaryReceiver != null) {
            try {
               receiverHolder.context.unregisterReceiver(primaryReceiver);
            } catch (IllegalArgumentException ignored) {
               // Receiver was not registered.
            }
         }

         SystemEventReceiver secondaryReceiver = androidx.emoji2.text.RuntimeReceivers.screenReceiver;
         if (secondaryReceiver != null) {
            try {
               receiverHolder.context.unregisterReceiver(secondaryReceiver);
            } catch (IllegalArgumentException ignored) {
               // Receiver was not registered.
            }
         }

         PowerChangedReceiver tertiaryReceiver = androidx.emoji2.text.RuntimeReceivers.chargingReceiver;
         if (tertiaryReceiver != null) {
            try {
               receiverHolder.context.unregisterReceiver(tertiaryReceiver);
            } catch (IllegalArgumentException ignored) {
               // Receiver was not registered.
            }
         }
         break;
      case 24:
         // Loads the saved error count into the static sharedValue, seeding the preference with
         // "0" the first time; with a null primary context nothing is read or written.
         MultiRoleHolder errorCounter = (MultiRoleHolder)this.payload;
         Context errorContext = (Context)errorCounter.primary;
         if (errorContext != null) {
            if (!Prefs.contains(errorContext, "error")) {
               MultiRoleHolder.sharedValue = 0;
               Prefs.putString((Context)errorCounter.primary, "error", Integer.toString(0));
            } else {
               // The count is stored as a string, so a stored value that is not a decimal integer
               // makes parseInt throw NumberFormatException.
               MultiRoleHolder.sharedValue = Integer.parseInt(Prefs.getString((Context)errorCounter.primary, "error"));
            }
         }
         break;
      case 25:
         ReferrerChecker referrerChecker = (ReferrerChecker)this.payload;
         Activity referrerActivity = referrerChecker.activity;
         // The guard flag lives in the activity's own private preferences (mode 0), so it is kept
         // per activity rather than app-wide; this case only reads it and never sets it.
         SharedPreferences activityPrefs = referrerActivity.getPreferences(0);
         boolean alreadyChecked = activityPrefs.getBoolean("checkedInstallReferrer", false);
         if (alreadyChecked) {
            Log.d("InstallReferralChecker", "Referral URL already sent");
         } else {
            Activity connectActivity = referrerChecker.activity;
            if (connectActivity == null) {
               throw new IllegalArgumentException("Please provide a valid Context.");
            }

            // Connects to the Play install referrer service, and the listener receives both the
            // checker and the client when the connection state changes.
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(connectActivity).build();
            Log.d("InstallReferralChecker", "Starting connection");
            ReferrerStateListener stateListener = new ReferrerStateListener(referrerChecker, referrerClient);
            referrerClient.startConnection(stateListener);
         }
         break;
      case 26:
         Object[] idValues = new Object[1];
         // The payload is the referrer listener; its checker's activity supplies both the content
         // resolver for Settings.Secure ANDROID_ID and the context for the request, which carries
         // a single key/value pair.
         Activity idActivity = ((ReferrerChecker)((ReferrerStateListener)this.payload).checker).activity;
         String androidId = Settings.Secure.getString(idActivity.getContentResolver(), "android_id");
         idValues[0] = androidId;
         Log.d("AndroidIdServer", "Sending android ID to server");
         String[] idKeys = new String[1];
         String idKey = "android_id";
         idKeys[0] = idKey;
         ApiClient.request(1, "https://api.backend.example/api/v1/android-id", idKeys, idValues, idActivity, "AndroidIdServer");
         break;
      case 27:
         // The launchable apps changed, so the stored apps are published to the view model again.
         LockStateThread lockStateThread = (LockStateThread)this.payload;
         InstalledAppsCache.publishInstalledApps(lockStateThread.activity, true);
         break;
      }

   }
}
