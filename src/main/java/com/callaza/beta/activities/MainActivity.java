/*
 * Runs the app's main screen. onCreate wires shared singletons, push-notification click listeners,
 * view-model observers and the tab pager, and queues MainStartupTask jobs on the background
 * executor. onResume is an ordered gate: it applies one-time migrations kept in prefs, walks the
 * onboarding and premium-trial checks, and returns early at the first check that starts another
 * screen, skipping everything below it. Most one-time steps write their pref key as they run, so
 * each fires once while that key remains. The tail of onResume restarts the block-apps service,
 * refreshes schedule alarms and schedules background checks, while openFromNotificationLink maps a
 * notification's type text onto a screen to open over this activity.
 */
package com.callaza.beta.activities;

import app.callaza.tasks.OnboardingGate;
import app.callaza.tasks.SwitchRunnable;

import app.callbacks.InAppMessageActionHandler;
import app.callbacks.MainActivityObserver;
import app.callbacks.MainStartupTask;
import app.callbacks.NotificationClickHandler;
import app.callbacks.SoftInputActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.runner.PriceUpdateTask;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.callaza.beta.R;
import com.callaza.beta.activities.authentication.LoginActivity;
import com.callaza.beta.activities.authentication.RegistrationActivity;
import com.callaza.beta.activities.onboarding.AskUserHasCallazaTagActivity;
import com.callaza.beta.activities.onboarding.AverageUsageBeforeCallazaActivity;
import com.callaza.beta.activities.onboarding.BatteryOptimizationExplanationActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;
import com.callaza.beta.activities.onboarding.ExplainDifferentSchedulesActivity;
import com.callaza.beta.activities.onboarding.RedeemPremiumCodeActivity;
import com.callaza.beta.activities.onboarding.TryOutSettingUnblockedModeActivity;
import com.callaza.beta.activities.onboarding.TutorialActivity;
import com.callaza.beta.activities.onboarding.VitalPermissionActivity;
import com.callaza.beta.activities.onboarding.WelcomeToCallazaActivity;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity;
import com.callaza.beta.activities.premium.GetPremiumActivity;
import com.callaza.beta.activities.premium.PremiumFromCodeRenewalWarningActivity;
import com.callaza.beta.activities.premium.CallazaPremiumSubscriptionEndedActivity;
import com.callaza.beta.activities.settings.AppLimitsActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.app_blocker.BlockAppsServiceRestarter;
import com.callaza.beta.model.Schedule;

import app.glue.DispatchHolder;
import glue.PromptState;
import androidx.appcompat.app.AppCompatDelegate;
import glue.ValueObserver;

import dialogs.PromptDialog;
import dialogs.PurchaseAnalyticsHandler;
import dialogs.RatingClickListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.gate.DateUtils;
import app.gate.DifficultyLevelPicker;
import app.gate.AppUtils;

import app.barrier.model.ItemsViewModel;

import app.onboarding.BlockedModeManager;
import app.onboarding.OnboardingNavigator;
import app.onboarding.PurchasesManager;
import app.onboarding.ScheduleUnavailableException;
import app.onboarding.UnblockManager;

import app.core.BlockAppsManager;
import app.core.FocusMode;
import app.core.AppInfoMapper;
import core.BackupExporter;
import app.core.Prefs;

import app.config.AppConfig;
import app.config.BlockingTimers;
import app.config.PremiumFromCodeConfig;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;

import app.async.NotificationPermissionHost;

import app.listeners.NotificationPermissionManager;

import com.onesignal.OneSignal;

import app.server.ImageHolder;

import app.billing.ScheduleManager;

import app.link.ExtraParam;

import app.ui.message.MultiRoleHolder;

import executor.BackgroundExecutor;
import app.text.StringUtils;
import adapters.PackagesCallback;
import com.google.android.material.tabs.TabLayoutMediator;
import formats.DateFormat;
import formatting.DateFormatter;
import observers.AppsObserver;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.callaza.beta.app_blocker.CheckIfBlockingActiveWorker;
import app.libversion.Analytics;
import app.onboarding2.MainPagerAdapter;
import app.util.ScheduleStorage;
import app.util.LockStateThread;
import app.util.TabStyler;
import app.review.RatingPrompt;
import app.config.ConfigCallback;
import callbacks.ReferrerChecker;
import androidx.lifecycle.ViewModelProvider;
import checks.NullChecks;
import receivers.SystemEventReceiver;

/**
 * Main screen: hosts the tab pager and, on resume, decides which onboarding
 * or prompt screen has to be shown first.
 */
public class MainActivity extends SoftInputActivity {

    /**
     * Bound to R.id.view_pager in onCreate. openFromNotificationLink switches it to page 1, so
     * that call needs onCreate to have run first.
     */
    public ViewPager2 viewPager;
    /**
     * Static and shared by every instance; while true, the end of onResume asks RatingPrompt for
     * an in-app review.
     */
    public static boolean trackingEnabled=true;
    /**
     * Created and observed once in onCreate. setupViewModel only builds it when it is still null,
     * which keeps observeViewModel from registering a second set of observers on the same
     * instance.
     */
    public ItemsViewModel viewModel;
    /**
     * Holds the prompt that onResume builds after enough counted resumes, so onPause can dismiss
     * it when the activity leaves the foreground.
     */
    public PromptDialog dialog;
    /**
     * Set the first time onResume builds the pager adapter and tab mediator, so later resumes of
     * the same instance don't attach them again.
     */
    public boolean tabsSetup = false;
    /**
     * Kept as fields so onDestroy removes the very listener instances that onCreate added to
     * OneSignal.
     */
    private NotificationClickHandler notificationClickHandler;
    private InAppMessageActionHandler inAppMessageActionHandler;

