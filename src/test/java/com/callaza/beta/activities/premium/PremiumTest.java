package com.callaza.beta.activities.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.AskUserHasCallazaTagActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;
import com.callaza.beta.activities.onboarding.RedeemPremiumCodeActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.activities.settings.PremiumOverviewActivity;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;
import com.callaza.beta.testing.AppState;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.OwnershipType;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.Store;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.TestStoreProduct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.config.PremiumFromCodeConfig;
import app.config.SubscriptionConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.onboarding.OfferingsReceiver;
import app.onboarding.PurchaseCallback2;
import app.onboarding.PurchasesManager;
import stubs.server.StandInServer;

/** Premium: plans and purchase, subscription state, codes, trial and code status, overview. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private static final String EMAIL = "ann@example.com";
    private final Application ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        AppState.reset();
        shadowOf(ctx).grantPermissions(android.Manifest.permission.INTERNET);
        server = StandInServer.start(0);
        ApiClient.baseUrl = "http://localhost:" + server.port();
    }

    @After
    public void tearDown() {
        AppState.settle();
        server.stop();
    }

    @Test
    public void freeUserIsAskedForPremiumAndThePurchaseEndsWithTheSdkErrorUnpaid() throws Exception {
        signIn(false);
        ScheduleManager.getInstance().addSchedule(ctx, schedule("Work", true, "com.instagram.android"));
        CreateOrEditScheduleActivity editor = Robolectric.buildActivity(CreateOrEditScheduleActivity.class).setup().get();
        shadowOf(ctx).clearNextStartedActivities();

        editor.scheduleEnabledSwitch.performClick();
        assertFalse(editor.scheduleEnabledSwitch.isChecked());
        assertEquals(ctx.getString(R.string.toast_only_one_active_schedule_free_version), ShadowToast.getTextOfLatestToast());
        Activity ask = Robolectric.buildActivity(AskForPremiumActivity.class, next(AskForPremiumActivity.class)).setup().get();
        ask.findViewById(R.id.tryPremiumButton).performClick();
        GetPremiumActivity plans = Robolectric.buildActivity(GetPremiumActivity.class, next(GetPremiumActivity.class)).setup().get();

        int toasts = ShadowToast.shownToastCount();
        plans.yearlyLayout.performClick();
        assertFalse(plans.monthlyLayout.isEnabled());
        waitFor(() -> plans.yearlyLayout.isEnabled());
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // the error RevenueCat reported
        assertFalse(SubscriptionConfig.getInstance(ctx).checkAccess(ctx));
        assertFalse(Prefs.getBoolean(ctx, "CONFIG_PREMIUM"));
    }

    @Test
    public void offeredPlansShowPriceTrialAndYearlySaving() {
        new OfferingsReceiver(PurchasesManager.getInstance(ctx), null).onReceived(new Offerings(new Offering("default", "plans",
                new HashMap<>(), Arrays.asList(plan("callaza_subscription_monthly:p1m", "€4.99", 4_990_000L, Period.Unit.MONTH, "P1M"),
                plan("callaza_subscription_yearly:p1y", "€39.99", 39_990_000L, Period.Unit.YEAR, "P1Y"))), new HashMap<>()));

        GetPremiumActivity plans = Robolectric.buildActivity(GetPremiumActivity.class).setup().get();

        assertEquals("€4.99", text(plans.monthlyLayout, R.id.price_premium));
        assertEquals(ctx.getString(R.string.per_month), text(plans.monthlyLayout, R.id.time_subscription));
        assertEquals("14 " + ctx.getString(R.string.days_free_trial), text(plans.yearlyLayout, R.id.days_free_trial));
        assertEquals("Save 49%", text(plans.yearlyLayout, R.id.save_percentage_yearly));
    }

    @Test
    public void entitlementSetsAndClearsPremiumOnTheServerAndFiltersSchedules() throws Exception {
        signIn(true);
        ScheduleManager.getInstance().addSchedule(ctx, schedule("Work", true, "com.instagram.android"));
        ScheduleManager.getInstance().addSchedule(ctx, schedule("Evening", false, "com.a", "com.b", "com.c"));
        Activity screen = Robolectric.buildActivity(PremiumOverviewActivity.class).setup().get();
        PurchasesManager manager = PurchasesManager.getInstance(screen);
        shadowOf(ctx).clearNextStartedActivities();

        new PurchaseCallback2(manager, screen, 1).onReceived(customer(true));
        assertTrue(SubscriptionConfig.getInstance(ctx).checkAccess(ctx));
        assertEquals(2, ScheduleManager.getInstance().countActiveSchedules());
        next(MainActivity.class);
        waitFor(() -> server.hasPremium(EMAIL));

        new PurchaseCallback2(manager, screen, 1).onReceived(customer(false));
        assertFalse(SubscriptionConfig.getInstance(ctx).checkAccess(ctx));
        assertFalse(Prefs.getBoolean(ctx, "CONFIG_PREMIUM"));
        assertTrue(ScheduleManager.getInstance().findScheduleByName("Work").isActive());
        assertFalse(ScheduleManager.getInstance().findScheduleByName("Evening").isActive());
        waitFor(() -> !server.hasPremium(EMAIL));
        Activity ended = Robolectric.buildActivity(CallazaPremiumSubscriptionEndedActivity.class,
                next(CallazaPremiumSubscriptionEndedActivity.class)).setup().get();
        ended.findViewById(R.id.get_premium_again_button).performClick();
        next(GetPremiumActivity.class);
    }

    @Test
    public void premiumCodeIsRedeemedOnTheServerAndAnUnknownCodeRefused() throws Exception {
        signIn(true);
        server.addPremiumCode("FRIEND30", 30);
        Activity redeem = Robolectric.buildActivity(RedeemPremiumCodeSettingsActivity.class).setup().get();
        EditText code = redeem.findViewById(R.id.free_premium_code_input);

        code.setText("NOPE");
        redeem.findViewById(R.id.continue_button).performClick();
        waitFor(() -> "This code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SubscriptionConfig.getInstance(ctx).checkAccess(ctx));

        code.setText(" FRIEND30 ");
        redeem.findViewById(R.id.continue_button).performClick();
        waitFor(() -> SubscriptionConfig.getInstance(ctx).checkAccess(ctx));
        assertEquals(30, PremiumFromCodeConfig.getInstance(ctx).getDaysLeft());
        Activity left = Robolectric.buildActivity(PremiumFromCodeLeftSettingsActivity.class).setup().get();
        assertEquals("30", text(left, R.id.days_left));
    }

    @Test
    public void premiumCodeRedeemedDuringOnboardingGoesOnToTheFirstSchedule() throws Exception {
        Prefs.putBoolean("first_part_onboarding_finished", true, ctx);
        Prefs.putBoolean("tutorial_general", true, ctx);
        signIn(false);
        server.addPremiumCode("FRIEND45", 45);
        Robolectric.buildActivity(MainActivity.class).setup();
        // a tag owner who skips pairing comes to the code screen from the tag pages, not from MainActivity
        open(AskUserHasCallazaTagActivity.class).findViewById(R.id.button_yes).performClick();
        open(PairCallazaTagActivity.class).findViewById(R.id.button_skip).performClick();
        Activity redeem = open(RedeemPremiumCodeActivity.class);
        ((EditText) redeem.findViewById(R.id.redeem_code_input)).setText("FRIEND45");
        redeem.findViewById(R.id.redeem_button).performClick();
        waitFor(() -> SubscriptionConfig.getInstance(ctx).checkAccess(ctx));
        assertEquals(45, PremiumFromCodeConfig.getInstance(ctx).getDaysLeft());
        next(CreateFirstScheduleGoalActivity.class);
    }

    @Test
    public void trialFromTheServerEndsWithTheEndedScreen() throws Exception {
        for (String done : new String[]{"tutorial_general", "ASKED_HAS_CALLAZA_TAG", "onboarding_finished", "ASKED_PREMIUM_DURING_ONBOARDING",
                "shown_callaza_tag_introduction", "asked_user_info", "shown_battery_optimization", "shown_light_mode_announcement"}) {
            Prefs.putBoolean(done, true, ctx);
        }
        Prefs.putLong(3_600_000L, ctx, "avg_before_callaza");
        // installed now: from Robolectric's 1970 the Home tab's time-saved sum runs on into later tests
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).firstInstallTime = System.currentTimeMillis();
        Prefs.putBoolean("fetch_free_trial", true, ctx); // an earlier GET /free-trial failed
        String token = signIn(false);
        long started = System.currentTimeMillis() / 1000 - 10 * 86400;
        call("POST", "/free-trial", token, "{\"trial_started_utc\":" + started + ",\"free_trial_total_days\":7}");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> PremiumFromCodeConfig.getInstance(ctx).hasTrialEnded());
        assertFalse(Prefs.contains(ctx, "fetch_free_trial"));
        shadowOf(ctx).clearNextStartedActivities();

        main.pause().resume();
        next(CallazaPremiumSubscriptionEndedActivity.class);
        assertFalse(PremiumFromCodeConfig.getInstance(ctx).notifiedTrialAlmostEnding);
        assertFalse(SubscriptionConfig.getInstance(ctx).checkAccess(ctx));
    }

    @Test
    public void overviewShowsCodePremiumAndOpensEachPremiumScreen() {
        PremiumFromCodeConfig.getInstance(ctx).addPremiumDays(ctx, 10);
        Activity overview = Robolectric.buildActivity(PremiumOverviewActivity.class).setup().get();

        assertEquals(ctx.getString(R.string.you_re_on_premium_from_activation_code), text(overview, R.id.subscribedOrTrialTextView));
        int[] rows = {R.id.premium_from_code_overview, R.id.redeem_premium_code_premium_overview, R.id.get_premium};
        Class<?>[] screens = {PremiumFromCodeLeftSettingsActivity.class, RedeemPremiumCodeSettingsActivity.class, GetPremiumActivity.class};
        for (int i = 0; i < rows.length; i++) {
            overview.findViewById(rows[i]).performClick();
            next(screens[i]);
        }
    }

    // ---- helpers ----

    /** Signs up at the stand-in server and stores the user as the app's login does. */
    private String signIn(boolean configureNow) throws Exception {
        String token = new JSONObject(call("POST", "/user-new", null, "{\"email\":\"" + EMAIL + "\",\"password\":\"secret123\"}")).getString("token");
        User user = new User("Ann", EMAIL, token, 1);
        Prefs.saveUser(ctx, user);
        AppConfig.getInstance(ctx).setUser(user);
        if (configureNow) {
            PurchasesManager.getInstance(ctx);
        }
        return token;
    }

    private String call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(ApiClient.baseUrl + "/api/v1" + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void waitFor(BooleanSupplier condition) {
        AppState.waitFor(condition);
    }

    private Intent next(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(ctx).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return intent;
    }

    private Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    private static String text(Object holder, int id) {
        View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static Schedule schedule(String name, boolean active, String... apps) {
        return new Schedule(name, new boolean[]{true, true, true, true, true, false, false}, "09:00", "17:00",
                new ArrayList<>(Arrays.asList(apps)), active, 1000L, 3, 2);
    }

    private static Package plan(String id, String price, long micros, Period.Unit unit, String iso) {
        TestStoreProduct product = new TestStoreProduct(id, id, id, new Price(price, micros, "EUR"), new Period(1, unit, iso),
                new Period(2, Period.Unit.WEEK, "P2W"), null);
        return new Package(id, PackageType.CUSTOM, product, "default");
    }

    /** What RevenueCat reports for this user: the callaza_premium entitlement running or lapsed. */
    private static CustomerInfo customer(boolean active) throws Exception {
        Date now = new Date();
        Date expires = new Date(now.getTime() + (active ? 30 : -1) * 86_400_000L);
        EntitlementInfo premium = new EntitlementInfo("callaza_premium", active, active, PeriodType.NORMAL, now, now, expires,
                Store.PLAY_STORE, "callaza_subscription_monthly:p1m", null, false, null, null, OwnershipType.PURCHASED, new JSONObject());
        return new CustomerInfo(new EntitlementInfos(Collections.singletonMap("callaza_premium", premium)),
                Collections.singletonMap("callaza_subscription_monthly:p1m", expires), Collections.singletonMap("callaza_subscription_monthly:p1m", now),
                now, 3, now, EMAIL, null, now, new JSONObject("{\"subscriber\":{\"non_subscriptions\":{}}}"));
    }
}
