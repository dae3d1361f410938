package app.callaza.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.revenuecat.purchases.amazon.AmazonBilling;
import com.callaza.beta.R;
import com.callaza.beta.activities.AccessAppsActivity;
import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;
import com.callaza.beta.app_blocker.BlockAppsService;
import com.callaza.beta.manager.AnalyticsManager$RegularUpdateWorker;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import accounts.AccountStore;
import adapters.AppIconAdapter;
import base.BaseActivity;
import base.ReferralResponseHandler;
import billing.BillingTask;
import blocker.BlockerState;
import callbacks.AppsLoadedCallback;
import callbacks.ReferrerChecker;
import claim.ClaimMonthsDialog;
import core.AppState;
import dates.DateKeys;
import drag.DragHelper;
import emergency.EmergencyStopper;
import emergency.EmergencyThread;
import errors.ErrorCounter;
import executors.TaskExecutor;
import foreground.ForegroundHelper;
import formats.DatePattern;
import helpers.ActivityHelper;
import installs.ReferrerClient;
import loading.LoadingViews;
import notices.NoticeManager;
import notifications.NotificationBuilder;
import receivers.PrimaryReceiver;
import receivers.SecondaryReceiver;
import receivers.TertiaryReceiver;
import referrer.ReferrerStateListener;
import results.ResultManager;
import app.billing.ScheduleManager;
import screentime.ScreenTimeCalculator;
import services.ServiceTracker;
import servicetasks.ServiceStartTask;
import sheet.SettleTracker;
import stats.StatsFragment;
import strings.Texts;
import support.ClearIconDelegate;
import support.DropdownIconDelegate;
import support.NullChecks;
import tasks.DelayedTask;
import timing.TimeUtils;
import timing.UsageStatsHelper;
import ui.TaskRunnable;
import usage.UsageManager;
import usagedata.AppUsage;
import utils.AppInfoLoader;
import utils.PermissionChecks;
import app.core.Prefs;
import utils.ReferralState;
import utils.ServerRequests;

/** Runs one of several deferred tasks, selected by the task id given at construction. */
public final class SwitchRunnable implements Runnable {
   /**
    * Picks the branch in run(). Id 3 and any id above 26 have no case of their own, so they reach
    * the default branch, which expects an EmergencyStopper payload.
    */
   public final int taskId;
   /**
    * Each branch casts this to its own type, so a payload that does not match its id fails with
    * ClassCastException when run() executes, not at construction.
    */
   public final Object payload;

   public SwitchRunnable(Object obj, int id) {
      this.taskId = id;
      this.payload = obj;
   }

