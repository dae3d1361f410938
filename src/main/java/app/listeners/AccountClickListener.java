/*
 * Turns clicks on the account screen into log out, password reset or account deletion, chosen by
 * the action number given at construction. Log out first checks whether the schedule barrier must
 * be passed. The static logOut then resets user, onboarding, premium, family and schedule state,
 * both in memory and in Prefs. It also signs out of OneSignal, RevenueCat and Mixpanel, then
 * restarts at registration with a cleared task.
 */
package app.listeners;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.revenuecat.purchases.Purchases;
import com.callaza.beta.R;
import com.callaza.beta.activities.authentication.RegistrationActivity;
import com.callaza.beta.activities.settings.AccountActivity;

import java.util.ArrayList;

import app.libversion.Analytics;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.config.ScheduleEditingUnlock;
import app.config.PremiumFromCodeConfig;
import app.config.FamilyConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.gate.AppUtils;
import app.onboarding.OnboardingNavigator;
import app.onboarding.PurchaseCallback2;
import app.onboarding.PurchasesManager;
import com.onesignal.OneSignal;
import app.server.ImageHolder;
import dialogs.PromptDialog;

/**
 * Handles button clicks in the account management screen.
 *
 * action 0 — log out. When log out is blocked while focus mode is on and
 *            the barrier has not been passed, the barrier is shown instead.
 * action 1 — reset password by opening the reset page.
 * other    — delete account. With parental control enabled a prompt is
 *            shown first, otherwise the delete dialog opens directly.
 */
public final class AccountClickListener implements View.OnClickListener {
    /**
     * Screen this listener acts on; it also serves as the Context for every config lookup.
     */
    public final AccountActivity activity;
    public final int action;

    public AccountClickListener(AccountActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                onLogOutClick();
                return;
            case 1:
                AppUtils.openUrl(this.activity, "https://www.callaza.com/pages/reset-password/");
                return;
            default:
                if (FamilyConfig.getInstance(this.activity).parentalControlEnabled) {
                    new PromptDialog(this.activity, (RelativeLayout) this.activity.findViewById(R.id.layout), new ImageHolder(this.activity, 28));
                    return;
                }
                this.activity.showDeleteAccountDialog();
                return;
        }
    }

    private void onLogOutClick() {
        AccountActivity activity = this.activity;
        // The barrier is shown only when all three conditions hold: the log-out flag is set, focus
        // mode is on, and schedule editing is not unlocked. If any one is false, the user is
        // logged out at once.
        if (AppConfig.getInstance(activity).fullModeForLogOut && FocusMode.isFocusModeEnabled(activity)
                && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
            AppUtils.showBarrierForSchedule(activity);
            return;
        }
        logOut(activity);
    }

    /**
     * Logs the user out on this device and opens registration; also run after the account was
     * deleted.
     */
    public static void logOut(AccountActivity activity) {
        AppConfig config = AppConfig.getInstance(activity);
        // Clears both the user held in memory and the persisted User setting.
        config.setUser(null);
        Prefs.removeSetting(activity, "User");
        // Each flag below is changed twice, on the config object and under its Prefs key, so the
        // in-memory and stored values agree.
        config.logOutSso = true;
        Prefs.writeBoolean("LOG_OUT_SSO", true, activity);
        config.setUserHasCallazaTag(activity, false, true);
        config.askedHasCallazaTag = false;
        Prefs.writeBoolean("ASKED_HAS_CALLAZA_TAG", false, activity);
        config.addedToCallazaTagUsersMailerLite = false;
        Prefs.writeBoolean("ADDED_TO_CALLAZA_TAG_USERS_MAILER_LITE", false, activity);
        // Turns settings blocking off, with the same two trailing true arguments that
        // BlockAppsManager.setSettingsBlocked passes.
        config.setBlockSettings(activity, false, true, true);
        config.fullModeForScheduleCreation = false;
        Prefs.writeBoolean("FULL_MODE_FOR_SCHEDULE_CREATION", false, activity);
        OnboardingNavigator onboardingNavigator = OnboardingNavigator.getInstance(activity);
        onboardingNavigator.tutorialGeneral = false;
        Prefs.writeBoolean("tutorial_general", false, activity);
        onboardingNavigator.askedPremiumCodeDuringOnboarding = false;
        Prefs.writeBoolean("ASKED_PREMIUM_CODE_DURING_ONBOARDING", false, activity);
        onboardingNavigator.askedPremiumDuringOnboarding = false;
        Prefs.writeBoolean("ASKED_PREMIUM_DURING_ONBOARDING", false, activity);
        PremiumFromCodeConfig instance = PremiumFromCodeConfig.getInstance(activity);
        // Premium days are set to 0 and the trial start to -1.
        instance.savePremiumDays(activity, 0, true, false);
        instance.startPremiumTrial(activity, -1L, true);
        instance.notifiedTrialEnded = false;
        Prefs.writeBoolean("notified_trial_ended", false, activity);
        instance.notifiedTrialAlmostEnding = false;
        Prefs.writeBoolean("notified_trial_almost_ending", false, activity);
        FamilyConfig.getInstance(activity).setParentalControlEnabled(activity, false, true);
        // The schedule list is replaced with a new empty list and then saved, so the empty list is
        // what gets persisted.
        ScheduleManager.getInstance().schedules = new ArrayList<>();
        ScheduleManager.getInstance().saveSchedules(activity, false);
        OneSignal.logout();
        PurchasesManager purchasesManager = PurchasesManager.getInstance(activity);
        // Logs out of RevenueCat asynchronously. PurchaseCallback2 with mode 0 handles the result.
        Purchases.getSharedInstance().logOut(new PurchaseCallback2(purchasesManager, activity, 0));
        Log.d("UserAuthentication", "OneSignal logged out");
        Analytics.getInstance(activity).logEvent("logged out");
        Analytics.getInstance(activity).increment("logged out count", 1.0);
        Analytics analytics = Analytics.getInstance(activity);
        // The ANALYTICS_INITIALIZED setting is removed before the Mixpanel reset below.
        Prefs.removeSetting(activity, "ANALYTICS_INITIALIZED");

        // Clears the stored identity, then identifies as a fresh anonymous id and flushes queued
        // events.
        ((MixpanelAPI) analytics.target).reset();

        Intent intent = new Intent(activity, RegistrationActivity.class);
        // NEW_TASK is needed because the start goes through the application context. CLEAR_TASK
        // drops the whole back stack, including this account screen, so Back cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
}
