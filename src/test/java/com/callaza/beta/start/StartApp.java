package com.callaza.beta.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.testing.AppState;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

import app.core.ApiClient;
import app.onboarding2.MainPagerAdapter;
import app.listeners.NotificationPermissionManager;
import stubs.server.StandInServer;

/**
 * The start (a program, not a test): launches MainActivity as a fresh install under Robolectric,
 * follows the screens the app opens one by one, gives each the input a user would (STEPS), prints
 * each screen's class and visible texts and saves a PNG of it to target/screens/NN-Class.png; at
 * the main screen it saves each of the four tabs. Registration goes to the stand-in
 * server (stubs.server.StandInServer), started in-process. Run (see README, "The start"):
 *
 *   mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
 *       -Dmaven.test.additionalClasspath=...httpcore-4.4.16.jar,...httpclient-4.5.14.jar
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    interface Input {
        void give(Activity screen) throws Exception;
    }

    record Step(String input, Input action) {}

    /** Screen class -> the input a user gives there. */
    static final Map<String, Step> STEPS = new LinkedHashMap<>();

    static void step(String screen, String input, Input action) {
        STEPS.put(screen, new Step(input, action));
    }

    static {
        step("WelcomeToCallazaActivity", "tap Get started", s -> click(s, R.id.get_started_button));
        step("EstimateDailyScreenTimeActivity", "pick 3 to 4 hours", s -> click(s, R.id.btn_3_to_4h));
        step("GoodAndBadNewsIntroductionActivity", "tap Start with the bad news", s -> click(s, R.id.start_with_bad_news_button));
        step("GoodAndBadNewsActivity", "tap Show me the good news, then Continue", s -> {
            click(s, R.id.good_news_button);
            shot(s, "GoodAndBadNewsActivity-good");
            click(s, R.id.good_news_button);
        });
        step("RegistrationActivity", "type e-mail and password, tap Sign up", s -> {
            type(s, R.id.email, "new.user@example.org");
            type(s, R.id.password, "secret-pass-1");
            click(s, R.id.btnRegister);
        });
        step("TutorialActivity", "swipe through the pages, tap Start setup", s -> {
            ViewPager2 pager = s.findViewById(R.id.viewPagerTutorial);
            for (int page = 1; page < pager.getAdapter().getItemCount(); page++) {
                pager.setCurrentItem(page, false);
                settle();
                shot(s, "TutorialActivity-page" + (page + 1));
            }
            click(s, R.id.start_setup_btn);
        });
        step("AskUserHasCallazaTagActivity", "answer No", s -> click(s, R.id.button_no));
        step("CreateFirstScheduleGoalActivity", "pick Productivity, tap Start setup", s -> {
            click(s, R.id.btn_productivity);
            click(s, R.id.btn_start_setup);
        });
        step("CreateFirstScheduleTimeActivity", "set start time 08:30, tap Next", s -> {
            click(s, R.id.startTimeLayout);
            pickTime(s, 8, 30);
            click(s, R.id.next_button);
        });
        Input grantRow = s -> click(s, NotificationPermissionManager.hasUsageAccess(s) ? R.id.permissionOverlay : R.id.permissionUsageAccess);
        step("CreateFirstScheduleAccessActivity", "tap the first permission not granted", grantRow);
        step("VitalPermissionActivity", "tap the first permission not granted", grantRow);
        step("PermissionExplanationActivity", "tap Grant permission", s -> click(s, R.id.grantPermission));
        step("AskForPremiumDuringOnboardingActivity", "tap skip, confirm OK", s -> {
            click(s, R.id.skip_button);
            dialogOk(s);
        });
        step("CreateFirstScheduleAppsActivity", "tap Instagram and TikTok, tap Continue", s -> {
            tap(s, "Instagram");
            tap(s, "TikTok");
            shot(s, "CreateFirstScheduleAppsActivity-picked");
            click(s, R.id.continue_button);
        });
        step("CreateFirstScheduleBarrierActivity", "tap Finish setup", s -> click(s, R.id.finish_setup_button));
        step("AverageUsageBeforeCallazaActivity", "tap Edit, set 03:30, tap Seems right to me", s -> {
            click(s, R.id.button_edit);
            pickTime(s, 3, 30);
            click(s, R.id.button_continue);
        });
        step("TryOutSettingUnblockedModeActivity", "tap Skip", s -> click(s, R.id.button_skip));
        step("MainActivity", "answer a prompt with Maybe later; look at each tab", s -> {
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt != null && prompt.isShowing()) {
                tap(prompt.getWindow().getDecorView(), "Maybe later");
            }
            tabs(s);
        });
    }

    /** System settings screens the app sends the user to: what the user grants there. */
    static final Map<String, Input> SYSTEM = new LinkedHashMap<>();

    static {
        SYSTEM.put(Settings.ACTION_USAGE_ACCESS_SETTINGS, s -> usageAccess(s, AppOpsManager.MODE_ALLOWED));
        SYSTEM.put(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, s -> ShadowSettings.setCanDrawOverlays(true));
    }

    static Application app;
    static int shots;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        installApps("Instagram", "YouTube", "TikTok", "Reddit");
        usageAccess(app, AppOpsManager.MODE_IGNORED); // a fresh install has no usage access
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.firstInstallTime = self.lastUpdateTime = System.currentTimeMillis(); // installed just now
        new File("target/screens").mkdirs();
        StandInServer server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
        try {
            walk(Robolectric.buildActivity(MainActivity.class).setup());
        } finally {
            server.stop();
        }
    }

    /** Follows the screens from the first one until one opens no other; returns that one. */
    static ActivityController<? extends Activity> walk(ActivityController<? extends Activity> current) throws Exception {
        for (int n = 0; n < 40; n++) {
            settle();
            Activity screen = current.get();
            show(screen);
            Intent next = nextStarted();
            if (next == null) {
                Step step = STEPS.get(screen.getClass().getSimpleName());
                if (step == null) {
                    return current;
                }
                System.out.println("   input: " + step.input());
                step.action().give(screen);
                next = awaitNext();
                if (next == null) {
                    System.out.println("   (no other screen opens)");
                    return current;
                }
            }
            boolean stopped = false;
            if (next.getComponent() == null) {
                Input grant = SYSTEM.get(next.getAction());
                if (grant == null) {
                    System.out.println("STOP: outside screen " + next);
                    return current;
                }
                System.out.println("   system screen " + next.getAction() + ": grant");
                current.pause().stop();
                grant.give(screen);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a moment in the settings
                Intent brought = nextStarted();
                if (brought == null) {
                    System.out.println("   press back");
                    try {
                        shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
                    } catch (RuntimeException notForResult) {
                        // opened without a request code: no result comes back
                    }
                    current.restart().start().resume();
                    continue;
                }
                System.out.println("   the app comes back by itself");
                next = brought;
                stopped = true;
            }
            if (!stopped) {
                current.pause();
            }
            ActivityController<? extends Activity> following = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            if (!stopped) {
                current.stop();
            }
            if (screen.isFinishing() || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                current.destroy();
            }
            current = following;
        }
        return current;
    }

    static void tabs(Activity main) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] titles = MainPagerAdapter.getTabTitles(main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            System.out.println("== tab " + titles[i]);
            shot(main, "tab-" + titles[i]);
        }
    }

    // --- the user's input ---

    static void click(Activity s, int id) {
        s.findViewById(id).performClick();
        settle();
    }

    /** Taps the visible view showing this text (its nearest clickable parent). */
    static void tap(Activity s, String text) {
        tap(s.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void type(Activity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    static void pickTime(Activity s, int hour, int minute) throws Exception {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        settle();
        shot(picker, s.getClass().getSimpleName() + "-time");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void dialogOk(Activity s) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        shot(d, s.getClass().getSimpleName() + "-dialog");
        View ok = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        settle();
    }

    static void usageAccess(Context s, int mode) {
        shadowOf(s.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, s.getApplicationInfo().uid, s.getPackageName(), mode);
    }

    /** Apps on the phone, each with a launcher activity. */
    static void installApps(String... labels) {
        for (String label : labels) {
            String pkg = "com.example." + label.toLowerCase();
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = label;
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            activity.nonLocalizedLabel = label;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    // --- running the looper ---

    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The screen on top of those started since the last look; the others are named and left. */
    static Intent nextStarted() {
        Intent top = shadowOf(app).getNextStartedActivity();
        for (Intent below = shadowOf(app).getNextStartedActivity(); below != null; below = shadowOf(app).getNextStartedActivity()) {
            System.out.println("   (also opened, below: " + (below.getComponent() != null
                    ? below.getComponent().getShortClassName() : below.getAction()) + ")");
        }
        return top;
    }

    /** Waits until the app has done what the input started (the server's replies come on the main looper). */
    static Intent awaitNext() {
        AppState.settle();
        settle();
        AppState.settle();
        return nextStarted();
    }

    // --- output ---

    static void show(Activity s) throws Exception {
        if (s.isFinishing()) {
            System.out.println("== " + s.getClass().getSimpleName() + ": finishes at once");
            return;
        }
        List<String> texts = new ArrayList<>();
        texts(s.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + s.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        shot(s, s.getClass().getSimpleName());
        if (dialog != null && dialog.isShowing()) {
            shot(dialog, s.getClass().getSimpleName() + "-dialog");
        }
    }

    static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void shot(Activity s, String name) throws Exception {
        shot(s.getWindow().getDecorView(), name);
    }

    static void shot(Dialog d, String name) throws Exception {
        shot(d.getWindow().getDecorView(), name);
    }

    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        String file = String.format("target/screens/%02d-%s.png", ++shots, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