    /**
     * Maps the notification type by substring, and the order of tests matters:
     * "get-premium-feedback" is tested before "get-premium" because the shorter text is contained
     * in the longer one and would otherwise win. For "x-get-premium-feedback" the result is
     * get_premium_feedback, and AskForPremiumFeedbackActivity opens. A null value does nothing.
     * "schedules-overview" only moves the pager to page 1 and starts no activity, because
     * activityName stays null.
     */
    public static void openFromNotificationLink(MainActivity mainActivity, String notificationTypeValue) {
        if (notificationTypeValue != null) {
            String activityName = null;

            if(notificationTypeValue.contains("referral")) {
                activityName="referral";
            } else if(notificationTypeValue.contains("get-premium-feedback")) {
                activityName="get_premium_feedback";
            } else if(notificationTypeValue.contains("get-stopped-using-feedback")) {
                activityName="get_stopped_using_feedback";
            } else if (notificationTypeValue.contains("get-premium")) {
                activityName="get_premium";
            } else if(notificationTypeValue.contains("create-schedule")) {
                activityName="create_schedule";
            } else if(notificationTypeValue.contains("create-app-limit")) {
                activityName="create_app_limit";
            } else if(notificationTypeValue.contains("schedules-overview")) {
                mainActivity.viewPager.setCurrentItem(1);
            }

            if (activityName != null) {
                Class<?> activityClass = null;
                switch (activityName) {
                    case "get_premium":
                        activityClass = GetPremiumActivity.class;
                        break;
                    case "get_premium_feedback":
                        activityClass = AskForPremiumFeedbackActivity.class;
                        break;
                    case "get_stopped_using_feedback":
                            activityClass = AskForStoppedUsingFeedbackActivity.class;
                            break;
                    case "create_schedule":
                        activityClass = CreateOrEditScheduleActivity.class;
                        break;
                    case "create_app_limit":
                        activityClass = AppLimitsActivity.class;
                        break;
                    case "referral":
                        activityClass = ReferralActivity.class;
                        break;
                }

                if (activityClass == null) {
                    activityClass = MainActivity.class;
                }

                Intent launchIntent = new Intent(mainActivity, activityClass);
                // With FLAG_ACTIVITY_CLEAR_TOP, if an instance of the target already sits in the
                // task, the activities above it are finished instead of a new copy being stacked.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Log.d("MyFirebaseMsgService", "Sending notification for class " + activityClass + " based on value " + activityName);

                mainActivity.startActivity(launchIntent);
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
        isFinishing();
    }

    /**
     * Registers each observer with this activity as lifecycle owner, so LiveData drops them when
     * the activity is destroyed. Calling this twice on one view model adds duplicate observers;
     * onCreate calls it once, right after obtaining the view model.
     */
    public final void observeViewModel() {
        viewModel.itemsLive.observe(this, new MainActivityObserver(this));
        ConfigCallback config = ConfigCallback.getInstance();
        // flagLive on the shared ConfigCallback may not exist yet. It is created here so that the
        // observe call below has a target.
        if ((MutableLiveData) config.flagLive == null) {
            config.flagLive = new MutableLiveData();
        }
        ((MutableLiveData) config.flagLive).observe(this, new ValueObserver(this, 27));
        viewModel.foldersLive.observe(this, new ImageHolder(this, 26));
        viewModel.appsLive.observe(this, new AppsObserver(this, 28));
        viewModel.widgetsLive.observe(this, new Analytics((Object) this, 23));
    }

    /**
     * The view model is built and observed only when it is still null, and only while
     * FocusMode.unblocked is set. Later calls just push the current focus state into it.
     */
    public final void setupViewModel() {
        if(FocusMode.unblocked) {
            if(viewModel == null) {
                viewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ItemsViewModel.class);
                observeViewModel();
            }
            viewModel.setFlagValue(FocusMode.isActive(this));
        }
    }

    @Override
    public final void recreate() {
        super.recreate();
        isFinishing();
    }

    /**
     * Handles only request code 1 with RESULT_OK. The returned document Uri gets a persistable
     * write grant, is opened in "w" mode, and receives the text from BackupExporter.buildBackup,
     * encoded with the platform default charset. A null Intent writes nothing, and file or IO
     * errors are only printed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1) {
            if(resultCode == Activity.RESULT_OK) {
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                    // Persisting the grant keeps write access to this Uri after the activity ends.
                    this.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    ParcelFileDescriptor pfd;
                    try {
                        pfd = getContentResolver().openFileDescriptor(uri, "w");
                        FileOutputStream fileOutputStream =
                                new FileOutputStream(pfd.getFileDescriptor());
                        String textContent = BackupExporter.buildBackup(this);
                        fileOutputStream.write(textContent.getBytes());

                        fileOutputStream.close();
                        pfd.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The theme, the night mode and the view model are set before super.onCreate, and the content
     * is inflated after it. MainStartupTask jobs 0 and 1 go to the background executor, one before
     * the layout is set and one after.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("MainActivity","On create called.");

        this.setTheme(R.style.AppTheme);
        new MultiRoleHolder(getApplicationContext());
        UnblockManager.getInstance().listenForUnblockRequests(getApplicationContext());


        // -1 marks an install version code that was never stored. The first run stores 281 in
        // memory and in prefs, and onResume later compares that stored code against fixed values
        // to decide which one-time screens apply.
        if (AppConfig.getInstance(this).installVersionCode == -1) {
            AppConfig.getInstance(this).installVersionCode = 281;
            Prefs.putInt(281, this,"install_version_code");
        }

        ScheduleManager.getInstance().refreshSchedules(this, false, null);

        // At most one LockStateThread is started; the static running flag guards both onCreate and
        // onResume.
        if(!LockStateThread.running) {
            LockStateThread thread = new LockStateThread(this);
            thread.start();
        }

        // Points the shared MainActivityObserver at this instance so its callbacks reach the live
        // activity.
        MainActivityObserver.getInstance().activity = this;

        BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 0));

        // ViewModelProvider hands back the same ItemsViewModel across configuration changes for
        // this owner. The observers are still registered again because each new activity instance
        // is a new lifecycle owner.
        viewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ItemsViewModel.class);
        observeViewModel();

        // 1 = light, 2 = dark, -1 = follow the system
        if(AppConfig.getInstance(this).overrideDefaultThemeSetting) {
            if(AppConfig.getInstance(this).themeInLightMode) {
                AppCompatDelegate.setDefaultNightMode(1);
            } else {
                AppCompatDelegate.setDefaultNightMode(2);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }

        super.onCreate(savedInstanceState);

        // Applies only in set-back mode 1. unlockActive is true only while the stored
        // back-to-blocked time is still in the future: a time five minutes ahead gives true, a
        // past time gives false. refresh then applies the new value.
        if (BlockingTimers.getInstance(this).focusModeSetBackMode == 1) {
            FocusMode.unlockActive = BlockedModeManager.getInstance(this).getBackToBlockedTime(this) > System.currentTimeMillis();
            FocusMode.refresh();
        }

        // Click listeners are added on every create and removed in onDestroy, so the shared hub
        // holds one pair, bound to the live activity.
        notificationClickHandler = new NotificationClickHandler(this);
        inAppMessageActionHandler = new InAppMessageActionHandler(this);
        OneSignal.getNotifications().addClickListener(notificationClickHandler);
        OneSignal.getInAppMessages().addClickListener(inAppMessageActionHandler);

        setContentView(R.layout.main_activity);

        FirebaseAnalytics.getInstance(this);

        // Check if the activity was started from the widget
        Intent intent = getIntent();
        // The extra defaults to false, so ordinary launches skip the widget handling.
        if (intent.getBooleanExtra("STARTED_FROM_WIDGET", false)) {
            AppUtils.handleWidgetLaunch(this);
        }

        BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 1));


        viewPager = findViewById(R.id.view_pager);
        // Keeps four pages on each side of the current one alive, so switching between tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
        // 0. Heights above 30 px get 15 px added, so 63 px becomes 78 px. The pixel and dp values
        // are written to the log.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if(statusBarHeight > 30) {
            statusBarHeight+=15;
        }
        Log.d("LayoutUtils","Status bar height: px=" + statusBarHeight + " dp=" + DifficultyLevelPicker.toDp(this, statusBarHeight));
        DifficultyLevelPicker.toDp(this, statusBarHeight);

        int navBarHeight = 0;
        Resources resources = getResources();
        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            navBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        Log.d("LayoutUtils","Navigation bar height: px=" + navBarHeight + " dp=" + DifficultyLevelPicker.toDp(this, navBarHeight));
        DifficultyLevelPicker.toDp(this, navBarHeight);
    }

    /**
     * Removes the OneSignal listeners added in onCreate, then brings the block-apps service back.
     * On Android 12 (API 31) and later the service is started directly; on older versions a
     * "restart.block.apps" broadcast goes to BlockAppsServiceRestarter.
     */
    @Override
    public final void onDestroy() {
        isFinishing();
        OneSignal.getNotifications().removeClickListener(notificationClickHandler);
        OneSignal.getInAppMessages().removeClickListener(inAppMessageActionHandler);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            BlockAppsManager.startBlockAppsService(this);
        } else {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("restart.block.apps");
            broadcastIntent.setClass(this, BlockAppsServiceRestarter.class);
            this.sendBroadcast(broadcastIntent);
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only onResume sets dialog, and only after enough counted resumes, so it is often null
        // here.
        if (this.dialog != null) {
            this.dialog.dismissSafely();
        }
    }

    /**
     * The order of the checks is the priority of the screens. Any step that starts an activity and
     * returns skips every later step, including the service start, the schedule checks and the
     * alarm setup at the end. A step that still needs that work must do it itself before
     * returning, as the trial-ended branch does.
     */
    @Override
    public final void onResume() {
        // 1 = light, 2 = dark, -1 = follow the system
        if(AppConfig.getInstance(this).overrideDefaultThemeSetting) {
            if(AppConfig.getInstance(this).themeInLightMode) {
                AppCompatDelegate.setDefaultNightMode(1);
            } else {
                AppCompatDelegate.setDefaultNightMode(2);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }

        super.onResume();


        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundSecondary);



        // While focus mode is active, the cached set of unblocked schedule names is cleared in
        // memory and in prefs; while charging, the charging barrier's schedules stay unblocked.
        ScheduleManager.getInstance().blockUnblockedAgain(this);

        // Each resume drops all pending unblock state: the schedule-editing unlock, the
        // UnblockManager flag, the schedules queued for unblocking and the temporarily allowed
        // schedule.
        ScheduleEditingUnlock sched = ScheduleEditingUnlock.getInstance(this); sched.unlockPending=false;
        UnblockManager.getInstance().hasPendingUnblock = false;

        UnblockedSchedules.getInstance(this).toUnblock.clear();
        AccessAppsActivity.temporarilyAllowedSchedule = null;

        PurchasesManager.getInstance(this).restorePurchases(this);
        PurchasesManager.getInstance(this).refreshPurchases(this);

        BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 9));

