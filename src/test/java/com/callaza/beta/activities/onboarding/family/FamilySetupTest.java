package com.callaza.beta.activities.onboarding.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.CallazaTagReadActivity;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.CallazaTagPairingSuccessfulActivity;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;
import com.callaza.beta.activities.settings.CallazaFamilyTest;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;
import com.callaza.beta.model.ChildAccount;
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
import org.robolectric.shadows.ShadowToast;

import app.billing.ScheduleManager;
import app.config.ScheduleDraft;
import app.core.ApiClient;
import familydata.FamilyManager;
import stubs.server.StandInServer;

/** The parent's family setup, screen by screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FamilySetupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
        CallazaFamilyTest.signIn(server, app);
    }

    @After
    public void tearDown() {
        AppState.settle();
        server.stop();
    }

    /** The screen {@code from} opened next, started with the app's own intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The screen that was opened at once (no server call before it). */
    private static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = CallazaFamilyTest.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parentSetsUpTheChildsDevice() throws Exception {
        WelcomeToCallazaFamilyActivity welcome = Robolectric.buildActivity(WelcomeToCallazaFamilyActivity.class).setup().get();
        click(welcome, R.id.get_started_button);
        StartSetupFamilyActivity start = next(welcome, StartSetupFamilyActivity.class);

        // the server lists no family subscription: the parent is told so, also after a refresh
        FamilySubscriptionNotFoundActivity notFound = next(start, FamilySubscriptionNotFoundActivity.class);
        click(notFound, R.id.refresh_button);
        CallazaFamilyTest.await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(notFound.getString(R.string.no_family_subscription_found_yet), ShadowToast.getTextOfLatestToast());
        // once the parent has a family subscription, a refresh closes the screen
        server.addFamilySubscription("ann@family.example");
        click(notFound, R.id.refresh_button);
        AppState.settle();
        assertTrue(notFound.isFinishing());

        click(start, R.id.start_setup_button);
        SelectChildAccountActivity select = next(start, SelectChildAccountActivity.class);
        CallazaFamilyTest.await(() -> FamilyManager.getInstance().loaded ? true : null);
        click(select, R.id.btn_create_new_child_account);
        CreateNewChildAccountActivity create = next(select, CreateNewChildAccountActivity.class);
        ((EditText) create.findViewById(R.id.child_first_name)).setText("Lucas");
        ((EditText) create.findViewById(R.id.child_birth_year)).setText("2014");
        click(create, R.id.save_button);

        RegisterDeviceWithChildAccountActivity register = next(create, RegisterDeviceWithChildAccountActivity.class);
        ((EditText) register.findViewById(R.id.device_name)).setText("Lucas' phone");
        click(register, R.id.save_and_continue_button);
        DeviceRegisteredActivity registered = next(register, DeviceRegisteredActivity.class);
        assertTrue(((TextView) registered.findViewById(R.id.registration_successful_text)).getText().toString()
                .startsWith("Lucas' phone " + registered.getString(R.string.is_registered_for) + " Lucas"));

        // the child now stands in the list
        select = Robolectric.buildActivity(SelectChildAccountActivity.class).setup().get();
        LinearLayout children = select.findViewById(R.id.child_account_buttons_layout);
        assertEquals("Lucas", ((TextView) children.getChildAt(0)).getText().toString());

        click(registered, R.id.continue_button);
        AskOwnsTagActivity ownsTag = next(registered, AskOwnsTagActivity.class);
        click(ownsTag, R.id.yes_button);
        AskLinkTagToDeviceActivity linkTag = next(ownsTag, AskLinkTagToDeviceActivity.class);
        // leaving the pairing screen, by back or by skip, returns to the question
        click(linkTag, R.id.link_tag_button);
        opened(PairCallazaTagActivity.class).onBackPressed();
        click(opened(AskLinkTagToDeviceActivity.class), R.id.link_tag_button);
        click(opened(PairCallazaTagActivity.class), R.id.button_skip);
        click(opened(AskLinkTagToDeviceActivity.class), R.id.link_tag_button);
        // the scanned tag pairs, and the setup goes on
        opened(PairCallazaTagActivity.class);
        Robolectric.buildActivity(CallazaTagReadActivity.class, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)).setup();
        click(opened(CallazaTagPairingSuccessfulActivity.class), R.id.next_button);
        GrantPermissionsIntroActivity intro = opened(GrantPermissionsIntroActivity.class);
        click(intro, R.id.grant_permissions_button);

        // permissions one by one: usage access, overlay, device admin, notifications (skipped), battery
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, MyDeviceAdminReceiver.class));
        FamilyPermissionActivity permissions = next(intro, FamilyPermissionActivity.class);
        assertEquals(permissions.getString(R.string.family_permission_notifications_header), permissions.permissionHeader.getText().toString());
        click(permissions, R.id.dont_grant_permission_button);
        SetUpBatteryOptimizationFamily battery = next(permissions, SetUpBatteryOptimizationFamily.class);
        click(battery, R.id.setup_complete_button);
        permissions = next(battery, FamilyPermissionActivity.class);
        AllPermissionsSuccessActivity success = next(permissions, AllPermissionsSuccessActivity.class);
        // the permission screen moves on once, and closes
        assertNull(shadowOf(permissions).getNextStartedActivity());
        assertTrue(permissions.isFinishing());

        click(success, R.id.continue_button);
        CreateFirstScheduleTimeFamilyActivity time = next(success, CreateFirstScheduleTimeFamilyActivity.class);
        assertTrue(((TextView) time.findViewById(R.id.title)).getText().toString().contains("Lucas' "));
        click(time, R.id.next_button);
        CreateFirstScheduleAppsFamilyActivity apps = next(time, CreateFirstScheduleAppsFamilyActivity.class);
        click(apps, R.id.save_schedule_button);
        started(apps, MainActivity.class);
        assertEquals(1, ((java.util.List<?>) ScheduleManager.getInstance().schedules).size());
    }

    /** Times picked on the schedule's time screen stay when it resumes (Home and back), and Next keeps them. */
    @Test
    public void pickedTimesStayWhenTheTimeScreenResumes() throws Exception {
        FamilyManager.getInstance().setCurrentChild(app, new ChildAccount(new JSONObject("{\"id\":1,\"first_name\":\"Lucas\",\"birth_year\":2014}")));
        ActivityController<CreateFirstScheduleTimeFamilyActivity> controller =
                Robolectric.buildActivity(CreateFirstScheduleTimeFamilyActivity.class).setup();
        CreateFirstScheduleTimeFamilyActivity time = controller.get();
        click(time, R.id.startTimeLayout);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        controller.pause().stop().restart().start().resume();
        click(time, R.id.next_button);
        assertEquals("08:00", ScheduleDraft.getInstance().startTime);
    }
}
