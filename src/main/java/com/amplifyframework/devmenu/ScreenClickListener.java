package com.amplifyframework.devmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleAccessActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleAppsActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleBarrierActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleTimeActivity;
import com.callaza.beta.activities.onboarding.GoodAndBadNewsActivity;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;
import com.callaza.beta.activities.onboarding.TryOutSettingUnblockedModeActivity;
import com.callaza.beta.activities.premium.GetPremiumActivity;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;

import app.callbacks.DialogClickListener;
import app.config.ScheduleDraft;
import app.core.Prefs;
import app.gate.AppUtils;
import app.link.ExtraParam;
import app.listeners.NotificationPermissionManager;
import app.onboarding.OnboardingNavigator;
import familydata.TagLinkFlow;

/**
 * Click handler of one button on many screens: kind picks what the button does, and screen must be
 * the activity that kind expects.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final Object screen;
    public final int kind;

    public ScreenClickListener(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (familyflow.FamilySetupClicks.handle(this.screen, this.kind, null)) return; // family setup screens number their own kinds
        Activity activity = (Activity) this.screen;
        switch (this.kind) {
            case 8: // unblock screen: back arrow
                activity.onBackPressed();
                return;
            case 9: // schedule parsing fault: got it; the fault is not shown again
                Prefs.remove(activity, "fault_with_schedule_parsing");
                openMain(activity);
                return;
            case 10: // light mode announcement: dismiss
                Prefs.putBoolean("shown_light_mode_announcement", true, activity);
                activity.finish();
                return;
            case 11: // no internet: try again from the screen underneath
            case 16: // explain different schedules: next
            case 17: // explain new home screen: next
            case 18: // explain time saved: back
                activity.finish();
                return;
            case 12: // schedules refactor: continue
                openMain(activity);
                return;
            case 13: { // first schedule: apps chosen
                CreateFirstScheduleAppsActivity appsActivity = (CreateFirstScheduleAppsActivity) activity;
                appsActivity.saveSelectedApps();
                Intent overview = new Intent(appsActivity, CreateFirstScheduleBarrierActivity.class);
                overview.putExtra("first_time_seeing_overview", true);
                appsActivity.startActivity(overview);
                return;
            }
            case 14: // first schedule: goal chosen, start setup; without a goal a message asks for one
                if (ScheduleDraft.getInstance().name == null) {
                    AppUtils.showToast(0, activity, activity.getString(R.string.choose_a_goal));
                    return;
                }
                activity.startActivity(new Intent(activity, CreateFirstScheduleTimeActivity.class));
                return;
            case 15: { // first schedule: time chosen
                CreateFirstScheduleTimeActivity timeActivity = (CreateFirstScheduleTimeActivity) activity;
                timeActivity.saveDraftTimes(timeActivity.startTimeView, timeActivity.endTimeView, timeActivity.dayStates);
                timeActivity.startActivity(new Intent(timeActivity, CreateFirstScheduleAccessActivity.class));
                return;
            }
            case 19: // good and bad news introduction: start with the bad news
                activity.startActivity(new Intent(activity, GoodAndBadNewsActivity.class));
                return;
            case 20: // tag pairing: skip; the code screen after it is told that this is onboarding
                if (PairCallazaTagActivity.originFromSettings) {
                    activity.finish();
                } else if (!TagLinkFlow.getInstance().leave(activity, false)) {
                    OnboardingNavigator.getInstance((AppCompatActivity) activity).navigateFromPage((AppCompatActivity) activity, new ExtraParam("is_onboarding", 2, true));
                }
                return;
            case 21: // overlay explanation: grant; the result comes back to the explanation screen
                NotificationPermissionManager.getInstance().requestOverlayPermission((AppCompatActivity) activity);
                return;
            case 22: // premium code during onboarding: skip, after confirming
                confirm(activity, R.string.skip_premium_code_title, R.string.skip_premium_code_explanation, 1);
                return;
            case 23: // try out unblocked mode: skip
                Prefs.putBoolean("tried_setting_full_mode", true, activity);
                TryOutSettingUnblockedModeActivity.triedFullMode = true;
                ((TryOutSettingUnblockedModeActivity) activity).openMainActivity();
                return;
            case 24: // tag paired: next, as with skip
                if (TagLinkFlow.getInstance().leave(activity, true)) {
                    return;
                }
                OnboardingNavigator.getInstance((AppCompatActivity) activity).navigateFromPage((AppCompatActivity) activity, new ExtraParam("is_onboarding", 2, true));
                return;
            case 25: // ask for premium: try premium
            case 28: // subscription ended: get premium again
                activity.startActivity(new Intent(activity, GetPremiumActivity.class));
                activity.finish();
                return;
            case 26: // premium offer during onboarding: skip, after confirming
                confirm(activity, R.string.skip_premium_title, R.string.skip_premium_explanation, 2);
                return;
            case 27: // premium screens: terms and conditions
                AppUtils.openUrl(activity, "https://www.appmaker.example/pages/terms-and-conditions/");
                return;
            case 29: // app limits: create a new limit
                activity.startActivity(new Intent(activity, CreateOrEditAppLimitActivity.class));
                return;
            case 30: // try out full mode (the older try-out screen): skip
                Prefs.putBoolean("tried_setting_full_mode", true, activity);
                TryOutSettingUnblockedModeActivity.triedFullMode = true;
                ((com.callaza.beta.activities.onboarding.TryOutSettingFullModeActivity) activity).openMainActivity();
                return;
            case 31: // try out unblocked mode (onboarding/individuals copy): skip
                Prefs.putBoolean("tried_setting_full_mode", true, activity);
                TryOutSettingUnblockedModeActivity.triedFullMode = true;
                ((com.callaza.beta.activities.onboarding.individuals.TryOutSettingUnblockedModeActivity) activity).openMainActivity();
                return;
            // Further kinds: add a case here.
            default:
                throw new IllegalArgumentException("Unknown click kind " + this.kind);
        }
    }

    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * OK runs the DialogClickListener action (1 premium code asked, 2 premium offer skipped).
     */
    public static void confirm(Activity activity, int title, int message, int action) {
        new AlertDialog.Builder(activity, R.style.CallazaDefaultDialogTheme)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(activity, action))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
