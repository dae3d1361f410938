package com.callaza.beta.activities;

import static com.callaza.beta.activities.authentication.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.callaza.beta.R;
import com.callaza.beta.model.User;
import com.callaza.beta.testing.AppState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.config.PremiumFromCodeConfig;
import app.core.ApiClient;
import app.core.Prefs;
import stubs.server.StandInServer;

/** Referrals, surveys and the opt-in usage upload against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerReportsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
        JSONObject reply = post("/user-new", "{\"email\":\"ann@user.example\",\"password\":\"password1\"}");
        User user = new User("ann", "ann@user.example", reply.getString("token"), reply.getJSONObject("user").getInt("ID"));
        AppConfig.getInstance(app).setUser(user);
        Prefs.saveUser(app, user);
    }

    @After
    public void tearDown() {
        AppState.settle();
        if (server != null) server.stop();
    }

    /** A POST to the stand-in by another client (not the app under test). */
    private JSONObject post(String path, String json) throws IOException, org.json.JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.baseUrl + "/api/v1" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private Map<String, Object> posted(String path) {
        await(() -> !server.records(path).isEmpty());
        List<Map<String, Object>> bodies = server.records(path);
        assertEquals(1, bodies.size());
        return bodies.get(0);
    }

    /** Referrals: the personal code is shared; an install through it gives a month to claim. */
    @Test
    public void referredInstallGivesAFreeMonthToShareAndClaim() throws Exception {
        String code = AppConfig.getInstance(app).personalReferralCode;
        assertFalse(code.isEmpty());
        // A friend installs through the shared link.
        post("/install-referral", "{\"referral_url\":\"utm_source=referral&utm_medium=" + code + "\",\"android_id\":\"f1\"}");

        ReferralActivity screen = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        await(() -> screen.claimButton.isEnabled());
        assertEquals("1", screen.monthsForFreeView.getText().toString());

        screen.findViewById(R.id.btn_refer_friends).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("utm_medium%3D" + code));

        screen.claimButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_input)).setText("ann@user.example");
        dialog.findViewById(R.id.continue_button).performClick();
        Map<String, Object> claim = posted("/free-months");
        assertEquals("ann@user.example", claim.get("email"));
        assertEquals(1L, claim.get("months_claimed"));
        assertEquals("0", screen.monthsForFreeView.getText().toString());
        assertFalse(screen.claimButton.isEnabled());
        assertEquals(30, PremiumFromCodeConfig.getInstance(app).getDaysLeft());
    }

    /** Each survey posts its answers (user info only once both questions are answered). */
    @Test
    public void theFourSurveysPostTheirAnswers() {
        AskForPremiumFeedbackActivity premium = Robolectric.buildActivity(AskForPremiumFeedbackActivity.class).setup().get();
        premium.tooExpensiveCheckBox.setChecked(true);
        premium.explanationEditText.setText("Price");
        premium.findViewById(R.id.continue_button).performClick();
        Map<String, Object> premiumAnswer = posted("/premium-feedback");
        assertEquals(true, premiumAnswer.get("too_expensive"));
        assertEquals(false, premiumAnswer.get("missing_features"));
        assertEquals("Price", premiumAnswer.get("explanation"));

        AskForStoppedUsingFeedbackActivity stopped = Robolectric.buildActivity(AskForStoppedUsingFeedbackActivity.class).setup().get();
        stopped.didntWorkAsExpectedRadio.setChecked(true);
        stopped.otherRadio.setChecked(true);
        stopped.otherInput.setText("Moved on");
        stopped.findViewById(R.id.continue_button).performClick();
        Map<String, Object> stoppedAnswer = posted("/stopped-using-feedback");
        assertEquals(false, stoppedAnswer.get("didnt_work_as_expected"));
        assertEquals("-", stoppedAnswer.get("didnt_work_as_expected_explanation"));
        assertEquals(true, stoppedAnswer.get("other"));
        assertEquals("Moved on", stoppedAnswer.get("other_explanation"));

        AskUserInfoActivity info = Robolectric.buildActivity(AskUserInfoActivity.class).setup().get();
        info.ageButtons[0].setChecked(true);
        info.ageButtons[1].setChecked(true);
        info.findViewById(R.id.btn_done).performClick();
        assertTrue(server.records("/user-information").isEmpty());
        info.occupationButtons[1].setChecked(true);
        info.findViewById(R.id.btn_done).performClick();
        Map<String, Object> infoAnswer = posted("/user-information");
        assertEquals(info.ageButtons[1].getText().toString(), infoAnswer.get("age_range"));
        assertEquals(info.occupationButtons[1].getText().toString(), infoAnswer.get("occupation"));

        HeardFromCallazaActivity heard = Robolectric.buildActivity(HeardFromCallazaActivity.class).setup().get();
        ListView options = heard.findViewById(R.id.heard_from_callaza_list_view);
        CheckBox instagram = options.getAdapter().getView(1, null, options).findViewById(R.id.checkbox_option);
        instagram.performClick();
        // a checked box draws solid in the accent
        assertEquals(app.getColor(R.color.colorAccent),
                ((GradientDrawable) instagram.getButtonDrawable().getCurrent()).getColor().getDefaultColor());
        heard.findViewById(R.id.continue_button).performClick();
        Map<String, Object> heardAnswer = posted("/heard-from");
        assertEquals(false, heardAnswer.get("app_store"));
        assertEquals(true, heardAnswer.get("instagram"));
        assertEquals(false, heardAnswer.get("tiktok"));
    }

    /** Usage goes up at start only once the improve-Callaza prompt was accepted. */
    @Test
    public void usageIsUploadedOnlyAfterOptingIn() {
        // The prefs a finished onboarding leaves; the improve-Callaza prompt is due at this start.
        Prefs.putInt(281, app, "install_version_code");
        Prefs.putBoolean("first_time_using_app", true, app);
        Prefs.putBoolean("tutorial_general", true, app);
        Prefs.putBoolean("ASKED_HAS_CALLAZA_TAG", true, app);
        Prefs.putBoolean("onboarding_finished", true, app);
        Prefs.putBoolean("ASKED_PREMIUM_DURING_ONBOARDING", true, app);
        Prefs.putLong(3 * 3600000L, app, "avg_before_callaza");
        Prefs.putBoolean("shown_callaza_tag_introduction", true, app);
        Prefs.putBoolean("asked_user_info", true, app);
        Prefs.putBoolean("shown_battery_optimization", true, app);
        Prefs.putInt(10, app, "appStarted");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AppState.reset();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog prompt = main.get().dialog.dialog;
        ((CheckBox) prompt.findViewById(R.id.cb_callazaUsage)).setChecked(true);
        ((CheckBox) prompt.findViewById(R.id.cb_appUsage)).setChecked(true);
        prompt.findViewById(R.id.btnContinue).performClick();
        // This start's other uploads (referral code, first schedule backup) are through; no usage went.
        await(() -> Prefs.contains(app, "SENT_PERSONAL_REFERRAL_CODE_TO_SERVER")
                && Prefs.contains(app, "schedules_backup_saved_to_server"));
        assertTrue(server.records("/usage").isEmpty());

        main.pause().resume();
        assertTrue(posted("/usage").get("now").toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertTrue(posted("/app-usage/all").get("all_apps").toString().contains(app.getPackageName()));
        assertTrue(posted("/app-usage/per-app").get("usage_per_app").toString().contains("total_time_ms:"));
        // the last week went up with them, and goes up only once
        main.pause().resume();
        AppState.settle();
        List<Map<String, Object>> lastWeek = server.records("/app-usage/last-week");
        assertEquals(1, lastWeek.size());
        assertTrue(lastWeek.get(0).get("usage_last_week").toString().contains("avg_per_day_ms:"));
    }
}