   @Override
   public final void run() {
      switch (this.taskId) {
      case 0:
         SocialLoginHelper helper = (SocialLoginHelper)this.payload;
         int requestCode = SocialLoginHelper.REQUEST_CODE;
         NullChecks.checkNotNullParameter(helper, "this$0");
         helper.dismiss();
         break;
      case 1:
         ResultManager manager = (ResultManager)this.payload;
         manager.getClass();
         androidx.camera.core.impl.k_2 managerTask = new androidx.camera.core.impl.k_2(manager, 18);
         ((TaskExecutor)manager.executor).submit(managerTask);
         break;
      case 2:
         CarouselLayoutManager layoutManager = (CarouselLayoutManager)this.payload;
         layoutManager.p0();
         break;
      case 4:
         SettleTracker tracker = (SettleTracker)this.payload;
         // Reset before acting, so the tracker no longer records a pending callback while this one
         // runs.
         tracker.posted = false;
         DragHelper dragHelper = ((SideSheetBehavior)tracker.behavior).i;
         // While the drag helper is still settling, settling continues toward the target state.
         // Otherwise the target state is applied only when field h equals 2.
         if (dragHelper != null && dragHelper.isSettling()) {
            tracker.continueSettling(tracker.targetState);
         } else {
            SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
            if (behavior.h == 2) {
               behavior.t(tracker.targetState);
            }
         }
         break;
      case 5:
         ClearIconDelegate clearIconDelegate = (ClearIconDelegate)this.payload;
         boolean visible = true;
         clearIconDelegate.animateIcon(visible);
         break;
      case 6:
         DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate)this.payload;
         // The icon state and the stored flag are both read from the popup at run time, so they
         // stay in step even if the popup changed after this was posted.
         boolean popupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
         dropdownDelegate.setIconChecked(popupShowing);
         dropdownDelegate.popupShowing = popupShowing;
         break;
      case 7:
         TextInputLayout textInputLayout = (TextInputLayout)this.payload;
         textInputLayout.I.requestLayout();
         break;
      case 8:
         DelayedTask delayedTask = (DelayedTask)this.payload;
         Object lock = DelayedTask.LOCK;
         delayedTask.complete(false);
         break;
      case 9:
         com.onesignal.core.internal.application.impl.n_2.a((com.onesignal.common.threading.j_2)this.payload);
         break;
      case 10:
         com.onesignal.core.internal.purchases.impl.h_2.a((com.onesignal.core.internal.purchases.impl.h_2)this.payload);
         break;
      case 11:
         AmazonBilling.a((AmazonBilling)this.payload);
         break;
      case 12:
         AmazonBilling.b((BillingTask)this.payload);
         break;
      case 13:
         AppsLoadedCallback appsCallback = (AppsLoadedCallback)this.payload;
         appsCallback.getClass();
         Log.d("AccessAppsActivity", "Showing apps to unblock");
         AccessAppsActivity accessActivity = (AccessAppsActivity)appsCallback.activity;
         String tag = AccessAppsActivity.TAG;
         // 0 is View.VISIBLE and 8 is View.GONE: the app list is shown and the loading view no
         // longer takes space.
         accessActivity.appsRecyclerView.setVisibility(0);
         accessActivity.loadingView.setVisibility(8);
         AccessAppsActivity appsActivity = (AccessAppsActivity)appsCallback.activity;
         appsActivity.getClass();
         // A set merges package names across all schedules, so an app listed in several schedules
         // gets a single icon.
         HashSet packageNames = new HashSet();
         Iterator scheduleIterator = i3_2.m(appsActivity).H.iterator();

         while(scheduleIterator.hasNext()) {
            Schedule schedule = (Schedule)scheduleIterator.next();
            packageNames.addAll(schedule.getDistractingAppsPackageNames());
         }

         AppIconAdapter adapter = new AppIconAdapter(R.layout.horizontal_app_info, AppInfoLoader.load(appsActivity, new ArrayList(packageNames)), false);
         appsActivity.appsRecyclerView.setAdapter(adapter);
         StringBuilder logBuilder = new StringBuilder();
         // debugLog is only appended to here and never cleared, so it grows on every call.
         logBuilder.append(AccessAppsActivity.debugLog);
         logBuilder.append(" Apps to unblock icons set through ViewModel\n");
         AccessAppsActivity.debugLog = logBuilder.toString();
         break;
      case 14:
         EmergencyThread emergencyThread = (EmergencyThread)this.payload;
         boolean threadFlag = EmergencyModeSettingsActivity.isRunning;
         emergencyThread.start();
         break;
      case 15:
         EmergencyModeSettingsActivity settingsScreen = (EmergencyModeSettingsActivity)this.payload;
         boolean loadingFlag = EmergencyModeSettingsActivity.isRunning;
         settingsScreen.setLoading(false);
         break;
      case 16:
         EmergencyModeSettingsActivity settingsActivity = (EmergencyModeSettingsActivity)((ActivityHelper)this.payload).activity;
         boolean emergencyFlag = EmergencyModeSettingsActivity.isRunning;
         settingsActivity.getClass();
         if (AppState.getInstance().blockerHost != null) {
            BlockerState blockerState = AppState.getInstance().blockerHost.blockerState;
            boolean granted = PermissionChecks.isGranted(settingsActivity);
            blockerState.getClass();
            BlockerState.setEmergencyEnabled(granted);
         }
         break;
      case 17:
         View progressView = (ProgressBar)((LoadingViews)this.payload).progressBar;
         if (progressView != null) {
            // 4 is View.INVISIBLE: the bar is hidden but keeps its layout space.
            int invisible = 4;
            progressView.setVisibility(invisible);
         }
         break;
      case 18:
         BlockAppsService blockService = (BlockAppsService)this.payload;
         int noFlags = BlockAppsService.NO_FLAGS;
         blockService.getClass();
         ServiceTracker.getInstance().attach(blockService);
         break;
      case 19:
         ServiceStartTask startTask = (ServiceStartTask)this.payload;
         // From API 26 the foreground notification is shown before the schedules are loaded. Below
         // 26 this step is skipped.
         if (Build.VERSION.SDK_INT >= 26) {
            NotificationBuilder notificationBuilder = NotificationBuilder.getInstance();
            Context serviceContext = ((BlockAppsService)startTask.service).getApplicationContext();
            notificationBuilder.getClass();
            ForegroundHelper.from(serviceContext).show(serviceContext, notificationBuilder.build(serviceContext), 15);
         }

         // Schedules are loaded into the manager before update runs, so the update works on the
         // service's current schedules.
         ScheduleManager scheduleManager = ScheduleManager.getInstance();
         BlockAppsService startedService = (BlockAppsService)startTask.service;
         scheduleManager.load(startedService);
         ScheduleManager.getInstance().update(startedService.getApplicationContext());
         ActivityHelper.getInstance().getClass();
         ActivityHelper.refresh(startedService);
         break;
      case 20:
         // Values pair with claimKeys by index: email at 0, months claimed at 1.
         Object[] claimValues = new Object[2];
         ClaimMonthsDialog claimDialog = (ClaimMonthsDialog)this.payload;
         int claimId = ClaimMonthsDialog.ID;
         Context claimContext = claimDialog.getContext();
         claimValues[0] = claimDialog.emailField.getText().toString();
         Log.d("ClaimFreeMonthsServer", "Sending claiming free months to server");
         String[] claimKeys = new String[2];
         claimKeys[0] = "email";
         // The same 1 serves as the second array index and as the first argument to sendJson.
         int methodPost = 1;
         claimKeys[methodPost] = "months_claimed";
         claimValues[methodPost] = claimDialog.monthsClaimed;
         ServerRequests.sendJson(methodPost, "https://api.backend.example/api/v1/free-months", claimKeys, claimValues, claimContext, "ClaimFreeMonthsServer");
         break;
      case 21:
         StatsFragment statsFragment = (StatsFragment)this.payload;
         int statsId = StatsFragment.DEFAULT_ID;
         UsageManager usageManager = UsageManager.getInstance(statsFragment.requireContext());
         Context statsContext = statsFragment.requireContext();
         usageManager.getClass();
         Date today = TimeUtils.now();
         Calendar.getInstance();
         // Only the text before the first ":" of this key is used, both for the day bounds and for
         // the screen-time calculation.
         String dayKey = DateKeys.toKey(TimeUtils.format(DatePattern.DDMMYYYY, today));
         UsageStatsHelper usageStatsHelper = UsageStatsHelper.getInstance();
         long dayStart = TimeUtils.dayStart(Texts.beforeDelimiter(dayKey, ":"));
         long dayEnd = TimeUtils.dayEnd(Texts.beforeDelimiter(dayKey, ":"));
         usageStatsHelper.getClass();
         HashMap usageMap = UsageStatsHelper.queryUsage(statsContext, dayStart, dayEnd);
         ArrayList usedApps = new ArrayList();
         Iterator usageIterator = usageMap.values().iterator();

         while(usageIterator.hasNext()) {
            AppUsage appUsage = (AppUsage)usageIterator.next();
            // Apps with zero usage time are dropped before the totals are computed.
            if (appUsage.usageTime != 0L) {
               usedApps.add(appUsage);
            }
         }

         String dayPrefix = Texts.beforeDelimiter(dayKey, ":");
         ScreenTimeCalculator.getInstance().getClass();
         long totalTime = ScreenTimeCalculator.computeTotal(statsContext, usedApps, dayPrefix);
         ScreenTimeCalculator.getInstance().getClass();
         long excludedTime = ScreenTimeCalculator.computeExcluded(usedApps);
         // Clamped so the shown time is never negative. For example, a total of 3600000 and an
         // excluded time of 4000000 show 0.
         if (excludedTime > totalTime) {
            excludedTime = totalTime;
         }

         String summary = Texts.formatDuration(totalTime - excludedTime) + ".";
         // The post happens only while the fragment is attached, because requireActivity throws
         // otherwise. The 23 is an id for TaskRunnable, not one of this class's ids.
         if (statsFragment.isAdded()) {
            Handler mainHandler = new Handler(statsFragment.requireActivity().getMainLooper());
            TaskRunnable postTask = new TaskRunnable(statsFragment, 23, summary);
            mainHandler.post(postTask);
         }
         break;
      case 22:
         AnalyticsManager$RegularUpdateWorker updateWorker = (AnalyticsManager$RegularUpdateWorker)this.payload;
         Context workerContext = updateWorker.appContext;
         int trackedReferrals;
         // On the first run the count is stored as 0, so later runs always find a stored value.
         if (!Prefs.contains(workerContext, "referrals_tracked")) {
            trackedReferrals = 0;
            Prefs.putInt(trackedReferrals, workerContext, "referrals_tracked");
         } else {
            trackedReferrals = Prefs.getInt(workerContext, "referrals_tracked");
         }

         Context requestContext = updateWorker.appContext;
         User user = AccountStore.getInstance(requestContext).user;
         String referralCode = AccountStore.getInstance(workerContext).referralCode;
         // The static flag stops overlapping referral checks. It is set before the request and is
         // not cleared in this method.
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
            // The stored count goes to the response handler along with the context.
            ServerRequests.sendRequest(0, referralUrl, new String[0], new Object[0], requestContext, false, "UserReferralServer", true, null, new ReferralResponseHandler(trackedReferrals, requestContext));
         }
         break;
      case 23:
         androidx.emoji2.text.p_2 receiverHolder = (androidx.emoji2.text.p_2)this.payload;
         receiverHolder.getClass();
         // The three static receivers are unregistered one by one. An IllegalArgumentException
         // from one that was not registered is ignored, so the others are still unregistered.
         PrimaryReceiver primaryReceiver = androidx.emoji2.text.p_2.G;
         if (primaryReceiver != null) {
            try {
               receiverHolder.F.unregisterReceiver(primaryReceiver);
            } catch (IllegalArgumentException ignored) {
               // Receiver was not registered.
            }
         }