        // One-time barrier-type migration. A stored SOFTWARE_BARRIER_TYPE is applied to every
        // schedule, and a missing or -1 value falls back to the default from BlockingTimers. The
        // schedules are saved and the flag written before the explanation screen may open, so that
        // screen appears at most once, and only for installs whose stored code is below 145.
        if (!Prefs.contains(this, "SET_SCHEDULE_BARRIER_TYPES")) {
            BlockingTimers.getInstance(this);
            int barrierType;
            if (Prefs.contains(this, "SOFTWARE_BARRIER_TYPE")) {
                barrierType = Prefs.getInt(this, "SOFTWARE_BARRIER_TYPE");
            } else {
                barrierType = BlockingTimers.getInstance(this).getDefaultBarrierType(this);
            }

            if (barrierType == -1) {
                barrierType = BlockingTimers.getInstance(this).getDefaultBarrierType(this);
            }

            for (Schedule schedule : (ArrayList<Schedule>) ScheduleManager.getInstance().schedules) {
                schedule.setBarrierType(barrierType);
            }

            ScheduleManager.getInstance().saveSchedules(this, false);

            Prefs.putBoolean("SET_SCHEDULE_BARRIER_TYPES", true, this);

            if (AppConfig.getInstance(this).installVersionCode < 145) {
                startActivity(new Intent(this, ExplainDifferentSchedulesActivity.class));
                return;
            }
        }

