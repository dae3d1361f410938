/*
 * Decides which onboarding screen opens next. navigateFromPage maps the calling activity's class
 * to an OnboardingPage, then chooses the next activity from that page, flags read from Prefs at
 * construction, AppConfig's tag setting and OnboardingGate. Many middle pages first let
 * routeToNextStep jump ahead to the notification permission, the premium offer, average usage or
 * the main screen, and use a fixed next screen only when it launches nothing. The singleton caches
 * the flags; setFirstTimeUsingApp is the only method here that changes one and writes it back to
 * Prefs.
 */
package app.onboarding;

import app.callaza.tasks.OnboardingGate;

import android.content.Context;
import android.content.Intent;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.authentication.LoginActivity;
import com.callaza.beta.activities.authentication.RegistrationActivity;
import com.callaza.beta.activities.onboarding.AskUserHasCallazaTagActivity;
import com.callaza.beta.activities.onboarding.AverageUsageBeforeCallazaActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleAppsActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleBarrierActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;
import com.callaza.beta.activities.onboarding.EstimateDailyScreenTimeActivity;
import com.callaza.beta.activities.onboarding.GoodAndBadNewsActivity;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;
import com.callaza.beta.activities.onboarding.RedeemPremiumCodeActivity;
import com.callaza.beta.activities.onboarding.TutorialActivity;
import com.callaza.beta.activities.onboarding.CallazaTagPairingSuccessfulActivity;
import com.callaza.beta.activities.onboarding.VitalPermissionActivity;
import com.callaza.beta.activities.onboarding.WelcomeToCallazaActivity;
import com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;
import app.config.SubscriptionConfig;
import app.core.Prefs;
import app.billing.ScheduleManager;
import app.link.ExtraParam;
import app.listeners.NotificationPermissionManager;

public final class OnboardingNavigator {
    /**
     * Built on the first getInstance call with that activity as context and kept in this static
     * field; later calls ignore their argument, so the flags reflect Prefs as of that first call.
     */
    public static OnboardingNavigator instance = null;
    public boolean askedPremiumCodeDuringOnboarding;
    /**
     * While false, routeToNextStep may still show the premium offer.
     */
    public boolean askedPremiumDuringOnboarding;
    public boolean firstPartOnboardingFinished;
    /**
     * Unlike the other flags it defaults to true when its key is absent. It chooses registration
     * over login on the first pages, and lets routeToNextStep return false while no schedule
     * exists.
     */
    public boolean firstTimeUsingApp;
    public boolean onboardingFinished;
    public boolean tutorialGeneral;

    public OnboardingNavigator(Context appContext) {
        this.firstTimeUsingApp = readFlag("first_time_using_app", true, appContext);
        this.askedPremiumDuringOnboarding = readFlag("ASKED_PREMIUM_DURING_ONBOARDING", false, appContext);
        this.askedPremiumCodeDuringOnboarding = readFlag("ASKED_PREMIUM_CODE_DURING_ONBOARDING", false, appContext);
        this.firstPartOnboardingFinished = readFlag("first_part_onboarding_finished", false, appContext);
        this.tutorialGeneral = readFlag("tutorial_general", false, appContext);
        this.onboardingFinished = readFlag("onboarding_finished", false, appContext);
    }

    /**
     * The default is used only when the key is absent; a stored false stays false even where the
     * default is true.
     */
    public static boolean readFlag(String key, boolean defaultValue, Context appContext) {
        return Prefs.contains(appContext, key) ? Prefs.getBoolean(appContext, key) : defaultValue;
    }

    public static OnboardingNavigator getInstance(AppCompatActivity activity) {
        if (instance == null) {
            instance = new OnboardingNavigator(activity);
        }
        return instance;
    }

