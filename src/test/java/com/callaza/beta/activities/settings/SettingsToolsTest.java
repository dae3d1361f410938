package com.callaza.beta.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.app_blocker.BlockAppsService;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;
import com.callaza.beta.testing.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.adapters.AppGridAdapter;
import app.async.NotificationPermissionHost;
import app.barrier.model.AppInfo;
import app.barrier.model.AppLimit;
import app.barrier.model.Contact;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.config.SubscriptionConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.data.AppDataStore;
import app.gate.DateUtils;
import app.listeners.BlockAppsManager;
import app.libversion.Analytics;
import app.onboarding.InstalledAppsCache;
import app.util.EmergencyModeTimer;
import formats.DateFormat;
import utils.DayUtils;

/** Emergency mode, app limits, whitelisted contacts, tag settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsToolsTest {
    private static final boolean[] EVERY_DAY = {true, true, true, true, true, true, true};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
        EmergencyModeSettingsActivity.emergencyActive = false;
    }

    /** The emergency timer thread would otherwise run on into later tests. */
    @After
    public void stopEmergencyTimer() {
        AppState.settle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof EmergencyModeTimer) {
                ((EmergencyModeTimer) thread).running = false;
            }
        }
    }

    private void addSchedule(String packageName, int barrierType) {
        ScheduleManager.getInstance().addSchedule(app, new Schedule("Focus", EVERY_DAY, "00:00", "23:59",
                new ArrayList<>(Arrays.asList(packageName)), true, 1000L, barrierType, 2));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room writes run on the database executor and reach observers through the main looper. */
    private static void settle() {
        AppState.settle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The schedules as the app loads them at its start. */
    private ScheduleManager schedules() {
        ScheduleManager.getInstance().refreshSchedules(app, false, null);
        return ScheduleManager.getInstance();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void emergencyUnblocksOnceADayUnlessSwitchedOff() {
        addSchedule("com.instagram.android", 3);
        // Advanced switch 7 (changed in unblocked mode) forbids emergency mode
        FocusMode.setActive(app, true, true);
        AdvancedSettingsActivity advanced = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        SwitchCompat allow = advanced.findViewById(R.id.disable_emergency_mode).findViewById(R.id.setting_switch);
        allow.performClick();
        FocusMode.setActive(app, false, true);
        EmergencyModeSettingsActivity screen = Robolectric.buildActivity(EmergencyModeSettingsActivity.class).setup().get();
        settle();
        assertTrue(screen.emergencyButton.isEnabled());
        screen.emergencyButton.performClick();
        assertEquals(app.getString(R.string.you_disabled_emergency_mode), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        FocusMode.setActive(app, true, true);
        allow.performClick();
        FocusMode.setActive(app, false, true);
        assertEquals(1, ScheduleManager.getInstance().getUnblockedCurrentSchedules(app).size());
        screen.emergencyButton.performClick();
        confirm();
        assertTrue(Prefs.getBoolean(app, "EMERGENCY_MODE_" + DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now())));
        assertTrue(ScheduleManager.getInstance().getUnblockedCurrentSchedules(app).isEmpty());
        assertEquals(View.VISIBLE, screen.countDownLayout.getVisibility());

        // the same day, after a restart of the process: refused
        AppState.reset();
        EmergencyModeSettingsActivity.emergencyActive = false;
        EmergencyModeSettingsActivity again = Robolectric.buildActivity(EmergencyModeSettingsActivity.class).setup().get();
        idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        again.emergencyButton.performClick();
        assertEquals(app.getString(R.string.error_emergency_mode_already_user), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    private void installApp(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The blocker's timer runs on its own thread: waits for the block screen it shows. */
    private String blockScreenShown() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        AppState.waitFor(() -> windows.getViews().stream().anyMatch(view -> view.findViewById(R.id.blocked_app_name) != null));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.blocked_app_name) != null) {
                return ((TextView) view.findViewById(R.id.blocked_app_name)).getText() + " / "
                        + ((TextView) view.findViewById(R.id.blocked_reason)).getText();
            }
        }
        throw new AssertionError("no block screen");
    }

    private static View cell(GridView grid, String packageName) {
        AppGridAdapter adapter = (AppGridAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((AppInfo) adapter.filteredItems.get(i)).packageName.equals(packageName)) {
                return adapter.getView(i, null, grid);
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    @Test
    public void appLimitIsCreatedEditedDeletedAndEnforced() throws Exception {
        installApp("com.instagram.android");
        installApp("com.whatsapp");
        AppLimitsActivity limits = Robolectric.buildActivity(AppLimitsActivity.class).setup().get();
        InstalledAppsCache.refreshLaunchableApps(app, false);
        InstalledAppsCache.publishInstalledApps(limits, true);
        settle();

        limits.findViewById(R.id.create_new_app_limit_button).performClick();
        CreateOrEditAppLimitActivity create = Robolectric.buildActivity(CreateOrEditAppLimitActivity.class, nextStarted()).setup().get();
        settle();
        cell(create.daysGrid, "com.instagram.android").performClick();
        create.findViewById(R.id.saturday).performClick();
        create.findViewById(R.id.sunday).performClick();
        create.timeLimitSlider.setValue(45f);
        create.findViewById(R.id.save_button_schedules).performClick();
        settle();

        ListView list = limits.appLimitsListView;
        assertEquals(1, list.getAdapter().getCount());
        AppLimit saved = (AppLimit) list.getAdapter().getItem(0);
        assertEquals(45, saved.timeLimitMins);
        assertTrue(Arrays.equals(EVERY_DAY, saved.days));
        assertEquals(Arrays.asList("com.instagram.android"), saved.appsLimited);

        // edit: the row opens the limit, 10 minutes instead
        list.getAdapter().getView(0, null, list).performClick();
        CreateOrEditAppLimitActivity edit = Robolectric.buildActivity(CreateOrEditAppLimitActivity.class, nextStarted()).setup().get();
        settle();
        edit.timeLimitSlider.setValue(10f);
        edit.findViewById(R.id.save_button_schedules).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(10, ((AppLimit) list.getAdapter().getItem(0)).timeLimitMins);

        // after a restart the blocker loads the limit: 11 minutes of Instagram today are over it
        AppState.reset();
        long now = System.currentTimeMillis();
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.instagram.android").setFirstTimeStamp(now - 60000L).setLastTimeStamp(now - 1000L)
                .setTotalTimeInForeground(11 * 60000L).build());
        shadowOf(usage).addEvent("com.instagram.android", now - 1000L, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ServiceController<BlockAppsService> blocker = Robolectric.buildService(BlockAppsService.class).create().startCommand(0, 1);
        try {
            assertEquals(app.getString(R.string.app_is_blocked, "com.instagram.android") + " / "
                    + app.getString(R.string.blocked_reason_app_limit), blockScreenShown());
        } finally {
            blocker.destroy();
        }

        // delete through the options menu
        list = Robolectric.buildActivity(AppLimitsActivity.class).setup().get().appLimitsListView;
        settle();
        list.getAdapter().getView(0, null, list).performClick();
        CreateOrEditAppLimitActivity delete = Robolectric.buildActivity(CreateOrEditAppLimitActivity.class, nextStarted()).setup().get();
        delete.findViewById(R.id.schedule_popup_menu).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0));
        confirm();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(NotificationPermissionHost.getInstance().appLimits.isEmpty());
    }

    private void used(String packageName, long minutes) {
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - 60000L).setLastTimeStamp(now - 1000L)
                        .setTotalTimeInForeground(minutes * 60000L).build());
    }

    @Test
    public void appsOfOneLimitShareItsMinutesOnItsDaysOnly() {
        installApp("com.whatsapp");
        boolean[] notToday = EVERY_DAY.clone();
        notToday[DayUtils.toDayIndex(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))] = false;
        NotificationPermissionHost.getInstance().appLimits = new ArrayList<>(Arrays.asList(
                new AppLimit("chat", EVERY_DAY.clone(), 10, new ArrayList<>(Arrays.asList("com.whatsapp", "com.instagram.android"))),
                new AppLimit("music", notToday, 1, new ArrayList<>(Arrays.asList("com.spotify.music")))));
        used("com.whatsapp", 6);
        used("com.instagram.android", 5);
        used("com.spotify.music", 30);
        AppDataStore.getInstance().refreshUsageTimes(app);
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();

        shadowOf(usage).addEvent("com.spotify.music", now - 2000L, UsageEvents.Event.MOVE_TO_FOREGROUND);
        BlockAppsManager.getInstance().checkForegroundApps(app);
        settle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().isEmpty());

        shadowOf(usage).addEvent("com.spotify.music", now - 1500L, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usage).addEvent("com.whatsapp", now - 1000L, UsageEvents.Event.MOVE_TO_FOREGROUND);
        BlockAppsManager.getInstance().checkForegroundApps(app);
        assertEquals(app.getString(R.string.app_is_blocked, "com.whatsapp") + " / "
                + app.getString(R.string.blocked_reason_app_limit), blockScreenShown());
    }

    /** The phone's contacts, as the contacts provider serves them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "Anna"});
            cursor.addRow(new Object[]{"2", "Bob"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static SwitchCompat switchOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Contact) list.getAdapter().getItem(i)).name.equals(name)) {
                return list.getAdapter().getView(i, null, list).findViewById(R.id.contact_whitelisted_switch);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void whitelistedContactIsPickedOnlyWithPremium() {
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        WhitelistContactsActivity screen = Robolectric.buildActivity(WhitelistContactsActivity.class).setup().get();
        settle();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        settle();
        assertEquals(2, screen.contactsListView.getAdapter().getCount());

        switchOf(screen.contactsListView, "Anna").performClick();
        assertEquals(AskForPremiumActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.contactsAdapter.whitelistedContacts.isEmpty());

        SubscriptionConfig.getInstance(app).configPremium = true;
        switchOf(screen.contactsListView, "Anna").performClick();
        screen.findViewById(R.id.saveButtonSelectDistractingApps).performClick();
        settle();
        List<Contact> cached = (List<Contact>) new Analytics(app, 29).target;
        for (Contact contact : cached) {
            assertEquals(contact.name.equals("Anna"), contact.selected);
        }
        assertEquals(2, cached.size());
        // opened again: the choice was stored
        WhitelistContactsActivity reopened = Robolectric.buildActivity(WhitelistContactsActivity.class).setup().get();
        settle();
        assertTrue(switchOf(reopened.contactsListView, "Anna").isChecked());
        assertFalse(switchOf(reopened.contactsListView, "Bob").isChecked());
    }

    @Test
    public void tagIsOrderedPairedAndReportedLostAtMostFiveTimes() {
        User user = new User("Ann", "ann@example.com", "jwt", 7);
        AppConfig.getInstance(app).setUser(user);
        Prefs.saveUser(app, user);
        AppConfig.getInstance(app).setUserHasCallazaTag(app, true, true);
        addSchedule("com.instagram.android", 6);
        CallazaTagSettingsActivity settings = Robolectric.buildActivity(CallazaTagSettingsActivity.class).setup().get();

        settings.findViewById(R.id.buy_callaza_tag).performClick();
        Intent shop = nextStarted();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().startsWith("https://shop.example/"));
        settings.findViewById(R.id.pair_tag).performClick();
        Intent pair = nextStarted();
        assertEquals(PairCallazaTagActivity.class.getName(), pair.getComponent().getClassName());
        PairCallazaTagActivity pairing = Robolectric.buildActivity(PairCallazaTagActivity.class, pair).setup().get();
        pairing.findViewById(R.id.button_skip).performClick();
        assertTrue(pairing.isFinishing());

        settings.findViewById(R.id.lost_tag).performClick();
        LostCallazaTagActivity lost = Robolectric.buildActivity(LostCallazaTagActivity.class, nextStarted()).setup().get();
        lost.findViewById(R.id.confirmButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(AppConfig.getInstance(app).user.hasLostCallazaTag());
        lost.findViewById(R.id.confirmButton).performClick();
        confirm();
        assertEquals(3, ScheduleManager.getInstance().findScheduleByName("Focus").getBarrierType());
        // then: order a new tag
        confirm();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        AppState.reset();
        assertEquals(1, AppConfig.getInstance(app).lostCallazaTagCount);
        assertEquals(3, schedules().findScheduleByName("Focus").getBarrierType());
        assertTrue(AppConfig.getInstance(app).user.hasLostCallazaTag());

        // a sixth loss is refused
        User found = AppConfig.getInstance(app).user;
        found.setLostCallazaTag(false);
        Prefs.saveUser(app, found);
        Prefs.putInt(5, app, "LOST_CALLAZA_TAG_COUNT");
        schedules().findScheduleByName("Focus").setBarrierType(6);
        ScheduleManager.getInstance().saveSchedules(app, true);
        AppState.reset();
        schedules();
        LostCallazaTagActivity sixth = Robolectric.buildActivity(LostCallazaTagActivity.class).setup().get();
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        sixth.findViewById(R.id.confirmButton).performClick();
        assertEquals(app.getString(R.string.already_lost_callaza_tag_5_times), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(AppConfig.getInstance(app).user.hasLostCallazaTag());
        assertEquals(6, ScheduleManager.getInstance().findScheduleByName("Focus").getBarrierType());
    }

    /** Under the app's theme the dialog's buttons inflate as MaterialButtons: their text must show on the dialog. */
    @Test
    public void lostTagDialogButtonsReadOnTheDialog() {
        AppConfig.getInstance(app).setUser(new User("Ann", "ann@example.com", "jwt", 7));
        AppConfig.getInstance(app).setUserHasCallazaTag(app, true, true);
        Robolectric.buildActivity(LostCallazaTagActivity.class).setup().get().findViewById(R.id.confirmButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        InsetDrawable background = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
        int color = ((GradientDrawable) background.getDrawable()).getColor().getDefaultColor();
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            assertTrue(ColorUtils.calculateContrast(dialog.getButton(button).getCurrentTextColor(), color) >= 4.5);
        }
    }
}