        if (!this.tabsSetup) {
            this.tabsSetup = true;
            // The TabLayoutMediator links tab_layout to the pager using the titles from
            // MainPagerAdapter. TabStyler is added as a listener for tab selection.
            MainPagerAdapter adapter = new MainPagerAdapter(this);
            this.viewPager.setAdapter(adapter);
            TabLayout tabLayout = findViewById(R.id.tab_layout);
            new TabLayoutMediator(tabLayout, this.viewPager, new PackagesCallback(adapter, this, MainPagerAdapter.getTabTitles(this), 23)).attach();
            tabLayout.addOnTabSelectedListener(new TabStyler(this, 1));
        }

        // onCreate may already have started the thread; the static flag stops a second one from
        // starting here.
        if(!LockStateThread.running) {
            LockStateThread thread = new LockStateThread(this);
            thread.start();
        }

        // The shared RatingPrompt records whether the screen is locked right now. When focus mode
        // is active and the screen is unlocked, the current time is fetched and logged.
        RatingPrompt ratingPrompt = RatingPrompt.getInstance();
        Context applicationContext = getApplicationContext();
        ratingPrompt.screenLocked = AppUtils.isScreenLocked(applicationContext);
        Log.d("StatisticsManager", "Screen locked set to " + ratingPrompt.screenLocked);
        if (FocusMode.isActive(applicationContext) && !ratingPrompt.screenLocked) {
            Log.d("StatisticsManager", "initializing latest plugged out to " + DateUtils.now());
            DateUtils.now();
        }

        BackgroundExecutor.getInstance().execute(new PriceUpdateTask(ratingPrompt, 26, applicationContext));

        // Move schedules stored under the old indexed keys into the schedule storage
        if (!Prefs.contains(this, "refactor_schedules_storage")) {
            ScheduleStorage storage = ScheduleStorage.getInstance(this);
            Gson gson = new Gson();
            ArrayList<Schedule> migrated = new ArrayList<>();
            // Reads the keys SCHEDULES_0 up to SCHEDULES_(scheduleCount-1) and skips any that are
            // absent, so a count of 3 with SCHEDULES_1 missing yields two schedules. The result
            // replaces the manager's list and is saved, and the flag keeps this step from running
            // again.
            for (int i = 0; i < storage.scheduleCount; i++) {
                String itemKey = StringUtils.concat("SCHEDULES_", i);
                if (Prefs.contains(this, itemKey)) {
                    migrated.add(gson.fromJson(Prefs.getString(this, itemKey), Schedule.class));
                }
            }
            ScheduleManager.getInstance().schedules = migrated;
            ScheduleStorage.getInstance(this);

            ScheduleStorage.saveSchedules(this, migrated);
            Prefs.putBoolean("refactor_schedules_storage", true, this);
        }

        // While this key exists in prefs, every resume opens the parsing-fault screen and stops
        // here.
        if (Prefs.contains(this, "fault_with_schedule_parsing")) {
            startActivity(new Intent(this, FaultWithScheduleParsingActivity.class));
            return;
        }

