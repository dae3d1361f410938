package com.callaza.beta.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.callaza.beta.R;
import com.callaza.beta.activities.CallazaTagIntroductionActivity;
import com.callaza.beta.activities.CallazaTagReadActivity;
import com.callaza.beta.activities.FaultWithScheduleParsingActivity;
import com.callaza.beta.activities.LightModeAnnouncement;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.authentication.RegistrationActivity;
import com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity;
import com.callaza.beta.activities.settings.AdvancedSettingsActivity;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.testing.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.barrier.MoreFragment;
import app.billing.ScheduleManager;
import app.config.ScheduleDraft;
import app.config.SubscriptionConfig;
import app.listeners.NotificationPermissionManager;
import app.core.Prefs;

/** The onboarding screens, each started as the app starts it, with input. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String GAME = "com.example.game";
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        VitalPermissionActivity.explanationShown = false;
        TryOutSettingUnblockedModeActivity.triedFullMode = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // Installed ten minutes ago: the prompts that wait days after install stay away.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 600000L;
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    private Intent next(Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        AppState.waitFor(condition);
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    private static void confirmLatestAlert() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state the registration screen leaves (another job): a user is stored. */
    private void loggedIn(String... doneFlags) {
        Prefs.putString(app, "User", "{\"email\":\"user@example.org\"}");
        for (String flag : doneFlags) {
            Prefs.putBoolean(flag, true, app);
        }
    }

    private void onboardingDone() {
        loggedIn("first_part_onboarding_finished", "tutorial_general", "ASKED_HAS_CALLAZA_TAG", "onboarding_finished",
                "ASKED_PREMIUM_DURING_ONBOARDING", "refactor_schedules_storage", "SET_SCHEDULE_BARRIER_TYPES");
        Prefs.putLong(7200000L, app, "avg_before_callaza");
    }

    private void grantVitalPermissions(boolean granted) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(granted);
    }

    private void installGame() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private void addSchedule() {
        ArrayList<String> apps = new ArrayList<>();
        apps.add(GAME);
        boolean[] days = {true, true, true, true, true, true, true};
        ScheduleManager.getInstance().addSchedule(app, new Schedule("Sound sleep", days, "00:00", "23:59", apps, true,
                System.currentTimeMillis(), 3, 2));
    }

    @Test
    public void welcomeEstimateAndNewsSaveTheBracketAndGoOnToRegistration() {
        Robolectric.buildActivity(MainActivity.class).setup();
        click(open(WelcomeToCallazaActivity.class), R.id.get_started_button);
        click(open(EstimateDailyScreenTimeActivity.class), R.id.btn_3_to_4h);
        assertEquals(4, Prefs.getInt(app, "initial_screen_time_estimate"));
        click(open(GoodAndBadNewsIntroductionActivity.class), R.id.start_with_bad_news_button);
        GoodAndBadNewsActivity news = open(GoodAndBadNewsActivity.class);
        TextView header = news.findViewById(R.id.header);
        // 4 of 16 waking hours; 4 h a day at the saved share is 13 days a year
        assertTrue(header.getText().toString(), header.getText().toString().contains(" 25"));
        click(news, R.id.good_news_button);
        assertTrue(header.getText().toString(), header.getText().toString().contains(" 13 "));
        assertFalse(Prefs.contains(app, "first_part_onboarding_finished"));
        click(news, R.id.good_news_button);
        assertTrue(Prefs.getBoolean(app, "first_part_onboarding_finished"));
        next(RegistrationActivity.class);
    }

    @Test
    public void tutorialIsMarkedDoneAndAsksForTheTagAndItsReplayFromMoreOnlyCloses() {
        loggedIn("first_part_onboarding_finished");
        Robolectric.buildActivity(MainActivity.class).setup();
        TutorialActivity tutorial = open(TutorialActivity.class);
        View start = tutorial.findViewById(R.id.start_setup_btn);
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager2) tutorial.findViewById(R.id.viewPagerTutorial)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        click(tutorial, R.id.start_setup_btn);
        assertTrue(Prefs.getBoolean(app, "tutorial_general"));
        next(AskUserHasCallazaTagActivity.class);

        Prefs.remove(app, "tutorial_general");
        LightModeAnnouncement host = Robolectric.buildActivity(LightModeAnnouncement.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commitNow();
        click(host, R.id.tutorial);
        TutorialActivity replay = open(TutorialActivity.class);
        assertEquals(replay.getString(R.string.finish), ((TextView) replay.findViewById(R.id.start_setup_btn)).getText());
        click(replay, R.id.skip_button);
        assertTrue(replay.isFinishing());
        assertFalse(Prefs.contains(app, "tutorial_general"));
    }

    @Test
    public void tagOwnerPairsTheTagWhenItIsReadAndGoesOnToCodeRedemption() {
        loggedIn("first_part_onboarding_finished", "tutorial_general");
        Robolectric.buildActivity(MainActivity.class).setup();
        click(open(AskUserHasCallazaTagActivity.class), R.id.button_yes);
        assertTrue(Prefs.getBoolean(app, "USER_HAS_CALLAZA_TAG"));
        assertTrue(Prefs.getBoolean(app, "ASKED_HAS_CALLAZA_TAG"));
        assertEquals(6, ScheduleDraft.getInstance().barrierType);
        open(PairCallazaTagActivity.class);
        assertFalse(Prefs.getBoolean(app, "callaza_tag_paired"));
        // The manifest hands a scanned tag to CallazaTagReadActivity.
        Robolectric.buildActivity(CallazaTagReadActivity.class, new Intent("android.nfc.action.NDEF_DISCOVERED")).setup();
        assertTrue(Prefs.getBoolean(app, "callaza_tag_paired"));
        click(open(CallazaTagPairingSuccessfulActivity.class), R.id.next_button);
        next(RedeemPremiumCodeActivity.class);
    }

    @Test
    public void firstScheduleWizardSavesTheScheduleWithTapPatternForAFreeUser() throws Exception {
        installGame();
        grantVitalPermissions(true);
        loggedIn("first_part_onboarding_finished", "tutorial_general");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A tag owner who skips pairing and the premium code: the draft holds the tag barrier.
        click(open(AskUserHasCallazaTagActivity.class), R.id.button_yes);
        click(open(PairCallazaTagActivity.class), R.id.button_skip);
        click(open(RedeemPremiumCodeActivity.class), R.id.skip_redeeming);
        confirmLatestAlert();

        CreateFirstScheduleGoalActivity goal = open(CreateFirstScheduleGoalActivity.class);
        click(goal, R.id.btn_start_setup); // no goal yet: a message asks for one
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.choose_a_goal), ShadowToast.getTextOfLatestToast());
        click(goal, R.id.btn_quality_f_and_f_time);
        click(goal, R.id.btn_sound_sleep); // the goal tapped last is the one kept
        click(goal, R.id.btn_start_setup);
        CreateFirstScheduleTimeActivity time = open(CreateFirstScheduleTimeActivity.class);
        click(time, R.id.startTimeLayout);
        pickTime(22, 0);
        click(time, R.id.saturday);
        click(time, R.id.next_button);
        open(CreateFirstScheduleAccessActivity.class); // permissions already granted: moves on
        click(open(AskForPremiumDuringOnboardingActivity.class), R.id.skip_button);
        confirmLatestAlert();
        CreateFirstScheduleAppsActivity apps = open(CreateFirstScheduleAppsActivity.class);
        GridView grid = apps.findViewById(R.id.selectDistractingAppsGridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (GAME.equals(((com.callaza.beta.model.AppViewHolder) item.getTag()).packageName)) {
                item.performClick();
            }
        }
        click(apps, R.id.continue_button);
        CreateFirstScheduleBarrierActivity barrier = open(CreateFirstScheduleBarrierActivity.class);
        assertEquals(barrier.getString(R.string.barrier_tap_pattern), ((TextView) barrier.findViewById(R.id.barrier_selected)).getText());
        click(barrier, R.id.finish_setup_button);

        assertTrue(Prefs.getBoolean(app, "onboarding_finished"));
        AppState.reset();
        ScheduleManager.getInstance().refreshSchedules(app, false, null);
        Schedule saved = (Schedule) ((ArrayList<?>) ScheduleManager.getInstance().schedules).get(0);
        assertEquals(app.getString(R.string.sound_sleep), saved.getScheduleName());
        assertEquals("22:00", saved.getStartTimeHHmm());
        assertEquals("06:00", saved.getEndTimeHHmm());
        assertFalse(saved.getDays()[5]);
        assertTrue(saved.getDays()[6]);
        assertEquals(GAME, saved.getDistractingAppsPackageNames().get(0));
        assertEquals(3, saved.getBarrierType());
        next(AverageUsageBeforeCallazaActivity.class);
    }

    @Test
    public void premiumUserKeepsTheTagBarrierChosenByAnsweringYes() {
        SubscriptionConfig.getInstance(app).configPremium = true;
        ScheduleDraft.getInstance().barrierType = 6;
        ScheduleDraft.getInstance().name = "Productivity";
        CreateFirstScheduleBarrierActivity barrier = Robolectric.buildActivity(CreateFirstScheduleBarrierActivity.class,
                new Intent(app, CreateFirstScheduleBarrierActivity.class).putExtra("first_time_seeing_overview", true)).setup().get();
        assertEquals(barrier.getString(R.string.callaza_tag), ((TextView) barrier.findViewById(R.id.barrier_selected)).getText());
        click(barrier, R.id.finish_setup_button);
        assertEquals(6, ((Schedule) ((ArrayList<?>) ScheduleManager.getInstance().schedules).get(0)).getBarrierType());
    }

    @Test
    public void vitalPermissionRowsOpenTheirSettingsAndTheScreenMovesOnOnceBothAreGranted() {
        grantVitalPermissions(false);
        onboardingDone();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<VitalPermissionActivity> vital = Robolectric.buildActivity(VitalPermissionActivity.class,
                next(VitalPermissionActivity.class)).setup();
        click(vital.get(), R.id.permissionUsageAccess);
        Intent usage = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        assertEquals("package:" + app.getPackageName(), usage.getDataString());
        click(vital.get(), R.id.permissionOverlay);
        click(open(PermissionExplanationActivity.class), R.id.grantPermission);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        grantVitalPermissions(true);
        vital.pause().resume();
        next(MainActivity.class);
    }

    @Test
    public void mainScreenAsksInTurnForBatteryNotificationAccessAndPostingAndUninstallBlockingAsksForDeviceAdmin()
            throws Exception {
        grantVitalPermissions(true);
        onboardingDone();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes_button));
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());

        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        main.pause().resume();
        Dialog listenerDialog = NotificationPermissionManager.dialog;
        assertTrue(listenerDialog.isShowing());
        click(listenerDialog.findViewById(R.id.grantPermission));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/listener");
        main.pause().resume();
        Dialog posting = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.title_ask_post_notifications_permission),
                ((TextView) posting.findViewById(R.id.permission_title)).getText());
        // Yes hands the POST_NOTIFICATIONS request to OneSignal and asks again in a day at most.
        click(posting.findViewById(R.id.yes_button));
        assertTrue(Prefs.contains(app, "CHECK_POST_NOTIFICATION_PERMISSION_NEXT"));

        Activity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        click(advanced.findViewById(R.id.block_app_uninstall).findViewById(R.id.setting_switch));
        Intent admin = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        assertEquals(MyDeviceAdminReceiver.class.getName(),
                ((ComponentName) admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN)).getClassName());
    }

    @Test
    public void averageUsagePickedInTheTimePickerIsStoredAndTheMainScreenOpens() throws Exception {
        loggedIn("first_part_onboarding_finished", "tutorial_general", "ASKED_HAS_CALLAZA_TAG", "onboarding_finished",
                "ASKED_PREMIUM_DURING_ONBOARDING");
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AverageUsageBeforeCallazaActivity> screen = Robolectric.buildActivity(
                AverageUsageBeforeCallazaActivity.class, next(AverageUsageBeforeCallazaActivity.class)).setup();
        AverageUsageBeforeCallazaActivity average = screen.get();
        waitFor(() -> average.averageUsageText.getText().length() > 0);
        average.onBackPressed();
        assertFalse(average.isFinishing());
        click(average, R.id.time_layout);
        pickTime(2, 30);
        click(average, R.id.button_continue);
        next(MainActivity.class);
        screen.pause();
        assertEquals(9000000L, Prefs.getLong(app, "avg_before_callaza"));
    }

    @Test
    public void promptsAfterOnboardingEachShowOnceAndTheRatingDialogAsksForFeedback() {
        onboardingDone();
        grantVitalPermissions(true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 4 * 86400000L;
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/x");
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Prefs.putLong(System.currentTimeMillis() - 3 * 86400000L, app, "onboarding_finished_date");
        addSchedule();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(open(CallazaTagIntroductionActivity.class), R.id.btn_not_now);
        assertTrue(Prefs.getBoolean(app, "shown_callaza_tag_introduction"));
        next(MainActivity.class);
        main.pause().resume();
        click(open(BatteryOptimizationExplanationActivity.class), R.id.skip_button);
        assertTrue(Prefs.getBoolean(app, "shown_battery_optimization"));
        next(MainActivity.class);
        main.pause().resume();

        // Two days after onboarding, with a schedule: "enjoying Callaza?", asked once.
        Dialog enjoying = ShadowDialog.getLatestDialog();
        assertTrue(Prefs.getBoolean(app, "dont_show_again"));
        enjoying.findViewById(R.id.not_really_layout).performClick();
        assertFalse(enjoying.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.sendFeedbackButton).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(open(TryOutSettingUnblockedModeActivity.class), R.id.button_skip);
        assertTrue(Prefs.getBoolean(app, "tried_setting_full_mode"));
        next(MainActivity.class);
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aScheduleThatCouldNotBeParsedIsReportedOnceBeforeAnythingElse() {
        onboardingDone();
        Prefs.putBoolean("fault_with_schedule_parsing", true, app);
        Robolectric.buildActivity(MainActivity.class).setup();
        click(open(FaultWithScheduleParsingActivity.class), R.id.btn_got_it);
        assertFalse(Prefs.contains(app, "fault_with_schedule_parsing"));
        next(MainActivity.class);
    }
}
