package com.callaza.beta.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.callaza.beta.R;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import app.barrier.MoreFragment;
import app.config.AppConfig;
import app.config.FamilyConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.onboarding.FamilyUnlockManager;
import stubs.server.StandInServer;

/** The device under a family admin; the e-mailed code unlocks family-locked settings. */
@RunWith(RobolectricTestRunner.class)
public class CallazaFamilyTest {
    static final String ADMIN = "admin@family.example";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
        signIn(server, app);
    }

    @After
    public void tearDown() {
        AppState.settle();
        server.stop();
    }

    /** A parent account on the server, signed in in the app. */
    public static void signIn(StandInServer server, Application app) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/api/v1/user-new").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"email\":\"ann@family.example\",\"password\":\"secret123\"}".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        User user = new User("Ann", "ann@family.example", reply.getString("token"), reply.getJSONObject("user").getInt("ID"));
        Prefs.saveUser(app, user);
        AppConfig.getInstance(app).setUser(user);
    }

    public static <T> T await(Supplier<T> value) {
        AtomicReference<T> result = new AtomicReference<>();
        AppState.waitFor(() -> {
            result.set(value.get());
            return result.get() != null;
        });
        return result.get();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void enterCode(CallazaFamilyUnlockActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.six_digit_code)).setText(code);
        screen.findViewById(R.id.unlock_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterEmails(Activity screen, int emailId, String email) {
        ((EditText) screen.findViewById(emailId)).setText(email);
        ((EditText) screen.findViewById(R.id.confirm_email)).setText(email);
        screen.findViewById(R.id.continue_button).performClick();
    }

    @Test
    public void setupPutsTheDeviceUnderTheAdminWhoCanChangeTheirEmail() throws Exception {
        ActivityController<CallazaFamilyActivity> controller = Robolectric.buildActivity(CallazaFamilyActivity.class).setup();
        CallazaFamilyActivity family = controller.get();
        assertEquals(View.VISIBLE, family.disabledLayout.getVisibility());
        family.findViewById(R.id.set_up_callaza_family_button).performClick();

        CallazaFamilySetup1Activity setup1 = open(family, CallazaFamilySetup1Activity.class);
        enterEmails(setup1, R.id.email, ADMIN);
        CallazaFamilyUnlockActivity verify = open(setup1, CallazaFamilyUnlockActivity.class);
        enterCode(verify, await(() -> server.lastAccessCode(ADMIN)));
        assertTrue(verify.isFinishing());
        assertEquals(ADMIN, FamilyConfig.getInstance(app).adminEmail);

        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, MyDeviceAdminReceiver.class));
        CallazaFamilySetup2Activity setup2 = open(setup1, CallazaFamilySetup2Activity.class);
        assertTrue(setup2.isFinishing());
        controller.pause().resume();
        assertEquals(View.VISIBLE, family.enabledLayout.getVisibility());
        assertEquals(ADMIN, family.adminEmailView.getText().toString());

        // a new admin e-mail needs the code sent to the current one
        family.findViewById(R.id.edit_admin_email).performClick();
        CallazaFamilyChangeAdminEmailActivity change = open(family, CallazaFamilyChangeAdminEmailActivity.class);
        enterEmails(change, R.id.new_email, "second@family.example");
        CallazaFamilyUnlockActivity confirm = open(change, CallazaFamilyUnlockActivity.class);
        enterCode(confirm, await(() -> {
            String sent = server.lastAccessCode(ADMIN);
            return sent.equals(FamilyConfig.getInstance(app).accessCode) ? sent : null;
        }));
        assertTrue(change.isFinishing());
        AppState.reset();
        assertEquals("second@family.example", FamilyConfig.getInstance(app).adminEmail);
        assertTrue(FamilyConfig.getInstance(app).parentalControlEnabled);

        // turning family control off needs the admin's code too
        family.findViewById(R.id.callaza_family_switch).performClick();
        CallazaFamilyUnlockActivity off = open(family, CallazaFamilyUnlockActivity.class);
        enterCode(off, await(() -> server.lastAccessCode("second@family.example")));
        assertFalse(FamilyConfig.getInstance(app).parentalControlEnabled);
        assertEquals(View.VISIBLE, family.disabledLayout.getVisibility());
    }

    private MoreFragment moreTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MoreFragment more = new MoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        return more;
    }

    private CallazaFamilyUnlockActivity askedForCode(MoreFragment more) {
        more.rootView.findViewById(R.id.advanced_settings).performClick();
        return open(more.requireActivity(), CallazaFamilyUnlockActivity.class);
    }

    @Test
    public void lockedSettingsOpenOnlyWithTheCodeForFiveMinutes() throws Exception {
        FamilyConfig.getInstance(app).setAdminEmail(ADMIN, true, app);
        FamilyConfig.getInstance(app).setParentalControlEnabled(app, true, true);
        MoreFragment more = moreTab();
        Activity host = more.requireActivity();

        CallazaFamilyUnlockActivity unlock = askedForCode(more);
        String code = await(() -> server.lastAccessCode(ADMIN));
        enterCode(unlock, code.equals("000000") ? "000001" : "000000");
        assertFalse(unlock.isFinishing());
        assertNull(shadowOf(host).getNextStartedActivity());
        enterCode(unlock, code);
        assertTrue(unlock.isFinishing());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AdvancedSettingsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<AdvancedSettingsActivity> settings = Robolectric.buildActivity(AdvancedSettingsActivity.class, opened).setup();
        assertFalse(settings.get().isFinishing());

        // unlocked: the row opens at once, until five minutes have passed
        more.rootView.findViewById(R.id.advanced_settings).performClick();
        assertEquals(AdvancedSettingsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        FamilyUnlockManager.getInstance(app).lastUnlock = System.currentTimeMillis() - 5 * 60_000L - 1000;
        settings.pause().resume();
        assertTrue(settings.get().isFinishing());
        askedForCode(more);
    }

    @Test
    public void aCodeOlderThanTenMinutesIsRefused() throws Exception {
        FamilyConfig.getInstance(app).setAdminEmail(ADMIN, true, app);
        FamilyConfig.getInstance(app).setParentalControlEnabled(app, true, true);
        MoreFragment more = moreTab();
        CallazaFamilyUnlockActivity unlock = askedForCode(more);
        String code = await(() -> server.lastAccessCode(ADMIN));
        FamilyConfig.getInstance(app).codeGeneratedAt -= 10 * 60_000L + 1000;

        enterCode(unlock, code);
        assertTrue(unlock.isFinishing());
        assertNull(shadowOf(more.requireActivity()).getNextStartedActivity());
        assertTrue(FamilyUnlockManager.isUnlockExpired(app));
    }
}
