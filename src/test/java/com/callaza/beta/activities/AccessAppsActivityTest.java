package com.callaza.beta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.core.model.temporal.Temporal;
import com.amplifyframework.datastore.generated.model.UnblockRequest;
import com.amplifyframework.datastore.generated.model.UnblockResult;
import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.CallazaTagPairingSuccessfulActivity;
import com.callaza.beta.activities.settings.AdvancedSettingsActivity;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;
import com.callaza.beta.testing.AppState;
import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import io.reactivex.rxjava3.subjects.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.barrier.BarrierManager;
import app.barrier.HomeFragment;
import app.barrier.fragment.ChargingBarrierFragment;
import app.barrier.fragment.QrBarrierFragment;
import app.barrier.fragment.ScrollBarrierFragment;
import app.barrier.fragment.ShakeBarrierFragment;
import app.barrier.fragment.TapPatternBarrierFragment;
import app.barrier.fragment.WalkBarrierFragment;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.listeners.BlockAppsManager;
import app.onboarding.UnblockManager;

/** Unblocking and the mode widget: each barrier, passed with input fed through Robolectric, unblocks. */
@RunWith(RobolectricTestRunner.class)
public class AccessAppsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
        AccessAppsActivity.previousAppPackage = null;
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    /** A schedule blocking all day, every day, behind the given barrier at difficulty 1. */
    private Schedule block(String name, int barrierType) {
        boolean[] days = new boolean[7];
        Arrays.fill(days, true);
        Schedule schedule = new Schedule(name, days, "00:00", "23:59",
                new ArrayList<>(Collections.singletonList("com.instagram.android")), true, 1000L, barrierType, 1);
        ScheduleManager.getInstance().addSchedule(app, schedule);
        return schedule;
    }

    /** The test's own purchase: barriers other than the tap pattern and the tag are premium. */
    private void premium() {
        SubscriptionConfig.getInstance(app).configPremium = true;
    }

    private boolean blocking(Schedule schedule) {
        return ScheduleManager.getInstance().getUnblockedCurrentSchedules(app).contains(schedule);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until background work has delivered (DataStore, schedule loading). */
    private static void waitFor(BooleanSupplier done) {
        AppState.waitFor(done);
    }

    /** Whether DataStore has a subscriber to its changes (the app's listener, once it is set up). */
    private static boolean unblockListeners() {
        try {
            Object plugin = Amplify.DataStore.getPlugin("awsDataStorePlugin");
            Field storage = plugin.getClass().getDeclaredField("sqliteStorageAdapter");
            storage.setAccessible(true);
            Object adapter = storage.get(plugin);
            Field changes = adapter.getClass().getDeclaredField("itemChangeSubject");
            changes.setAccessible(true);
            return ((Subject<?>) changes.get(adapter)).hasObservers();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the access screen the app started and returns the barrier it shows. */
    private Fragment openStarted() {
        // the extension's request starts it from DataStore's thread
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessAppsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentManager fragments = Robolectric.buildActivity(AccessAppsActivity.class, intent).setup().get()
                .getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.fragment_container_view) != null);
        return fragments.findFragmentById(R.id.fragment_container_view);
    }

    /** The unblock flow as Home starts it. */
    private Fragment startUnblock() {
        UnblockedSchedules.getInstance(app).startUnblocking(app);
        return openStarted();
    }

    private static void tapThrough(Fragment barrier) {
        TapPatternBarrierFragment tap = (TapPatternBarrierFragment) barrier;
        for (int left = tap.remainingTaps; left > 0; left--) {
            tap.tiles[tap.targetTile].performClick();
        }
    }

    @Test
    public void tapPatternBarrierUnblocksOnlyWithTheLitTiles() {
        // Without premium the shake barrier is not available: the tap pattern stands in.
        Schedule work = block("Work", 0);
        // the block screen covers Instagram, which is opened again once unblocked
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(instagram.getPackageName(),
                System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        BlockAppsManager.getInstance().checkForegroundApps(app);
        idle();
        Fragment barrier = startUnblock();
        TapPatternBarrierFragment tap = (TapPatternBarrierFragment) barrier;

        int taps = tap.remainingTaps;
        tap.tiles[(tap.targetTile + 1) % TapPatternBarrierFragment.TILE_COUNT].performClick();
        assertEquals(taps, tap.remainingTaps);
        assertTrue(blocking(work));

        tapThrough(tap);
        assertFalse(blocking(work));
        assertFalse(FocusMode.isActive(app));
        assertTrue(tap.requireActivity().isFinishing());
        assertEquals(instagram, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void choosesOneScheduleToUnblockOrUnblocksAllTogether() {
        premium();
        Schedule work = block("Work", 3);
        Schedule study = block("Study", 3);
        Schedule gym = block("Gym", 3);

        UnblockedSchedules.getInstance(app).startUnblocking(app);
        ChooseScheduleToUnblockActivity chooser = Robolectric.buildActivity(ChooseScheduleToUnblockActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = chooser.findViewById(R.id.schedule_list_view);
        // the list reuses a row first shown for Gym
        View gymRow = list.getAdapter().getView(chooser.schedules.indexOf(gym), null, list);
        View row = list.getAdapter().getView(chooser.schedules.indexOf(study), gymRow, list);
        row.findViewById(R.id.distracting_apps_horizontal_recycler_view).performClick();
        tapThrough(openStarted());
        assertFalse(blocking(study));
        assertTrue(blocking(work));

        // Advanced switch 9, "unblock all apps together" (flipped through the screen in the editing test)
        AppConfig.getInstance(app).unlockAllAppsTogether = true;
        tapThrough(startUnblock());
        assertFalse(blocking(work));
        assertFalse(blocking(gym));
    }

    private static Barcode scanned(String url) {
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUrl": return new Barcode.UrlBookmark(null, url);
                        case "getRawValue": case "getDisplayValue": return url;
                        case "getFormat": return Barcode.FORMAT_QR_CODE;
                        case "getValueType": return Barcode.TYPE_URL;
                        default: return null;
                    }
                });
        return new Barcode(source);
    }

    @Test
    public void qrBarrierAcceptsOnlyTheAppsCode() {
        premium();
        Schedule work = block("Work", 2);
        QrBarrierFragment qr = (QrBarrierFragment) startUnblock();
        // What the analyser hands on from the barcode scanner
        BarrierManager analyser = new BarrierManager(qr);

        analyser.onSuccess(Collections.singletonList(scanned("https://example.org/menu")));
        assertTrue(blocking(work));
        analyser.onSuccess(Collections.singletonList(scanned("https://focustag.example/qr/1")));
        assertFalse(blocking(work));
    }

    @Test
    public void chargingUnblocksUntilUnplugged() {
        premium();
        Schedule work = block("Work", 7);
        androidx.emoji2.text.RuntimeReceivers.getInstance(app).registerReceivers();
        // Home on the main screen (an earlier start's migrations are done: they would drop the schedule)
        Prefs.putBoolean("refactor_schedules_storage", true, app);
        Prefs.putBoolean("SET_SCHEDULE_BARRIER_TYPES", true, app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(View.VISIBLE, home.currentlyBlockedAppsLayout.getVisibility());
        shadowOf(app).clearNextStartedActivities();
        assertTrue(startUnblock() instanceof ChargingBarrierFragment);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertFalse(blocking(work));
        assertEquals(View.VISIBLE, home.inUnblockedModeLayout.getVisibility());
        // and again when Home comes back from another tab
        main.get().viewPager.setCurrentItem(1, false);
        idle();
        main.get().viewPager.setCurrentItem(0, false);
        idle();
        assertEquals(View.VISIBLE, home.inUnblockedModeLayout.getVisibility());
        assertEquals(View.GONE, home.currentlyBlockedAppsLayout.getVisibility());
        // and when the user comes back to the app or locks the screen
        main.pause().resume();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(blocking(work));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertTrue(blocking(work));
        assertEquals(View.GONE, home.inUnblockedModeLayout.getVisibility());
        assertEquals(View.VISIBLE, home.currentlyBlockedAppsLayout.getVisibility());
    }

    @Test
    public void shakeWalkScrollAndRandomBarriersUnblock() throws InterruptedException {
        premium();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(stepDetector);

        for (int type : new int[]{0, 8, 4, 5}) {
            Schedule schedule = block("Barrier " + type, type);
            Fragment barrier = startUnblock();
            if (barrier instanceof ShakeBarrierFragment) {
                // the first sample only sets the baseline; the listener takes one sample per 200 ms
                for (int i = 0; i <= ShakeBarrierFragment.DEFAULT_SHAKES; i++) {
                    Thread.sleep(210);
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                            new float[]{i % 2 == 0 ? 20f : -20f, 0f, 9.81f}).build(), accelerometer);
                }
            } else if (barrier instanceof WalkBarrierFragment) {
                for (int i = 0; i < WalkBarrierFragment.STEPS_PER_LEVEL; i++) {
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepDetector,
                            new float[]{1f}).build(), stepDetector);
                }
            } else if (barrier instanceof ScrollBarrierFragment) {
                ScrollBarrierFragment scroll = (ScrollBarrierFragment) barrier;
                scroll.scrollView.fullScroll(View.FOCUS_DOWN);
                scroll.requireView().findViewById(R.id.set_unblocked_mode_button).performClick();
            } else {
                tapThrough(barrier);
            }
            assertFalse("barrier " + type, blocking(schedule));
        }
    }

    @Test
    public void tagScanPairsThenUnblocksTheTagSchedules() {
        Schedule work = block("Work", 6);
        Schedule study = block("Study", 3);
        Intent scan = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(app, CallazaTagReadActivity.class)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{
                        new NdefMessage(NdefRecord.createUri("https://focustag.example/t/1"))});

        Robolectric.buildActivity(CallazaTagReadActivity.class, scan).setup();
        assertEquals(CallazaTagPairingSuccessfulActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blocking(work));

        Robolectric.buildActivity(CallazaTagReadActivity.class, scan).setup();
        assertFalse(blocking(work));
        assertTrue(blocking(study));
        assertFalse(FocusMode.isActive(app));
    }

    @Test
    public void barrierUnlocksScheduleEditingUntilLockedAgain() {
        Schedule work = block("Work", 3);
        ActivityController<AdvancedSettingsActivity> settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup();
        SwitchCompat together = settings.get().findViewById(R.id.unblock_apps_together).findViewById(R.id.setting_switch);

        together.performClick();
        assertFalse(together.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_unblocked_mode).performClick();
        Fragment barrier = openStarted();
        assertEquals(app.getString(R.string.unlock_editing),
                ((TextView) barrier.requireActivity().findViewById(R.id.setting_header_text)).getText().toString());
        tapThrough(barrier);
        assertTrue(blocking(work));

        settings.pause().resume();
        together.performClick();
        assertTrue(AppConfig.getInstance(app).unlockAllAppsTogether);
        settings.get().findViewById(R.id.editing_unlocked_lock).performClick();
        assertFalse(ScheduleEditingUnlock.getInstance(app).editingUnlocked);
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void extensionUnblockIsReportedThroughTheDataStore() {
        AppConfig.getInstance(app).setUser(new User("Ann", "ann@example.org", "jwt", 1));
        Schedule work = block("Work", 3);
        UnblockManager unblocks = UnblockManager.getInstance();
        // The main screen listens: made, then made again as the phone turns
        Prefs.putBoolean("refactor_schedules_storage", true, app);
        Prefs.putBoolean("SET_SCHEDULE_BARRIER_TYPES", true, app);
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        waitFor(AccessAppsActivityTest::unblockListeners);
        shadowOf(app).clearNextStartedActivities();
        // The request as the browser extension stores it
        AtomicBoolean stored = new AtomicBoolean();
        Amplify.DataStore.save(UnblockRequest.builder().userEmail("ann@example.org").barrier("3")
                .barrierDifficulty(1).timestamp(Temporal.Timestamp.now()).build(), saved -> stored.set(true), error -> { });
        Fragment barrier = openStarted();
        // the listeners have all run once the save is done: one barrier screen
        waitFor(stored::get);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(unblocks.hasPendingUnblock);
        waitFor(() -> unblocks.latestUnblockId != null);
        tapThrough(barrier);
        AtomicReference<UnblockStatus> status = new AtomicReference<>();
        waitFor(() -> {
            Amplify.DataStore.query(UnblockResult.class, Where.matches(UnblockResult.ID.eq(unblocks.latestUnblockId)),
                    found -> status.set(found.hasNext() ? found.next().getUnblockStatus() : null), error -> { });
            return status.get() == UnblockStatus.success;
        });
        assertTrue(blocking(work));

        // The approved request is done: the user's own unblock then unblocks the apps.
        tapThrough(startUnblock());
        assertFalse(blocking(work));
    }

    @Test
    public void widgetUnblocksThroughTheBarrierAndBlocksAgain() {
        Schedule work = block("Work", 3);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(ChangeModeAppWidgetProvider.class, R.layout.widget_change_blocking_mode);
        TextView button = shadowOf(widgets).getViewFor(id).findViewById(R.id.button_change_mode);
        assertEquals(app.getString(R.string.unblock_apps), button.getText().toString());

        button.performClick();
        Robolectric.buildActivity(ChangeModeWidgetClickedActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        tapThrough(openStarted());
        assertFalse(blocking(work));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        idle();
        assertEquals(app.getString(R.string.block_apps), button.getText().toString());

        button.performClick();
        Robolectric.buildActivity(ChangeModeWidgetClickedActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(FocusMode.isActive(app));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        assertTrue(blocking(work));
        // An unblock from the app then does not go home.
        tapThrough(startUnblock());
        assertFalse(blocking(work));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
