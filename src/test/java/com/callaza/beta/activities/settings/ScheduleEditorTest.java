package com.callaza.beta.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.callaza.beta.R;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.model.AppViewHolder;
import com.callaza.beta.model.BarrierViewHolder;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.stream.Collectors;

import app.barrier.BarrierManager;
import app.barrier.SchedulesFragment;
import app.billing.ScheduleManager;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.onboarding.InstalledAppsCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
        // the launcher list of the previous test's process
        InstalledAppsCache.launchableApps = new ArrayList();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    private static void settle() {
        AppState.settle();
    }

    private void installApps(String... packages) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String pkg : packages) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    private CreateOrEditScheduleActivity startEditor(Intent intent) {
        ActivityController<CreateOrEditScheduleActivity> c = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, intent).setup();
        settle();
        return c.get();
    }

    /** Stores the schedule; the editor's intent for it, as the Schedules tab's row makes it. */
    private Intent storedScheduleEditor(Schedule schedule) {
        ScheduleManager.getInstance().addSchedule(app, schedule);
        Intent edit = new Intent(app, CreateOrEditScheduleActivity.class);
        edit.putExtra("SCHEDULE_TO_EDIT", schedule.getScheduleName());
        edit.putExtra("is_edit_schedule", true);
        edit.putExtra("BARRIER_TYPE", schedule.getBarrierType());
        edit.putExtra("BARRIER_DIFFICULTY", schedule.getBarrierDifficulty());
        return edit;
    }

    /** Saves the screen as target/screens/schedules-NAME.png. */
    private static void shot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/schedules-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The colour a button's background draws above its text. */
    private static int drawnColour(View button) {
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(button.getWidth() / 2, button.getHeight() / 8);
    }

    private static void pickApps(CreateOrEditScheduleActivity editor, String... packages) {
        GridView grid = editor.findViewById(R.id.distracting_app_selection_schedule);
        for (String pkg : packages) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (((AppViewHolder) item.getTag()).packageName.equals(pkg)) {
                    item.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void createEditDisableDeleteFromSchedulesTab() {
        installApps("com.instagram.android", "com.twitter.android", "com.reddit.frontpage");
        SubscriptionConfig.getInstance(app).configPremium = true;
        FocusMode.setActive(app, true, true);
        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = hostController.get();
        InstalledAppsCache.refreshLaunchableApps(host, false);
        InstalledAppsCache.publishInstalledApps(host, true);
        SchedulesFragment tab = new SchedulesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();

        tab.flatFab.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateOrEditScheduleActivity.class.getName(), next.getComponent().getClassName());
        CreateOrEditScheduleActivity editor = startEditor(next);
        editor.scheduleNameInput.setText("Work");
        editor.findViewById(R.id.saturday).performClick();
        // a selected day draws in the accent, an unselected one does not
        int accent = ContextCompat.getColor(app, R.color.brandAccent);
        assertEquals(accent, drawnColour(editor.findViewById(R.id.saturday)));
        assertNotEquals(accent, drawnColour(editor.findViewById(R.id.sunday)));
        editor.allDaySwitch.performClick();
        assertEquals("12:00 AM - 11:59 PM", editor.startTimeView.getText() + " - " + editor.endTimeView.getText());
        editor.findViewById(R.id.startTimeLayout).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, shadowOf(picker).getHourOfDay());
        picker.updateTime(0, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:30 AM", editor.startTimeView.getText().toString());
        editor.findViewById(R.id.endTimeLayout).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:30 PM", editor.endTimeView.getText().toString());
        pickApps(editor, "com.instagram.android", "com.twitter.android");
        shot(editor, "1-create");
        editor.findViewById(R.id.save_button_schedules).performClick();
        settle();
        Schedule saved = ScheduleManager.getInstance().findScheduleByName("Work");
        assertNotNull(saved);
        assertEquals("00:30", saved.getStartTimeHHmm());
        assertEquals("12:30", saved.getEndTimeHHmm());
        assertTrue(Prefs.getString(app, "schedules_storage").contains("Work"));
        assertTrue(editor.isFinishing());

        // edit: the tab lists it; its row opens the editor; Sunday on, disabled for today
        hostController.pause().resume();
        settle();
        shot(host, "2-created");
        View row = tab.mlistView.getAdapter().getView(0, null, tab.mlistView);
        row.performClick();
        editor = startEditor(shadowOf(app).getNextStartedActivity());
        assertTrue(editor.isEditMode);
        editor.findViewById(R.id.sunday).performClick();
        editor.scheduleEnabledSwitch.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.disableTodayButton).performClick();
        shot(editor, "3-edit-disabled");
        editor.findViewById(R.id.save_button_schedules).performClick();
        settle();
        AppState.reset();
        ScheduleManager.getInstance().refreshSchedules(app, false, null);
        saved = ScheduleManager.getInstance().findScheduleByName("Work");
        assertFalse(saved.isActive());
        assertTrue(saved.getDays()[5] && saved.getDays()[6]);
        assertEquals(Arrays.asList("com.instagram.android", "com.twitter.android"), saved.getDistractingAppsPackageNames());
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), saved.getDisabledUntil());

        // delete: the editor's menu, confirmed
        hostController.pause().resume();
        settle();
        shot(host, "4-edited");
        tab.mlistView.getAdapter().getView(0, null, tab.mlistView).performClick();
        editor = startEditor(shadowOf(app).getNextStartedActivity());
        deleteFromMenu(editor);
        assertFalse(Prefs.getString(app, "schedules_storage").contains("Work"));
        hostController.pause().resume();
        shot(host, "5-deleted");
    }

    /** Edits made in the editor stay when it resumes (Home and back), and Save stores them. */
    @Test
    public void editsStayWhenTheEditorResumes() {
        FocusMode.setActive(app, true, true);
        Intent edit = storedScheduleEditor(new Schedule("Work", new boolean[]{true, true, true, true, true, false, false},
                "09:00", "17:00", new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 3, 2));
        ActivityController<CreateOrEditScheduleActivity> controller = Robolectric.buildActivity(CreateOrEditScheduleActivity.class, edit).setup();
        CreateOrEditScheduleActivity editor = controller.get();
        editor.scheduleNameInput.setText("Deep work");
        editor.findViewById(R.id.endTimeLayout).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        controller.pause().stop().restart().start().resume();
        assertEquals("Deep work", editor.scheduleNameInput.getText().toString());
        editor.findViewById(R.id.save_button_schedules).performClick();
        settle();
        assertEquals("18:30", ScheduleManager.getInstance().findScheduleByName("Deep work").getEndTimeHHmm());
    }

    /**
     * The stored schedule "Evening Wind-down" renamed "Night Reading" in its editor and taken
     * through the barrier screen (its Save, then its Cancel): the editor that it opens again.
     */
    private CreateOrEditScheduleActivity renamedThroughTheBarrierScreen() {
        FocusMode.setActive(app, true, true);
        CreateOrEditScheduleActivity editor = startEditor(storedScheduleEditor(new Schedule("Evening Wind-down",
                new boolean[]{true, true, true, true, true, true, true}, "20:00", "23:00",
                new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 3, 2)));
        editor.scheduleNameInput.setText("Night Reading");
        for (int button : new int[]{R.id.save_button_barrier, R.id.cancel_button_barrier}) {
            editor.findViewById(R.id.edit_barrier_button).performClick();
            BarrierConfigActivity screen = Robolectric.buildActivity(BarrierConfigActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            settle();
            screen.findViewById(button).performClick();
            editor = startEditor(shadowOf(app).getNextStartedActivity());
            assertEquals("Night Reading", editor.scheduleNameInput.getText().toString());
        }
        return editor;
    }

    /** A renamed schedule taken through the barrier screen is replaced on save. */
    @Test
    public void renamedScheduleIsReplacedAfterTheBarrierScreen() {
        renamedThroughTheBarrierScreen().findViewById(R.id.save_button_schedules).performClick();
        settle();
        assertEquals("[Night Reading]", ((ArrayList<Schedule>) ScheduleManager.getInstance().schedules).stream()
                .map(Schedule::getScheduleName).collect(Collectors.toList()).toString());
    }

    /** A renamed schedule taken through the barrier screen is deleted from the editor's menu. */
    @Test
    public void renamedScheduleIsDeletedAfterTheBarrierScreen() {
        deleteFromMenu(renamedThroughTheBarrierScreen());
        assertFalse(Prefs.getString(app, "schedules_storage").contains("Evening"));
    }

    /**
     * A free user's active switch, turned off after a rename and the barrier screen, is
     * checked against the stored schedule: it is active, so the switch goes off, no premium asked.
     */
    @Test
    public void renamedScheduleSwitchIsCheckedAfterTheBarrierScreen() {
        CreateOrEditScheduleActivity editor = renamedThroughTheBarrierScreen();
        editor.scheduleEnabledSwitch.performClick();
        assertFalse(editor.scheduleEnabledSwitch.isChecked());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The editor's Menu, Delete, and OK on the question: no schedule is left. */
    private static void deleteFromMenu(CreateOrEditScheduleActivity editor) {
        editor.findViewById(R.id.schedule_popup_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete_schedule_option_menu));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, ScheduleManager.getInstance().getScheduleCount());
    }

    private static View barrierRow(BarrierConfigActivity screen, int type) {
        ListView list = screen.barriersListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((BarrierViewHolder) row.getTag()).barrier.barrierType == type) {
                return row;
            }
        }
        throw new AssertionError("no barrier of type " + type);
    }

    @Test
    public void barrierAndDifficultyChosenReturnToTheSchedule() {
        SubscriptionConfig.getInstance(app).configPremium = true;
        FocusMode.setActive(app, true, true);
        CreateOrEditScheduleActivity editor = startEditor(new Intent(app, CreateOrEditScheduleActivity.class));
        editor.scheduleNameInput.setText("Evening");
        editor.findViewById(R.id.edit_barrier_button).performClick();
        ActivityController<BarrierConfigActivity> controller = Robolectric.buildActivity(BarrierConfigActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        BarrierConfigActivity screen = controller.get();
        settle();
        assertEquals(BarrierManager.createBarrierItems(app).size(), screen.barriersListView.getAdapter().getCount());

        barrierRow(screen, 4).performClick();
        barrierRow(screen, 4).findViewById(R.id.edit_software_barrier).performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        dialog.findViewById(R.id.difficultyLevel_4).performClick();
        dialog.findViewById(R.id.continueButtonEditTime).performClick();
        // scrolling reuses the chosen barrier's row for another barrier: the choice stays
        ListView list = screen.barriersListView;
        int other = ((BarrierViewHolder) list.getAdapter().getView(0, null, list).getTag()).barrier.barrierType == 4 ? 1 : 0;
        list.getAdapter().getView(other, barrierRow(screen, 4), list);
        screen.findViewById(R.id.save_button_barrier).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(4, back.getIntExtra("BARRIER_TYPE", -1));
        assertEquals(4, back.getIntExtra("BARRIER_DIFFICULTY", -1));
        // the list is kept in Room: a screen opened later shows the scroll barrier's difficulty
        controller.pause();
        settle();
        Intent later = new Intent(app, BarrierConfigActivity.class);
        later.putExtra("BARRIER_TYPE", 3);
        BarrierConfigActivity again = Robolectric.buildActivity(BarrierConfigActivity.class, later).setup().get();
        settle();
        assertEquals(4, ((BarrierViewHolder) barrierRow(again, 4).getTag()).barrier.difficultyLevel);

        editor = startEditor(back);
        assertEquals("Evening", editor.scheduleNameInput.getText().toString());
        assertEquals(app.getString(R.string.barrier_scroll), editor.barrierSelectedView.getText().toString());
        editor.findViewById(R.id.save_button_schedules).performClick();
        Schedule saved = ScheduleManager.getInstance().findScheduleByName("Evening");
        assertEquals(4, saved.getBarrierType());
        assertEquals(4, saved.getBarrierDifficulty());
    }

    /** The barrier screen, opened from the editor of a new schedule while apps are blocked. */
    private BarrierConfigActivity newScheduleBarrierScreen() {
        FocusMode.setActive(app, true, true);
        CreateOrEditScheduleActivity editor = startEditor(new Intent(app, CreateOrEditScheduleActivity.class));
        editor.findViewById(R.id.edit_barrier_button).performClick();
        BarrierConfigActivity screen = Robolectric.buildActivity(BarrierConfigActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    /** A level chosen in the barrier's dialog and cancelled is not what the schedule gets. */
    @Test
    public void cancelledDifficultyLeavesTheBarrier() {
        SubscriptionConfig.getInstance(app).configPremium = true;
        BarrierConfigActivity screen = newScheduleBarrierScreen();
        int before = ((BarrierViewHolder) barrierRow(screen, 4).getTag()).barrier.difficultyLevel;
        barrierRow(screen, 4).findViewById(R.id.edit_software_barrier).performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        dialog.findViewById(R.id.difficultyLevel_5).performClick(); // 2 before
        dialog.findViewById(R.id.cancelButtonEditTime).performClick();
        barrierRow(screen, 4).performClick();
        screen.findViewById(R.id.save_button_barrier).performClick();
        assertEquals(before, shadowOf(app).getNextStartedActivity().getIntExtra("BARRIER_DIFFICULTY", -1));
    }

    /** Night theme: the chosen level's bars stand apart from the empty ones as by day (2.8:1). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-night-xhdpi")
    public void nightDifficultyBarsShowTheChosenLevel() {
        SubscriptionConfig.getInstance(app).configPremium = true;
        BarrierConfigActivity screen = newScheduleBarrierScreen();
        barrierRow(screen, 4).findViewById(R.id.edit_software_barrier).performClick();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        dialog.findViewById(R.id.difficultyLevel_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        double contrast = ColorUtils.calculateContrast(drawnColour(dialog.findViewById(R.id.difficultyLevel_4)),
                drawnColour(dialog.findViewById(R.id.difficultyLevel_5)));
        assertTrue("" + contrast, contrast >= 2.8);
    }

    private void assertPremiumAsked(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(AskForPremiumActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scheduleWithoutNameIsRefused() {
        FocusMode.setActive(app, true, true);
        CreateOrEditScheduleActivity editor = startEditor(new Intent(app, CreateOrEditScheduleActivity.class));
        editor.findViewById(R.id.save_button_schedules).performClick();
        assertEquals(app.getString(R.string.error_no_schedule_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ScheduleManager.getInstance().getScheduleCount());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void freeUserGetsOneActiveScheduleAndTwoApps() {
        installApps("com.instagram.android", "com.twitter.android", "com.reddit.frontpage");
        InstalledAppsCache.refreshLaunchableApps(app, false);
        FocusMode.setActive(app, true, true);
        ScheduleManager.getInstance().addSchedule(app, new Schedule("Work", new boolean[]{true, true, true, true, true, false, false},
                "09:00", "17:00", new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 3, 2));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InstalledAppsCache.publishInstalledApps(host, true);
        settle();
        CreateOrEditScheduleActivity editor = startEditor(new Intent(app, CreateOrEditScheduleActivity.class));

        assertFalse(editor.scheduleEnabledSwitch.isChecked());
        editor.scheduleEnabledSwitch.performClick();
        assertFalse(editor.scheduleEnabledSwitch.isChecked());
        assertPremiumAsked(app.getString(R.string.toast_only_one_active_schedule_free_version));

        pickApps(editor, "com.instagram.android", "com.twitter.android", "com.reddit.frontpage");
        assertPremiumAsked(app.getString(R.string.error_max_distracting_apps));
        editor.scheduleNameInput.setText("Evening");
        editor.findViewById(R.id.save_button_schedules).performClick();
        Schedule saved = ScheduleManager.getInstance().findScheduleByName("Evening");
        assertEquals(Arrays.asList("com.instagram.android", "com.twitter.android"), saved.getDistractingAppsPackageNames());
        assertFalse(saved.isActive());
    }

    @Test
    public void freeUserKeepsTheTapPatternBarrier() {
        BarrierConfigActivity screen = newScheduleBarrierScreen();
        assertEquals(View.VISIBLE, barrierRow(screen, 4).findViewById(R.id.locked_view).getVisibility());
        barrierRow(screen, 4).performClick();
        assertPremiumAsked(app.getString(R.string.error_max_software_barriers));
        screen.findViewById(R.id.save_button_barrier).performClick();
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("BARRIER_TYPE", -1));
    }

    @Test
    public void editingWhileBlockedAsksForTheBarrierFirst() {
        CreateOrEditScheduleActivity editor = startEditor(storedScheduleEditor(new Schedule("Work",
                new boolean[]{true, true, true, true, true, false, false}, "09:00", "17:00",
                new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 0, 4)));
        editor.findViewById(R.id.edit_barrier_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.okButton).performClick();
        assertTrue(ScheduleEditingUnlock.getInstance(app).unlockPending);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_unblocked_mode));
    }

    @Test
    public void lockedBarrierCannotBeChanged() {
        SubscriptionConfig.getInstance(app).configPremium = true;
        LockBarrierActivity lock = Robolectric.buildActivity(LockBarrierActivity.class).setup().get();
        lock.findViewById(R.id.lockBarrierBtn).performClick();
        assertEquals(app.getString(R.string.fill_in_time_period), ShadowToast.getTextOfLatestToast());
        lock.daysInput.setText("1");
        lock.hoursInput.setText("2");
        lock.findViewById(R.id.lockBarrierBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long remaining = BlockingTimers.getInstance(app).getRemainingBarrierMillis();
        assertTrue(remaining > 26 * 3600000L - 60000L && remaining <= 26 * 3600000L);
        assertEquals(View.VISIBLE, lock.lockActiveLayout.getVisibility());
        assertEquals(26 * 3600000L, Prefs.getLong(app, "lock_barrier_time"));

        FocusMode.setActive(app, true, true);
        Intent intent = new Intent(app, BarrierConfigActivity.class);
        intent.putExtra("BARRIER_TYPE", 3);
        BarrierConfigActivity screen = Robolectric.buildActivity(BarrierConfigActivity.class, intent).setup().get();
        settle();
        barrierRow(screen, 4).performClick();
        assertEquals(app.getString(R.string.error_barrier_changing_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(3, screen.barrierType);
    }
}