         SecondaryReceiver secondaryReceiver = androidx.emoji2.text.p_2.H;
         if (secondaryReceiver != null) {
            try {
               receiverHolder.F.unregisterReceiver(secondaryReceiver);
            } catch (IllegalArgumentException ignored) {
               // Receiver was not registered.
            }
         }

         TertiaryReceiver tertiaryReceiver = androidx.emoji2.text.p_2.I;
         if (tertiaryReceiver != null) {
            try {
               receiverHolder.F.unregisterReceiver(tertiaryReceiver);
            } catch (IllegalArgumentException ignored) {
               // Receiver was not registered.
            }
         }
         break;
      case 24:
         ErrorCounter errorCounter = (ErrorCounter)this.payload;
         Context errorContext = (Context)errorCounter.context;
         if (errorContext != null) {
            // A missing key is written as the string "0". The value is kept as text and parsed, so
            // a stored non-numeric value throws NumberFormatException.
            if (!Prefs.contains(errorContext, "error")) {
               ErrorCounter.errorCount = 0;
               Prefs.putString((Context)errorCounter.context, "error", Integer.toString(0));
            } else {
               ErrorCounter.errorCount = Integer.parseInt(Prefs.getString((Context)errorCounter.context, "error"));
            }
         }
         break;
      case 25:
         ReferrerChecker referrerChecker = (ReferrerChecker)this.payload;
         BaseActivity referrerActivity = (BaseActivity)referrerChecker.activity;
         // Mode 0 is private, per-activity preferences. Once the flag is true, no referrer
         // connection is started.
         SharedPreferences activityPrefs = referrerActivity.getPreferences(0);
         boolean alreadyChecked = activityPrefs.getBoolean("checkedInstallReferrer", false);
         if (alreadyChecked) {
            Log.d("InstallReferralChecker", "Referral URL already sent");
         } else {
            BaseActivity connectActivity = (BaseActivity)referrerChecker.activity;
            if (connectActivity == null) {
               // A null activity is rejected before any client is created.
               throw new IllegalArgumentException("Please provide a valid Context.");
            }

            ReferrerClient referrerClient = new ReferrerClient(connectActivity);
            Log.d("InstallReferralChecker", "Starting connection");
            ReferrerStateListener stateListener = new ReferrerStateListener(referrerChecker, referrerClient);
            referrerClient.startConnection(stateListener);
         }
         break;
      case 26:
         Object[] idValues = new Object[1];
         BaseActivity idActivity = (BaseActivity)((ReferrerChecker)((ReferrerStateListener)this.payload).checker).activity;
         // The ANDROID_ID value is sent as returned, including when it is null.
         String androidId = Settings.Secure.getString(idActivity.getContentResolver(), "android_id");
         idValues[0] = androidId;
         Log.d("AndroidIdServer", "Sending android ID to server");
         String[] idKeys = new String[1];
         String idKey = "android_id";
         idKeys[0] = idKey;
         ServerRequests.sendJson(1, "https://api.backend.example/api/v1/android-id", idKeys, idValues, idActivity, "AndroidIdServer");
         break;
      default:
         EmergencyStopper stopper = (EmergencyStopper)this.payload;
         boolean stoppedFlag = EmergencyStopper.stopped;
         stopper.getClass();
         NoticeManager.getInstance().getClass();
         NoticeManager.setVisible(stopper.context, false);
      }

   }
}