    /**
     * killCurrentActivity clears the whole task and starts the target as its new root, so Back
     * cannot return to earlier onboarding screens; each ExtraParam is added under its key.
     */
    public static void launchActivity(AppCompatActivity appActivity, Class activity, boolean killCurrentActivity, ExtraParam... extraParams) {
        Intent intent = new Intent(appActivity, activity);
        if (killCurrentActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        for (ExtraParam extra : extraParams) {
            intent.putExtra(extra.key, extra.value);
        }
        appActivity.startActivity(intent);
    }

    public static void open(AppCompatActivity appActivity, Class activity, boolean killCurrentActivity, ExtraParam... extraParams) {
        launchActivity(appActivity, activity, killCurrentActivity, extraParams);
    }

    /**
     * Throws IllegalArgumentException when called from an activity not mapped below. extraParams
     * reach only the activity launched here directly, never the screens routeToNextStep opens.
     */
    public final void navigateFromPage(AppCompatActivity appActivity, ExtraParam... extraParams) {
        // Classes are compared exactly, so a subclass of a listed activity is not recognised.
        Class startFromPageClass = appActivity.getClass();
        OnboardingPage startFromPage = null;
        if (startFromPageClass == WelcomeToCallazaActivity.class) {
            startFromPage = OnboardingPage.WELCOME;
        } else if (startFromPageClass == GoodAndBadNewsActivity.class) {
            startFromPage = OnboardingPage.ESTIMATE_SCREEN_TIME_GOOD_BAD_NEWS;
        } else if (startFromPageClass == RegistrationActivity.class || startFromPageClass == LoginActivity.class) {
            startFromPage = OnboardingPage.AUTHENTICATION;
        } else if (startFromPageClass == TutorialActivity.class) {
            startFromPage = OnboardingPage.HOW_IT_WORKS;
        } else if (startFromPageClass == PairCallazaTagActivity.class) {
            startFromPage = OnboardingPage.PAIR_TAG;
        } else if (startFromPageClass == AskUserHasCallazaTagActivity.class) {
            startFromPage = OnboardingPage.ASKED_TAG;
        } else if (startFromPageClass == CallazaTagPairingSuccessfulActivity.class) {
            startFromPage = OnboardingPage.TAG_PAIRED;
        } else if (startFromPageClass == AskForPremiumDuringOnboardingActivity.class) {
            startFromPage = OnboardingPage.ASK_PREMIUM;
        } else if (startFromPageClass == RedeemPremiumCodeActivity.class) {
            startFromPage = OnboardingPage.REDEEM_CODE;
        } else if (startFromPageClass == VitalPermissionActivity.class) {
            startFromPage = OnboardingPage.PERMISSIONS;
        } else if (startFromPageClass == AverageUsageBeforeCallazaActivity.class) {
            startFromPage = OnboardingPage.SET_AVERAGE_USAGE;
        } else if (startFromPageClass == CreateFirstScheduleBarrierActivity.class) {
            startFromPage = OnboardingPage.CREATE_FIRST_SCHEDULE_DONE;
        } else {
            throw new IllegalArgumentException("Unknown onboarding page class provided: " + startFromPageClass);
        }


        switch(startFromPage) {
            // First-time users go to the screen-time estimate with the task cleared; returning
            // users go to login and keep this screen on the back stack.
            case WELCOME:
                if (this.firstTimeUsingApp) {
                    launchActivity(appActivity, EstimateDailyScreenTimeActivity.class, true,extraParams);
                } else {
                    launchActivity(appActivity, LoginActivity.class, false,extraParams);
                }
                break;
            case ESTIMATE_SCREEN_TIME_GOOD_BAD_NEWS:
                if (this.firstTimeUsingApp) {
                    launchActivity(appActivity, RegistrationActivity.class, true,extraParams);
                } else {
                    launchActivity(appActivity, LoginActivity.class, false,extraParams);
                }
                break;
            // In this case and the next four, routeToNextStep runs with justCheck false and
            // returns false only for a first-time user with no schedules; only then does the fixed
            // next screen open. The fixed order is authentication, tutorial, tag question; the tag
            // screens lead to code redemption, then the first schedule goal. The premium offer
            // leads to choosing the first schedule's apps.
            case HOW_IT_WORKS:
                if (!this.routeToNextStep(appActivity, false)) {
                    launchActivity(appActivity, AskUserHasCallazaTagActivity.class, true,extraParams);
                }
                break;
            case AUTHENTICATION:
                if (!this.routeToNextStep(appActivity, false)) {
                    launchActivity(appActivity, TutorialActivity.class, true,extraParams);
                }
                break;
            case TAG_PAIRED:
            case PAIR_TAG:
                if (!this.routeToNextStep(appActivity, false)) {
                    launchActivity(appActivity, RedeemPremiumCodeActivity.class, true,extraParams);
                }
                break;
            case REDEEM_CODE:
                if (!this.routeToNextStep(appActivity, false)) {
                    launchActivity(appActivity, CreateFirstScheduleGoalActivity.class, false,extraParams);
                }
                break;
            case ASK_PREMIUM:
                if (!this.routeToNextStep(appActivity, false)) {
                    launchActivity(appActivity, CreateFirstScheduleAppsActivity.class, false,extraParams);
                }
                break;
            // The average-usage page always ends onboarding at the main screen without consulting
            // routeToNextStep.
            case SET_AVERAGE_USAGE:
                launchActivity(appActivity, MainActivity.class, true,extraParams);
                break;
            // Users who own a tag go to pairing; others skip straight to creating their first
            // schedule goal.
            case ASKED_TAG:
                Class requiredActivity;
                if (!AppConfig.getInstance(appActivity).userHasCallazaTag) {
                    requiredActivity = CreateFirstScheduleGoalActivity.class;
                } else {
                    requiredActivity = PairCallazaTagActivity.class;
                }
                launchActivity(appActivity, requiredActivity, true,extraParams);
                break;
            // After permissions or the first schedule, the main screen opens only once
            // OnboardingGate reports completion; otherwise the average-usage screen comes next.
            case PERMISSIONS:
            case CREATE_FIRST_SCHEDULE_DONE:
                OnboardingGate onboardingGate = OnboardingGate.getInstance();
                launchActivity(appActivity, OnboardingGate.isComplete(appActivity) ? MainActivity.class : AverageUsageBeforeCallazaActivity.class, true,extraParams);
                break;
            // Reached only if OnboardingPage gains a value that has no case here.
            default:
                throw new IllegalArgumentException("Unknown origin page given: " + startFromPage);
        }

    }

    /**
     * Updates the cached field and Prefs together, so a new instance built later reads the same
     * value.
     */
    public final void setFirstTimeUsingApp(Context appContext, boolean firstTimeUsingApp) {
        this.firstTimeUsingApp = firstTimeUsingApp;
        Prefs.putBoolean("first_time_using_app", firstTimeUsingApp, appContext);
    }

    /**
     * justCheck suppresses only the final MainActivity launch; the permission, premium and
     * average-usage screens still open when their step is unmet.
     */
    public final boolean continueOnboarding(AppCompatActivity appActivity, boolean justCheck) {
        return routeToNextStep(appActivity, justCheck);
    }

    /**
     * Launches the first unmet step in order (notification permission, premium offer, average
     * usage, main screen) and returns true. It returns false without launching for a first-time
     * user with no schedules, or with justCheck once every step is done.
     */
    public final boolean routeToNextStep(AppCompatActivity appActivity, boolean justCheck) {
        // Such a user is left to the caller's fixed next screen.
        if (this.firstTimeUsingApp && ((ArrayList) ScheduleManager.getInstance().schedules).isEmpty()) {
            return false;
        }

        NotificationPermissionManager notificationPermissionManager = NotificationPermissionManager.getInstance();
        if (!NotificationPermissionManager.hasPermission(appActivity)) {
            launchActivity(appActivity, VitalPermissionActivity.class, true);
        } else if (AppConfig.getInstance(appActivity).installVersionCode >= 243 && !SubscriptionConfig.getInstance(appActivity).checkAccess(appActivity) && !this.askedPremiumDuringOnboarding) {
            launchActivity(appActivity, AskForPremiumDuringOnboardingActivity.class, true);
        } else {
            OnboardingGate onboardingGate = OnboardingGate.getInstance();
            if (!OnboardingGate.isComplete(appActivity)) {
                launchActivity(appActivity, AverageUsageBeforeCallazaActivity.class, true);
            } else {
                // With justCheck, a finished onboarding returns false instead of opening the main
                // screen.
                if (justCheck) {
                    return false;
                }

                launchActivity(appActivity, MainActivity.class, true);
            }
        }

        return true;
    }
}