        // The first unmet condition picks the onboarding screen. Logged-out users go to the
        // welcome screen until its first part is done, then to registration when firstTimeUsingApp
        // is set and to login otherwise. When firstTimeUsingApp is false, the navigator decides,
        // and its return value tells whether it opened something. The last branch opens the usage
        // screen until OnboardingGate reports completion; only after that does onResume go on.
        OnboardingNavigator navigator = OnboardingNavigator.getInstance(this);
        boolean onboardingShown;
        if (!AppConfig.getInstance(this).isLoggedIn()) {
            if (!navigator.firstPartOnboardingFinished) {
                OnboardingNavigator.open(this, WelcomeToCallazaActivity.class, true);
            } else {
                OnboardingNavigator.open(this, navigator.firstTimeUsingApp ? RegistrationActivity.class : LoginActivity.class, true);
            }
            onboardingShown = true;
        } else if (!navigator.firstTimeUsingApp) {
            onboardingShown = navigator.continueOnboarding(this, true);
        } else if (!navigator.tutorialGeneral) {
            OnboardingNavigator.open(this, TutorialActivity.class, true);
            onboardingShown = true;
        } else if (!AppConfig.getInstance(this).askedHasCallazaTag) {
            OnboardingNavigator.open(this, AskUserHasCallazaTagActivity.class, true);
            onboardingShown = true;
        } else if (!SubscriptionConfig.getInstance(this).hasPremium(this) && AppConfig.getInstance(this).userHasCallazaTag && !navigator.askedPremiumCodeDuringOnboarding) {
            ExtraParam[] extras = {new ExtraParam("is_onboarding", 2, true)};
            OnboardingNavigator.open(this, RedeemPremiumCodeActivity.class, true, extras);
            onboardingShown = true;
        } else if (!navigator.onboardingFinished && AppConfig.getInstance(this).installVersionCode >= 174) {
            OnboardingNavigator.open(this, CreateFirstScheduleGoalActivity.class, true);
            onboardingShown = true;
        } else if (AppConfig.getInstance(this).installVersionCode >= 243 && !SubscriptionConfig.getInstance(this).hasPremium(this) && !navigator.askedPremiumDuringOnboarding) {
            OnboardingNavigator.open(this, AskForPremiumDuringOnboardingActivity.class, true);
            onboardingShown = true;
        } else {
            OnboardingGate.getInstance();
            if (OnboardingGate.isComplete(this)) {
                onboardingShown = false;
            } else {
                OnboardingNavigator.open(this, AverageUsageBeforeCallazaActivity.class, true);
                onboardingShown = true;
            }
        }
        if (onboardingShown) return;

