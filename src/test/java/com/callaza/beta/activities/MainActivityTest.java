package com.callaza.beta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkManager;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.VitalPermissionActivity;
import com.callaza.beta.activities.settings.PremiumOverviewActivity;
import com.callaza.beta.app_blocker.BlockAppsService;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.testing.AppState;
import com.google.android.material.tabs.TabLayout;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfos;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.barrier.CustomerInfoHandler;
import app.barrier.HomeFragment;
import app.barrier.MoreFragment;
import app.barrier.SchedulesFragment;
import app.barrier.fragment.TapPatternBarrierFragment;
import app.billing.ScheduleManager;
import app.config.ScheduleEditingUnlock;
import app.core.ApiClient;
import app.core.Prefs;
import app.ui.message.MultiRoleHolder;
import formatting.DateFormatter;
import stubs.server.StandInServer;
import timing.UsageStatsHelper;

/** The start of MainActivity, crash reports and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String APP = "com.instagram.android";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        AppState.reset();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
    }

    @After
    public void tearDown() {
        AppState.settle();
        server.stop();
    }

    /**
     * The prefs a finished onboarding leaves (the first start ran the one-time migrations, the
     * unblocked-mode try-out was seen), with a schedule blocking APP all day, every day (tap
     * pattern: the free barrier) and battery optimisation off.
     */
    private void finishOnboarding(boolean scheduleActive, boolean vitalPermissions) {
        Prefs.putInt(281, app, "install_version_code");
        Prefs.putBoolean("refactor_schedules_storage", true, app);
        Prefs.putBoolean("SET_SCHEDULE_BARRIER_TYPES", true, app);
        Prefs.putString(app, "User", "{\"name\":\"Ann\",\"email\":\"ann@example.org\",\"JWTtoken\":\"t\",\"userId\":7}");
        Prefs.putBoolean("tutorial_general", true, app);
        Prefs.putBoolean("ASKED_HAS_CALLAZA_TAG", true, app);
        Prefs.putBoolean("onboarding_finished", true, app);
        Prefs.putBoolean("ASKED_PREMIUM_DURING_ONBOARDING", true, app);
        Prefs.putLong(3 * 3600000L, app, "avg_before_callaza");
        Prefs.putBoolean("tried_setting_full_mode", true, app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        if (vitalPermissions) {
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
        ScheduleManager.getInstance().addSchedule(app, new Schedule("Work",
                new boolean[]{true, true, true, true, true, true, true}, "00:00", "23:59",
                new ArrayList<>(Arrays.asList(APP)), scheduleActive, 1000L, 3, 2));
        AppState.reset();
    }

    private static void waitFor(BooleanSupplier done) {
        AppState.waitFor(done);
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Fragment tab(MainActivity activity, int position) {
        activity.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pastOnboardingShowsTabsAndStartsBlocker() throws Exception {
        finishOnboarding(true, true);
        // WorkManager's store outlives a test; the start adds one daily check
        int dailyChecks = WorkManager.getInstance(app).getWorkInfosByTag("BlockAppsDailyCheckWorker").get().size();
        MainActivity activity = start().get();
        assertEquals(4, activity.viewPager.getAdapter().getItemCount());
        // each tab's label reads on one line on a 360 dp wide screen
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(1, ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getLineCount());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BlockAppsService.class.getName(), service.getComponent().getClassName());
        // the "saved X time" and "set back blocking" reminders, then the daily check
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertEquals(dailyChecks + 1, WorkManager.getInstance(app).getWorkInfosByTag("BlockAppsDailyCheckWorker").get().size());
    }

    @Test
    public void withoutUsageAccessThePermissionScreenOpens() {
        finishOnboarding(true, false);
        start();
        assertEquals(VitalPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashIsStoredAndPostedOnNextStart() throws Exception {
        finishOnboarding(true, true);
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            MultiRoleHolder.handlerInstalled = false;
            new MultiRoleHolder(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in test");
            });
            crashing.start();
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        assertEquals(1, passedOn.size());
        assertTrue(Prefs.getString(app, "error0").contains("boom in test"));

        start();
        waitFor(() -> !server.records("/crash-reports").isEmpty());
        Map<String, Object> report = server.records("/crash-reports").get(0);
        assertTrue(((String) report.get("crash_message")).contains("boom in test"));
        assertFalse(Prefs.contains(app, "error0"));
    }

    @Test
    public void homeShowsTheScheduleBlockingNow() {
        finishOnboarding(true, true);
        MainActivity activity = start().get();
        HomeFragment home = (HomeFragment) tab(activity, 0);
        assertEquals(View.VISIBLE, home.currentlyBlockedAppsLayout.getVisibility());
        assertEquals(View.GONE, home.noActiveScheduleLayout.getVisibility());
        waitFor(() -> home.blockedBySchedule.getText().toString().contains("Work"));
    }

    @Test
    public void homeBlockAppsEndsUnblockedMode() {
        finishOnboarding(true, true);
        // unblocked by a barrier 5 minutes ago, set back after 30 minutes
        Prefs.putBoolean("UNBLOCKED_MODE", true, app);
        Prefs.putInt(1, app, "focus_mode_set_back_mode");
        Prefs.putLong(System.currentTimeMillis() - 300000L, app, "unblocking_started_storage");
        Prefs.putLong(1800000L, app, "focus_mode_alarm_time");
        HomeFragment home = (HomeFragment) tab(start().get(), 0);
        assertEquals(View.VISIBLE, home.inUnblockedModeLayout.getVisibility());
        home.getView().findViewById(R.id.btn_block_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.inUnblockedModeLayout.getVisibility());
        assertEquals(View.VISIBLE, home.currentlyBlockedAppsLayout.getVisibility());
        assertFalse(Prefs.getBoolean(app, "UNBLOCKED_MODE"));
    }

    /** A tap where Home's Callaza Tag card shows its Hide button hides the card for good; a tap on the card's button opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeCardHidesWhereItsHideButtonIsTapped() {
        finishOnboarding(true, true);
        MainActivity activity = start().get();
        View home = tab(activity, 0).getView();
        View card = home.findViewById(R.id.callaza_tag_layout);
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()));
        View button = home.findViewById(R.id.btn_callaza_tag);
        tap(activity, button, button.getWidth() / 4);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        View hide = home.findViewById(R.id.hide_callaza_tag);
        tap(activity, hide, hide.getWidth() / 2);
        assertEquals(View.GONE, card.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, tab(start().get(), 0).getView().findViewById(R.id.callaza_tag_layout).getVisibility());
    }

    /** A finger put down and lifted on the screen at x (in the view) and the view's middle height. */
    private static void tap(MainActivity activity, View view, int x) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + view.getHeight() / 2f, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schedulesTabListsAScheduleAndSavesItsToggle() {
        finishOnboarding(false, true);
        ActivityController<MainActivity> controller = start();
        SchedulesFragment schedules = (SchedulesFragment) tab(controller.get(), 1);
        assertEquals(1, schedules.mlistView.getAdapter().getCount());
        View row = schedules.mlistView.getAdapter().getView(0, null, schedules.mlistView);
        assertEquals("Work", ((TextView) row.findViewById(R.id.schedule_name)).getText().toString());
        SwitchCompat toggle = row.findViewById(R.id.schedule_enabled_switch);
        toggle.performClick();
        controller.pause();

        AppState.reset();
        ScheduleManager.getInstance().refreshSchedules(app, false, null);
        assertTrue(ScheduleManager.getInstance().findScheduleByName("Work").isActive());
    }

    @Test
    public void schedulesTabShowsRowsAndLockBarOnceABarrierUnlocksEditing() {
        finishOnboarding(true, true);
        ActivityController<MainActivity> controller = start();
        SchedulesFragment schedules = (SchedulesFragment) tab(controller.get(), 1);
        schedules.lockedView.performClick();
        // Back on the dialog acts as its Cancel: Home's Unblock apps then opens the apps' barrier
        ShadowDialog.getLatestDialog().onBackPressed();
        HomeFragment home = (HomeFragment) tab(controller.get(), 0);
        waitFor(() -> home.blockedBySchedule.getText().toString().contains("Work"));
        home.accessAppsButton.performClick();
        AccessAppsActivity apps = Robolectric.buildActivity(AccessAppsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.unblock_apps),
                ((TextView) apps.findViewById(R.id.setting_header_text)).getText().toString());
        tab(controller.get(), 1);
        schedules.lockedView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_unblocked_mode).performClick();
        FragmentManager barrier = Robolectric.buildActivity(AccessAppsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().getSupportFragmentManager();
        waitFor(() -> barrier.findFragmentById(R.id.fragment_container_view) != null);
        TapPatternBarrierFragment tap = (TapPatternBarrierFragment) barrier.findFragmentById(R.id.fragment_container_view);
        for (int left = tap.remainingTaps; left > 0; left--) {
            tap.tiles[tap.targetTile].performClick();
        }
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        View row = schedules.mlistView.getChildAt(0);
        View lock = schedules.editingUnlockedLayout.findViewById(R.id.editing_unlocked_lock);
        assertNotNull(row);
        assertTrue(row.getHeight() > 0 && lock.getHeight() > 0);
        row.findViewById(R.id.schedule_enabled_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.disableTodayButton).performClick();
        assertTrue(ScheduleManager.getInstance().findScheduleByName("Work").getDisabledUntil() > System.currentTimeMillis());
        lock.performClick();
        assertFalse(ScheduleEditingUnlock.getInstance(app).editingUnlocked);
        assertEquals(View.GONE, schedules.editingUnlockedLayout.getVisibility());
    }

    /** The locked banner's dialog draws its text on its own card, readable on it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unblockFirstDialogShowsItsTextOnItsCard() {
        finishOnboarding(true, true);
        ((SchedulesFragment) tab(start().get(), 1)).lockedView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        TextView text = (TextView) ((ViewGroup) window.findViewById(R.id.btn_set_unblocked_mode).getParent().getParent()).getChildAt(0);
        int card = MessagesTest.commonestColour(drawn, MessagesTest.textBox(text));
        assertEquals(0xFF, Color.alpha(card));
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(text.getCurrentTextColor(), card), card) >= 4.5);
    }

    @Test
    public void statsTabShowsTodaysUsageFromUsageEvents() {
        finishOnboarding(true, true);
        long now = System.currentTimeMillis();
        long dayStart = UsageStatsHelper.startOfDay(now, 0);
        long opened = dayStart + (now - dayStart) / 4;
        long closed = dayStart + (now - dayStart) / 2;
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        shadowOf(usm).addEvent(APP, opened, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usm).addEvent(APP, closed, UsageEvents.Event.ACTIVITY_PAUSED);
        MainActivity activity = start().get();
        tab(activity, 2);
        String expected = DateFormatter.formatDuration(closed - opened) + ".";
        waitFor(() -> {
            TextView shown = activity.findViewById(R.id.screen_time_today);
            return shown != null && expected.equals(shown.getText().toString());
        });
    }

    @Test
    public void moreRowsOpenTheirScreens() throws Exception {
        finishOnboarding(true, true);
        MainActivity activity = start().get();
        MoreFragment more = (MoreFragment) tab(activity, 3);
        more.rootView.findViewById(R.id.premium).performClick();
        assertEquals(PremiumOverviewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // "Google Play subscriptions": RevenueCat's customer info gives the page to open
        Uri page = Uri.parse("https://play.google.com/store/account/subscriptions");
        Date now = new Date();
        new CustomerInfoHandler(more, 0).onReceived(new CustomerInfo(new EntitlementInfos(Collections.emptyMap()),
                Collections.emptyMap(), Collections.emptyMap(), now, 3, now, "ann@example.org", page, now,
                new JSONObject("{\"subscriber\":{\"non_subscriptions\":{}}}")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
    }
}
