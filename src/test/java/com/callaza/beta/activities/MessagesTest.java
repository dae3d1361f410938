package com.callaza.beta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.AdvancedSettingsActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.activities.settings.EditWhenToSetBackToBlockedModeActivity;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;
import com.callaza.beta.testing.AppState;
import com.callaza.beta.activities.premium.GetPremiumActivity;
import com.onesignal.OneSignal;
import com.onesignal.common.threading.ThreadUtilsKt;
import com.onesignal.inAppMessages.IInAppMessageClickEvent;
import com.onesignal.inAppMessages.IInAppMessageClickResult;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.internal.common.GenerateNotificationOpenIntentFromPushPayload;
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.barrier.MoreFragment;
import app.billing.ScheduleManager;
import app.callbacks.InAppMessageActionHandler;
import app.callbacks.NotificationClickHandler;
import app.config.AppConfig;
import app.core.FocusMode;
import app.core.Prefs;

/** Push / in-app message clicks, local reminders, backup export, theme and advanced switches. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // installed now (Robolectric says 1970: the Home tab would add up time saved day by day since then)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    /** A OneSignal event or its parts, as the SDK hands them over: each named getter answers its value. */
    private static <T> T event(Class<T> type, Object... answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) {
                    return answers[i + 1];
                }
            }
            return null;
        }));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static Schedule schedule(String name) {
        boolean[] everyDay = {true, true, true, true, true, true, true};
        return new Schedule(name, everyDay, "00:00", "23:59",
                new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 3, 2);
    }

    @Test
    public void pushAndInAppMessageClicksOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        JSONObject data = new JSONObject().put("click_action", "get-premium-feedback");
        new NotificationClickHandler(main).onClick(event(INotificationClickEvent.class,
                "getNotification", event(INotification.class, "getAdditionalData", data)));
        Intent opened = next();
        assertEquals(AskForPremiumFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // an https launch URL opens the browser instead
        new NotificationClickHandler(main).onClick(event(INotificationClickEvent.class, "getNotification",
                event(INotification.class, "getLaunchURL", "https://news.example/update", "getAdditionalData", data)));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://news.example/update"), browser.getData());
        // OneSignal, opening the same push, leaves the URL to the app: it opens the app, not a browser
        JSONObject push = new JSONObject().put("custom",
                new JSONObject().put("i", "n1").put("u", "https://news.example/update").toString());
        Intent oneSignalOpens = GenerateNotificationOpenIntentFromPushPayload.INSTANCE.create(app, push).getIntentVisible();
        assertEquals(Intent.ACTION_MAIN, oneSignalOpens.getAction());
        assertEquals(MainActivity.class.getName(), oneSignalOpens.getComponent().getClassName());

        new InAppMessageActionHandler(main).onClick(event(IInAppMessageClickEvent.class,
                "getResult", event(IInAppMessageClickResult.class, "getActionId", "create-schedule")));
        assertEquals(CreateOrEditScheduleActivity.class.getName(), next().getComponent().getClassName());

        new InAppMessageActionHandler(main).onClick(event(IInAppMessageClickEvent.class,
                "getResult", event(IInAppMessageClickResult.class, "getActionId", "schedules-overview")));
        assertEquals(1, main.viewPager.getCurrentItem());
        assertNull(next());
    }

    /** The GetPremiumActivity starts of one push click that goes through OneSignal's own click path. */
    private int premiumScreensOpenedByOnePushClick(MainActivity main) throws Exception {
        JSONArray push = new JSONArray().put(new JSONObject().put("custom", new JSONObject().put("i", "n2")
                .put("a", new JSONObject().put("click_action", "get-premium")).toString()));
        INotificationLifecycleService clicks = OneSignal.INSTANCE.getServices().getService(INotificationLifecycleService.class);
        // as OneSignal's notification-opened screen hands it over: on a thread of its own
        ThreadUtilsKt.suspendifyOnThread(0, done -> clicks.notificationOpened(main, push, done));
        // OneSignal hands the click to every listener in one pass on the main thread
        List<String> opened = new ArrayList<>();
        AppState.waitFor(() -> {
            for (Intent started = next(); started != null; started = next()) {
                opened.add(started.getComponent() == null ? "" : started.getComponent().getClassName());
            }
            return opened.contains(GetPremiumActivity.class.getName());
        });
        return Collections.frequency(opened, GetPremiumActivity.class.getName());
    }

    @Test
    public void onePushClickOpensItsScreenOnceAfterTheMainScreenWasMadeAgain() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int before = premiumScreensOpenedByOnePushClick(main.get());
        main.recreate();
        assertEquals(before, premiumScreensOpenedByOnePushClick(main.get()));
    }

    @Test
    public void onboardingRemindersArePostedWhenTheirAlarmsGoOff() throws Exception {
        for (String done : new String[]{"tutorial_general", "ASKED_HAS_CALLAZA_TAG", "onboarding_finished", "ASKED_PREMIUM_DURING_ONBOARDING"}) {
            Prefs.putBoolean(done, true, app);
        }
        Prefs.putLong(3_600_000L, app, "avg_before_callaza");
        Prefs.saveUser(app, new User("Ann", "ann@mail.example", "token", 1));
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String[] actions = {"SAVED_X_TIME", "SET_BACK_BLOCKING_APPS"};
        Class<?>[] screens = {CreateOrEditScheduleActivity.class, EditWhenToSetBackToBlockedModeActivity.class};
        for (int i = 0; i < actions.length; i++) {
            ScheduledAlarm alarm = null;
            for (ScheduledAlarm a : alarms) {
                if (actions[i].equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                    alarm = a;
                }
            }
            if (i == 0) { // tomorrow at 21:00 and the minutes of now
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(now);
                at.add(Calendar.DAY_OF_YEAR, 1);
                at.set(Calendar.HOUR_OF_DAY, 21);
                assertEquals(at.getTimeInMillis(), alarm.triggerAtTime, 60_000.0);
            } else {
                assertEquals(now + 3 * 86_400_000L, alarm.triggerAtTime, 60_000.0);
            }
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(i + 1, posted.size());
            Notification reminder = posted.get(i);
            assertEquals(screens[i].getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
            String title = reminder.extras.getString(Notification.EXTRA_TITLE);
            // no app was used today: the whole hour of the usage before the app is saved
            assertEquals(i == 0 ? "You saved 1h 00m today \uD83D\uDC4F"
                    : app.getString(R.string.title_set_back_blocking_apps_onboarding_notification), title);
        }
    }

    @Test
    public void exportWritesTheBackupToThePickedDocument() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScheduleManager.getInstance().addSchedule(app, schedule("Evening"));
        Prefs.putBoolean("UNLOCK_ALL_APPS_TOGETHER", true, app);
        Prefs.saveUser(app, new User("Ann", "ann@mail.example", "token", 1));
        Robolectric.setupContentProvider(Documents.class, "documents.test");

        // the More tab's row opens the picker; the picked document comes back to MainActivity
        main.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((MoreFragment) main.getSupportFragmentManager().findFragmentByTag("f3")).rootView
                .findViewById(R.id.export_backup).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://documents.test/callaza-backup.json")));

        File document = new File(app.getCacheDir(), "callaza-backup.json");
        JSONObject backup = new JSONObject(new String(Files.readAllBytes(document.toPath()), "UTF-8"));
        assertEquals("Evening", backup.getJSONArray("schedules").getJSONObject(0).getString("scheduleName"));
        assertTrue(backup.getJSONObject("settings").getBoolean("UNLOCK_ALL_APPS_TOGETHER"));
        assertFalse(backup.getJSONObject("settings").has("User"));
    }

    /** The picked document: a file of the test behind a content Uri, as a documents provider serves it. */
    public static class Documents extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            return new ParcelFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))) {
                @Override
                public void close() {
                    // the writer's stream closed the file; Robolectric's own close needs java.io opened on JDK 17
                }
            };
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "application/json";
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

    @Test
    public void themeAndAdvancedSwitchesAreKept() {
        FocusMode.setActive(app, true, true); // settings change only in unblocked mode
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        int[] rows = {R.id.notification_setting, R.id.schedule_creation_unblocked_mode, R.id.unblocked_mode_for_log_out,
                R.id.unblock_apps_together, R.id.disable_emergency_mode};
        for (int row : rows) {
            screen.findViewById(row).findViewById(R.id.setting_switch).performClick();
        }
        Spinner theme = screen.findViewById(R.id.light_mode_dropdown);
        theme.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // after a restart the choices hold
        AppState.reset();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppConfig config = AppConfig.getInstance(app);
        assertEquals("[true, true, true, true, true]", Arrays.toString(new boolean[]{config.notificationWhenKeyPluggedIn,
                config.fullModeForScheduleCreation, config.fullModeForLogOut, config.unlockAllAppsTogether, config.disableEmergencyMode}));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AdvancedSettingsActivity again = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        assertEquals(1, ((Spinner) again.findViewById(R.id.light_mode_dropdown)).getSelectedItemPosition());
        assertFalse(((SwitchCompat) again.findViewById(R.id.disable_emergency_mode).findViewById(R.id.setting_switch)).isChecked());

        ((Spinner) again.findViewById(R.id.light_mode_dropdown)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * The night theme (here the phone's dark mode under the default "system" choice): each
     * text of the schedule editor shows on what is drawn behind it (the screen drawn with every
     * text transparent), at least 4.5:1.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-night-xhdpi")
    public void nightThemeTextsReadOnWhatIsDrawnBehindThem() {
        View root = Robolectric.buildActivity(CreateOrEditScheduleActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> texts = new ArrayList<>();
        shownTexts(root, texts);
        List<ColorStateList[]> colours = new ArrayList<>();
        for (TextView text : texts) {
            colours.add(new ColorStateList[]{text.getTextColors(), text.getHintTextColors()});
            text.setTextColor(Color.TRANSPARENT);
            text.setHintTextColor(Color.TRANSPARENT);
        }
        Bitmap behind = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(behind));
        for (int i = 0; i < texts.size(); i++) {
            TextView text = texts.get(i);
            text.setTextColor(colours.get(i)[0]);
            text.setHintTextColor(colours.get(i)[1]);
            // the background is the commonest colour where the text goes (inside its padding, on screen)
            Rect box = textBox(text);
            Rect shown = new Rect();
            if (!text.getGlobalVisibleRect(shown) || !box.intersect(shown) || !box.intersect(0, 0, root.getWidth(), root.getHeight())) {
                continue;
            }
            int background = commonestColour(behind, box);
            int colour = text.getText().length() > 0 ? text.getCurrentTextColor() : text.getCurrentHintTextColor();
            double contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(colour, background), background);
            assertTrue("\"" + (text.length() > 0 ? text.getText() : text.getHint()) + "\" " + contrast, contrast >= 4.5);
        }
        assertTrue(texts.size() > 10);
    }

    /** Where the text's letters go: inside its padding, in its window. */
    static Rect textBox(TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        return new Rect(at[0] + text.getTotalPaddingLeft(), at[1] + text.getTotalPaddingTop(),
                at[0] + text.getWidth() - text.getTotalPaddingRight(), at[1] + text.getHeight() - text.getTotalPaddingBottom());
    }

    /** The colour drawn most often in the box. */
    static int commonestColour(Bitmap drawn, Rect box) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = box.top; y < box.bottom; y++) {
            for (int x = box.left; x < box.right; x++) {
                counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
            }
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    private static void shownTexts(View view, List<TextView> texts) {
        if (view instanceof TextView text && text.isShown() && (text.length() > 0 || text.getHint() != null)) {
            texts.add(text);
        } else if (view instanceof ViewGroup group && group.isShown()) {
            for (int i = 0; i < group.getChildCount(); i++) {
                shownTexts(group.getChildAt(i), texts);
            }
        }
    }
}