        boolean trialEndingSoon = false;
        // The trial counts as ending soon only when premium is not set by config, a free trial
        // exists, trial days are set and at most 86400 seconds (one day) remain. 90000 s left
        // gives false; 3600 s left gives true.
        if (!SubscriptionConfig.getInstance(this).configPremium && PremiumFromCodeConfig.getInstance(this).hasFreeTrial()) {
            PremiumFromCodeConfig conf = PremiumFromCodeConfig.getInstance(this);
            trialEndingSoon = conf.hasTrialDaysSet() && conf.getSecondsLeftOnTrial() <= 86400L;
        }
        if (trialEndingSoon) {
            // The in-memory flag and the pref are both set before the notification is posted, so
            // it is sent once. This branch does not return, so onResume carries on.
            if (!PremiumFromCodeConfig.getInstance(this).notifiedTrialAlmostEnding) {
                PremiumFromCodeConfig.getInstance(this).notifiedTrialAlmostEnding = true;
                Prefs.putBoolean("notified_trial_almost_ending", true, this);
                Intent i = new Intent(this, GetPremiumActivity.class);
                PurchasesManager.showNotification(getString(R.string.free_trial_ending_soon), getString(R.string.free_trial_ending_soon_explanation), i);
            }
        } else {
            // On the first resume after a trial ends without premium, this logs the event, posts a
            // notification, opens the subscription-ended screen and returns. Schedules and alarms
            // are refreshed here because the early return skips the calls at the end of onResume.
            if (!SubscriptionConfig.getInstance(this).hasPremium(this) && PremiumFromCodeConfig.getInstance(this).hasTrialEnded() && !PremiumFromCodeConfig.getInstance(this).notifiedTrialEnded) {
                PremiumFromCodeConfig.getInstance(this).notifiedTrialEnded = true;
                Prefs.putBoolean("notified_trial_ended", true, this);
                PurchaseAnalyticsHandler.getInstance(this).logEvent("free_trial_ended", null, null);
                Intent i2 = new Intent(this, AskForPremiumActivity.class);
                PurchasesManager.showNotification(getString(R.string.free_premium_trial_ended), getString(R.string.free_premium_trial_ended_explanation), i2);
                startActivity(new Intent(this, CallazaPremiumSubscriptionEndedActivity.class));
                ScheduleManager.getInstance().checkSchedules(this);
                ScheduleManager.getInstance().updateAlarms(this);
                return;
            }
            if (PremiumFromCodeConfig.getInstance(this).isCodeRenewalDue(this) && !Prefs.contains(this, "SHOWED_PREMIUM_FROM_CODE_ENDING_WARNING")) {
                startActivity(new Intent(this, PremiumFromCodeRenewalWarningActivity.class));
                return;
            }
            if (PremiumFromCodeConfig.getInstance(this).hasTrialEnded()) {
                PremiumFromCodeConfig trialConfig = PremiumFromCodeConfig.getInstance(this);
                boolean inFeedbackWindow;
                if (trialConfig.hasTrialDaysSet()) {
                    // Up to three days after the trial ended
                    long nowSeconds = System.currentTimeMillis() / 1000L;
                    // With trialDays 7, the window closes 7 × 86400 + 259200 = 864000 seconds (ten
                    // days) after trialStartSeconds.
                    inFeedbackWindow = trialConfig.trialDays * 86400L + trialConfig.trialStartSeconds + 259200L > nowSeconds;
                } else {
                    inFeedbackWindow = false;
                }
                if (inFeedbackWindow && !SubscriptionConfig.getInstance(this).hasPremium(this) && !Prefs.contains(this, "asked_feedback_no_premium")) {
                    // The asked flag is written before the screen opens, so the feedback screen
                    // appears once.
                    Prefs.putBoolean("asked_feedback_no_premium", true, this);
                    startActivity(new Intent(this, AskForPremiumFeedbackActivity.class));
                    return;
                }
            }
            // 259200000 ms is three days since first install; the next check uses 604800000 ms,
            // which is seven days. Each screen is skipped once its pref key exists.
            if (System.currentTimeMillis() - AppUtils.getFirstInstallTime(this) > 259200000L && !Prefs.contains(this, "shown_callaza_tag_introduction") && !AppConfig.getInstance(this).userHasCallazaTag) {
                startActivity(new Intent(this, CallazaTagIntroductionActivity.class));
                return;
            }
            if (System.currentTimeMillis() - AppUtils.getFirstInstallTime(this) > 604800000L && !Prefs.contains(this, "asked_user_info")) {
                startActivity(new Intent(this, AskUserInfoActivity.class));
                return;
            }

            // Requires platform support and more than 3600000 ms (one hour) since AppInfoMapper's
            // install date for this package.
            boolean batteryOptimizationRequired = AppUtils.supportsBatteryOptimization()
                    && System.currentTimeMillis() - AppInfoMapper.getInstallDate(this, getPackageName()).getTime() > 3600000;

            if (batteryOptimizationRequired && !Prefs.contains(this, "shown_battery_optimization")) {
                startActivity(new Intent(this, BatteryOptimizationExplanationActivity.class));
                return;
            } else if (AppConfig.getInstance(this).installVersionCode < 258 && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO && !Prefs.contains(this, "shown_light_mode_announcement")) {
                startActivity(new Intent(this, LightModeAnnouncement.class));
                return;
            }

            if (!Prefs.contains(this, "sent_onboarding_completed_to_analytics")) {
                // The pref is written first, so analytics receive the onboarding-completed event
                // and user property once.
                Prefs.putBoolean("sent_onboarding_completed_to_analytics", true, this);
                Analytics.getInstance(this).logEvent("onboarding_completed");
                Analytics.getInstance(this).setUserProperty(Boolean.TRUE, "onboarding completed");
            }
            Log.i("MainActivity", "Free trial seconds left: " + PremiumFromCodeConfig.getInstance(this).getSecondsLeftOnTrial());
            BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 2));
            // When hasSchedule(7) holds, focus mode is enabled only if NullChecks reports enough
            // device admins, and only then is that schedule added to the unblocked set.
            if (ScheduleManager.getInstance().hasSchedule(7)) {
                boolean enoughDeviceAdmins = NullChecks.hasEnoughDeviceAdmins(this);
                FocusMode.setEnabled(enoughDeviceAdmins);
                if (enoughDeviceAdmins) {
                    UnblockedSchedules.getInstance(this).addUnblocked(this, ScheduleManager.getInstance().getSchedule(7));
                }
            }
            // Pushes the focus state into the view model after the enable step above may have
            // changed it.
            viewModel.setFlagValue(FocusMode.isActive(this));

            Log.d("MainActivity", "Sending data about Callaza to server: " + AppConfig.getInstance(this).userImprovesCallaza);
            Log.d("MainActivity", "Sending data about focus and all apps to server: " + AppConfig.getInstance(this).logAppData);

            // Background jobs 6, 7 and 8 run only for logged-in users whose matching AppConfig
            // flag is set.
            if (AppConfig.getInstance(this).userImprovesCallaza && AppConfig.getInstance(this).isLoggedIn()) {
                BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 6));
            }

            if (AppConfig.getInstance(this).logAppData && AppConfig.getInstance(this).isLoggedIn()) {
                BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 7));
                BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 8));
            }

            // Counts resumes until the improve-Callaza dialog is shown. The dialog is built once
            // the stored count is above 9, so on the eleventh counted resume; after that the
            // counter stays the same.
            if (!Prefs.contains(this, "improveCallazaDialogShown")) {
                if (Prefs.contains(this, "appStarted")) {
                    int appStarted = Prefs.getInt(this, "appStarted");
                    if (appStarted > 9) {
                        this.dialog = new PromptDialog(this, 2);
                    } else {
                        Prefs.putInt(appStarted + 1, this,"appStarted");
                    }
                } else {
                    Prefs.putInt(1, this, "appStarted");
                }
            }

            // Both PromptState instances are static and created lazily, so the first resume builds
            // them and later activity instances reuse them.
            if (PromptState.enjoyingState == null) {
                PromptState.enjoyingState = new PromptState(this, 1);
            }

            PromptState enjoying = PromptState.enjoyingState;
            // The prompt needs all three conditions: it has not been shown, the current time is at
            // least 172800000 ms (two days) past its delaySeconds value, and at least one schedule
            // exists. shown and the dont_show_again pref are set before the dialog is built.
            if (!enjoying.shown && System.currentTimeMillis() >= enjoying.delaySeconds + 172800000L && ScheduleManager.getInstance().getScheduleCount() > 0) {
                Prefs.putBoolean("dont_show_again", true, this);
                enjoying.shown = true;
                Analytics.getInstance(this).logEvent("enjoying callaza asked");
                PurchaseAnalyticsHandler callback = new PurchaseAnalyticsHandler(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CallazaDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.enjoying_callaza_dialog, null);
                builder.setView(dialogView);
                LinearLayout ratingLayout = dialogView.findViewById(R.id.rate_callaza_layout);
                LinearLayout notReallyLayout = dialogView.findViewById(R.id.not_really_layout);
                ratingLayout.setOnClickListener(new RatingClickListener(callback, this, 0));
                notReallyLayout.setOnClickListener(new RatingClickListener(callback, this, 1));
                AlertDialog dialog2 = builder.create();
                // The dialog is stored in the shared callback so both click listeners can reach
                // it.
                callback.data = dialog2;
                dialog2.show();
            }

            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean promptedPermission = false;

            // Only the first matching permission branch runs. The battery-optimization prompt is
            // throttled: shouldCheck reads the stored next-check key, and scheduleNextCheck
            // updates it before the dialog is built. Any prompt sets promptedPermission, which
            // blocks the try-out screen and the onboarding-finished stamp below.
            if (!pm.isIgnoringBatteryOptimizations(getPackageName())
                    && NotificationPermissionManager.getInstance().shouldCheck(this, "CHECK_BATTERY_OPTIMIZATION_PERMISSION_NEXT")) {
                NotificationPermissionManager.getInstance().scheduleNextCheck(this, "CHECK_BATTERY_OPTIMIZATION_PERMISSION_NEXT", 1, false);
                new PromptDialog(this,
                        getString(R.string.title_ask_battery_optimization_permission),
                        getString(R.string.explanation_ask_battery_optimization_permission),
                        new DispatchHolder(this, 27));
                promptedPermission = true;
            } else if (!NotificationPermissionManager.getInstance().hasVitalPermissions(this)) {
                startActivity(new Intent(this, VitalPermissionActivity.class));
                promptedPermission = true;
            } else if (!NotificationPermissionManager.getInstance().isPermissionGranted(this)) {
                // The notification permission is requested only while permissionAsked is false;
                // shownNotificationPermission chooses which helper is constructed.
                if (!AppConfig.getInstance(this).permissionAsked) {
                    if (AppConfig.getInstance(this).shownNotificationPermission) {
                        new NotificationPermissionHost(this);
                    } else {
                        new NotificationPermissionManager(this);
                    }
                    promptedPermission = true;
                }
            } else if (!NotificationPermissionManager.getInstance().isPostNotificationsGranted(this)
                    && NotificationPermissionManager.getInstance().shouldCheck(this, "CHECK_POST_NOTIFICATION_PERMISSION_NEXT")
                    && OneSignal.getNotifications().getCanRequestPermission()) {
                // This branch additionally needs OneSignal to report that it may still request the
                // permission.
                new PromptDialog(this,
                        getString(R.string.title_ask_post_notifications_permission),
                        getString(R.string.explanation_ask_post_notifications_permission),
                        new MainActivityObserver(this));
                promptedPermission = true;
            }

            // The try-out screen needs all of these: no prompt on this resume, firstTimeUsingApp
            // set, no try-out recorded in memory or in prefs, and a stored install code of at
            // least 115.
            if (!promptedPermission
                    && OnboardingNavigator.getInstance(this).firstTimeUsingApp
                    && !TryOutSettingUnblockedModeActivity.triedFullMode
                    && !Prefs.contains(this, "tried_setting_full_mode")
                    && AppConfig.getInstance(this).installVersionCode >= 115) {
                ScheduleManager scheduleManager = ScheduleManager.getInstance();
                boolean hasSchedules = false;
                try {
                    // ScheduleUnavailableException leaves hasSchedules false, so the try-out
                    // screen is skipped and onResume goes on.
                    hasSchedules = scheduleManager.getCurrentSchedules().size() > 0;
                } catch (ScheduleUnavailableException e) {
                    // no schedules to try out
                }
                if (hasSchedules) {
                    startActivity(new Intent(this, TryOutSettingUnblockedModeActivity.class));
                    return;
                }
            }

            // The first resume that shows no permission prompt stamps the onboarding-finished
            // time. Later resumes keep that first value.
            if (!promptedPermission && !Prefs.contains(this, "onboarding_finished_date")) {
                Prefs.putLong(System.currentTimeMillis(), this,"onboarding_finished_date");
            }

            String currentVersionName = "2.3.9";
            // The version is written to memory and prefs only when it differs from the stored
            // value, so an equal value causes no write.
            if (!currentVersionName.equals(AppConfig.getInstance(this).latestVersion)) {
                AppConfig.getInstance(this).latestVersion = currentVersionName;
                Prefs.putString(this, "latest_version", currentVersionName);
            }

            BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 3));
        }

        // Reached on every resume that does not return early above.
        BlockAppsManager.startBlockAppsService(getApplicationContext());

        ScheduleManager.getInstance().checkSchedules(this);
        ScheduleManager.getInstance().updateAlarms(this);

        ReferrerChecker referrerChecker = new ReferrerChecker(this);
        ((Executor) referrerChecker.executor).execute(new SwitchRunnable(referrerChecker, 25));

        if (PromptState.heardFromState == null) {
            PromptState.heardFromState = new PromptState(this, 2);
        }
        PromptState heard = PromptState.heardFromState;
        // shown is true while the heard-from prompt has not yet been shown. The screen opens once
        // 1209600000 ms (fourteen days) have passed since its delaySeconds value.
        boolean shown = !heard.shown;
        if (shown && heard.delaySeconds + 1209600000L <= System.currentTimeMillis()) {
            startActivity(new Intent(this, HeardFromCallazaActivity.class));
            return;
        }

        // One-time alarm setup. SAVED_X_TIME fires the next day at the current hour's offset to
        // 21:00, and SET_BACK_BLOCKING_APPS fires 259200000 ms (three days) from now. The flag is
        // then set in memory and in prefs.
        if (!AppConfig.getInstance(this).notificationAlarmsOnboarding) {
            long now = System.currentTimeMillis();
            int currentHour = DateFormatter.getTimePart(0, DateUtils.format(DateFormat.HHMM, DateUtils.now()));
            long tomorrow = now + 86400000L;
            // Time from the current hour until 21:00
            long untilEvening = 3600000L;
            // untilEvening works out to (21 - hour) hours. At 14:35 it is 25200000 ms (seven
            // hours), so the alarm lands tomorrow at 21:35. Hour 20 keeps the initial one hour,
            // and hour 9 falls to the twelve-hour default. Hours 22 and 23 subtract one or two
            // hours, so the alarm still lands at 21 plus the current minutes tomorrow.
            switch (currentHour) {
                case 0:
                    untilEvening = 75600000L;
                    break;
                case 1:
                    untilEvening = 72000000L;
                    break;
                case 2:
                    untilEvening = 68400000L;
                    break;
                case 3:
                    untilEvening = 64800000L;
                    break;
                case 4:
                    untilEvening = 61200000L;
                    break;
                case 5:
                    untilEvening = 57600000L;
                    break;
                case 6:
                    untilEvening = 54000000L;
                    break;
                case 7:
                    untilEvening = 50400000L;
                    break;
                case 8:
                    untilEvening = 46800000L;
                    break;
                case 10:
                    untilEvening = 39600000L;
                    break;
                case 11:
                    untilEvening = 36000000L;
                    break;
                case 12:
                    untilEvening = 32400000L;
                    break;
                case 13:
                    untilEvening = 28800000L;
                    break;
                case 14:
                    untilEvening = 25200000L;
                    break;
                case 15:
                    untilEvening = 21600000L;
                    break;
                case 16:
                    untilEvening = 18000000L;
                    break;
                case 17:
                    untilEvening = 14400000L;
                    break;
                case 18:
                    untilEvening = 10800000L;
                    break;
                case 19:
                    untilEvening = 7200000L;
                    break;
                case 20:
                    break;
                case 21:
                    untilEvening = 0L;
                    break;
                case 22:
                    untilEvening = -3600000L;
                    break;
                case 23:
                    untilEvening = -7200000L;
                    break;
                default:
                    untilEvening = 43200000L;
                    break;
            }
            long inThreeDays = now + 259200000L;
            SystemEventReceiver.scheduleAlarm(tomorrow + untilEvening, this, "SAVED_X_TIME");
            SystemEventReceiver.scheduleAlarm(inThreeDays, this, "SET_BACK_BLOCKING_APPS");
            AppConfig.getInstance(this).notificationAlarmsOnboarding = true;
            Prefs.putBoolean("notification_alarms_onboarding", true, this);
        }

        OnboardingGate.getInstance();
        Date installDate = new Date(AppUtils.getFirstInstallTime(this));
        BackgroundExecutor.getInstance().execute(new PriceUpdateTask(installDate, 25, this));
        // Enqueued only while scheduledDailyCheckAppBlock is false, and the flag is saved
        // afterwards, so later resumes skip this step. The request repeats every 1440 minutes (24
        // hours) with a 15-minute flex window and starts after 1 ms.
        if (!AppConfig.getInstance(this).scheduledDailyCheckAppBlock) {
            TimeUnit unit = TimeUnit.MINUTES;
            PeriodicWorkRequest.Builder builder2 = new PeriodicWorkRequest.Builder(CheckIfBlockingActiveWorker.class, 1440L, unit, 15L, unit)
                    .setInitialDelay(1L, TimeUnit.MILLISECONDS);
            builder2.addTag("BlockAppsDailyCheckWorker");
            PeriodicWorkRequest request = builder2.build();
            WorkManager.getInstance(this).enqueue(request);
            AppConfig.getInstance(this).scheduledDailyCheckAppBlock = true;
            Prefs.putBoolean("SCHEDULED_DAILY_CHECK_APP_BLOCK", true, this);
        }
        // Background job 4 runs on every resume that gets this far while the fetch_free_trial key
        // exists.
        if (Prefs.contains(this, "fetch_free_trial")) {
            BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 4));
        }
        androidx.emoji2.text.RuntimeReceivers.getInstance(getApplicationContext()).registerReceivers();
        if (MainActivity.trackingEnabled) {
            // RatingPrompt.instance is created on first use and reused afterwards.
            if (RatingPrompt.instance == null) {
                RatingPrompt.instance = new RatingPrompt(this);
            }
            RatingPrompt.instance.requestInAppReview(this);
        }
        // Logs the tag-user event on every resume that gets this far while userHasCallazaTag is
        // set.
        if (AppConfig.getInstance(this).userHasCallazaTag) {
            PurchaseAnalyticsHandler.getInstance(this).logEvent("callaza_tag_user", null, null);
        }
        BackgroundExecutor.getInstance().execute(new MainStartupTask(this, 5));
    }
}
