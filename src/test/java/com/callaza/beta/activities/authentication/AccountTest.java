package com.callaza.beta.activities.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.AccountActivity;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.testing.AppState;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.config.ScheduleEditingUnlock;
import app.core.ApiClient;
import app.core.FocusMode;
import app.core.Prefs;
import stubs.server.StandInServer;

/** Against the stand-in server: register, log in, Google sign-in, account screen, backup. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
    }

    @After
    public void tearDown() {
        AppState.settle();
        if (server != null) server.stop();
    }

    public static void await(BooleanSupplier done) {
        AppState.waitFor(done);
    }

    private boolean toastShown(int text) {
        return ShadowToast.showedToast(app.getString(text));
    }

    private void register(String email, String password) {
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        screen.emailField.setText(email);
        screen.passwordField.setText(password);
        screen.findViewById(R.id.btnRegister).performClick();
    }

    private LoginActivity logIn(String email, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.emailField.setText(email);
        screen.passwordField.setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    /** A password under 8 characters is refused; a valid one creates the account, which is signed in; the e-mail can't register twice. */
    @Test
    public void registerCreatesTheAccountAndSignsIn() {
        register("new@user.example", "short");
        assertTrue(toastShown(R.string.error_pw_must_be_8_characters_long));
        register("New@User.example", "password1");
        await(() -> toastShown(R.string.welcome_to_callaza));
        assertEquals("new@user.example", AppConfig.getInstance(app).user.getEmail());
        assertNotNull(AppConfig.getInstance(app).user.getJWTtoken());
        assertTrue(Prefs.contains(app, "User"));
        register("new@user.example", "password2");
        await(() -> ShadowToast.showedToast("An account with this e-mail already exists"));
    }

    /** A saved schedule is backed up, log-out clears it, a wrong password is refused and the next login restores it. */
    @Test
    public void backupIsRestoredAtTheNextLoginAndAWrongPasswordIsRefused() {
        register("ann@user.example", "password1");
        await(() -> toastShown(R.string.welcome_to_callaza));
        ScheduleManager.getInstance().addSchedule(app, new Schedule("Work", new boolean[7], "09:00", "17:00",
                new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1L, 3, 2));
        // The save's PATCH reaches the server before the schedules are cleared.
        await(() -> backupOnServer().contains("Work"));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.btnLogOut).performClick();
        assertNull(AppConfig.getInstance(app).user);
        assertTrue(((ArrayList<?>) ScheduleManager.getInstance().schedules).isEmpty());

        ShadowToast.reset();
        LoginActivity refused = logIn("ann@user.example", "wrong-password");
        await(() -> ShadowToast.showedToast("Wrong password"));
        assertNull(AppConfig.getInstance(app).user);
        shadowOf(app).clearNextStartedActivities();
        refused.findViewById(R.id.forgot_password).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("/pages/reset-password/"));

        shadowOf(app).clearNextStartedActivities();
        logIn("ann@user.example", "password1");
        await(() -> toastShown(R.string.welcome_back));
        assertEquals("ann@user.example", AppConfig.getInstance(app).user.getEmail());
        assertNotNull(shadowOf(app).getNextStartedActivity()); // onboarding goes on
        ArrayList<?> restored = (ArrayList<?>) ScheduleManager.getInstance().schedules;
        assertEquals(1, restored.size());
        assertEquals("Work", ((Schedule) restored.get(0)).getScheduleName());
    }

    /** The signed-in user's backup on the server, read as another client would. */
    private String backupOnServer() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.baseUrl + "/api/v1/schedule-backup").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + AppConfig.getInstance(app).user.getJWTtoken());
            if (c.getResponseCode() != 200) return "";
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Google sign-in result (the service itself can't run here) signs in at /user/google-sso. */
    @Test
    public void googleSignInResultSignsInAtTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_sso).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"email\":\"Gina@User.example\",\"name\":\"Gina\"}".getBytes(StandardCharsets.UTF_8));
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", "h." + payload + ".s", "Gina@User.example", "Gina",
                null, null, null, Long.MAX_VALUE / 2000, "1", new HashSet<>());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        await(() -> toastShown(R.string.welcome_to_callaza));
        assertEquals("gina@user.example", AppConfig.getInstance(app).user.getEmail());
        assertEquals("Gina", AppConfig.getInstance(app).user.getName());
    }

    /** An account Google remembers (server unreachable at the first try) signs in when the login screen opens. */
    @Test
    public void rememberedGoogleAccountSignsInWhenTheLoginScreenOpens() {
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"email\":\"Rita@User.example\",\"name\":\"Rita\"}".getBytes(StandardCharsets.UTF_8));
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.zaa("2", "h." + payload + ".s",
                "Rita@User.example", "Rita", null, null, null, Long.MAX_VALUE / 2000, "2", new HashSet<>()));
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            await(() -> toastShown(R.string.welcome_to_callaza));
            assertEquals("rita@user.example", AppConfig.getInstance(app).user.getEmail());
            assertNotNull(shadowOf(app).getNextStartedActivity());
        } finally {
            zbn.zbc(app).zbd(); // Google forgets it again for the other tests
        }
    }

    /** Log-out waits for the barrier where set; reset password opens the web page; delete removes the account. */
    @Test
    public void accountScreenLogsOutBehindTheBarrierResetsPasswordAndDeletesTheAccount() {
        register("del@user.example", "password1");
        await(() -> toastShown(R.string.welcome_to_callaza));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        // With "unblock to log out" set and blocked mode on, the barrier comes first.
        AppConfig.getInstance(app).fullModeForLogOut = true;
        FocusMode.setActive(app, false, true);
        account.findViewById(R.id.btnLogOut).performClick();
        assertTrue(ScheduleEditingUnlock.getInstance(app).unlockPending);
        assertNotNull(AppConfig.getInstance(app).user);

        shadowOf(app).clearNextStartedActivities();
        account.findViewById(R.id.btnChangePassword).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/pages/reset-password/"));

        account.findViewById(R.id.btnDeleteAccount).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> toastShown(R.string.account_deleted));
        assertNull(AppConfig.getInstance(app).user);
        logIn("del@user.example", "password1");
        await(() -> ShadowToast.showedToast("No account with this e-mail"));
    }
}
