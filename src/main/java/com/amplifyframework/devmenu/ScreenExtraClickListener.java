package com.amplifyframework.devmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;
import com.callaza.beta.activities.onboarding.TryOutSettingUnblockedModeActivity;
import com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;
import com.google.gson.Gson;
import com.revenuecat.purchases.PurchasesErrorCode;

import app.adapters.MultiTypeScheduleAdapter;
import app.barrier.model.AppLimit;
import app.core.ApiClient;
import app.core.Prefs;
import app.core2.Registry;
import app.gate.AppUtils;
import app.onboarding.OnboardingNavigator;
import app.onboarding.PurchaseListener;
import app.onboarding.PurchasesManager;
import dialogs.PromptDialog;

/**
 * Click handler that needs one more object than the screen (a view, a package name, an intent...):
 * kind picks what the button does and fixes the types of screen and extra.
 */
public final class ScreenExtraClickListener implements View.OnClickListener, PurchaseListener {
    public final Object screen;
    public final int kind;
    public final Object extra;

    public ScreenExtraClickListener(Object screen, int kind, Object extra) {
        this.screen = screen;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        if (familyflow.FamilySetupClicks.handle(this.screen, this.kind, this.extra)) return; // family setup screens number their own kinds
        switch (this.kind) {
            case 1: { // first schedule goal: the goals act as one radio group
                CreateFirstScheduleGoalActivity activity = (CreateFirstScheduleGoalActivity) this.screen;
                for (RadioButton goalButton : activity.goalButtons) {
                    if (goalButton != null && goalButton != this.extra) {
                        goalButton.setChecked(false);
                    }
                }
                return;
            }
            case 2: // premium code during onboarding: redeem
            case 5: // premium code in settings: redeem
                redeemCode((AppCompatActivity) this.screen, ((EditText) this.extra).getText().toString().trim());
                return;
            case 3: { // try out unblocked mode: open the chosen distracting app
                Activity activity = (Activity) this.screen;
                Prefs.putBoolean("tried_setting_full_mode", true, activity);
                TryOutSettingUnblockedModeActivity.triedFullMode = true;
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage((String) this.extra);
                if (launch != null) {
                    activity.startActivity(launch);
                }
                activity.finish();
                return;
            }
            case 4: { // premium offer during onboarding: start the yearly subscription
                ((Button) this.extra).setEnabled(false);
                ((AskForPremiumDuringOnboardingActivity) this.screen).startPurchase("callaza_subscription_yearly:p1y", this);
                return;
            }
            case 6: // settings row: open its screen
                ((Activity) this.screen).startActivity((Intent) this.extra);
                return;
            case 7: { // app limit row: edit that limit
                Context context = ((MultiTypeScheduleAdapter) this.screen).getContext();
                Intent intent = new Intent(context, CreateOrEditAppLimitActivity.class);
                intent.putExtra("APP_LIMIT_TO_EDIT", new Gson().toJson((AppLimit) this.extra));
                context.startActivity(intent);
                return;
            }
            case 8: { // not enjoying the app: send feedback by e-mail
                Context context = (Context) this.extra;
                AppUtils.sendSupportEmail(context, context.getString(R.string.feedback_email_subject), "");
                ((PromptDialog) this.screen).dialog.dismiss();
                return;
            }
            // Further kinds: add a case here.
            default:
                throw new IllegalArgumentException("Unknown click kind " + this.kind);
        }
    }

    /**
     * The reply {free_days} is handled by Registry; during onboarding it then marks the code as
     * asked and moves on.
     */
    public final void redeemCode(AppCompatActivity activity, String code) {
        RelativeLayout layout = activity.findViewById(R.id.layout);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        ApiClient.showProgressBar(progressBar, layout);
        Object onboardingHolder = this.kind == 2 ? new androidx.camera.core.impl.LoadCompletedCallback(activity, 2) : null;
        ApiClient.sendRequest(1, "https://api.backend.example/api/v1/premium-code", new String[]{"code"}, new Object[]{code},
                activity, true, "PremiumCodeActivationServer", true, null,
                new Registry(layout, progressBar, activity, onboardingHolder));
    }

    @Override
    public final void onResult(String msg, boolean success) {
        AskForPremiumDuringOnboardingActivity activity = (AskForPremiumDuringOnboardingActivity) this.screen;
        ((Button) this.extra).setEnabled(true);
        if (success) {
            OnboardingNavigator.getInstance(activity).askedPremiumDuringOnboarding = true;
            Prefs.putBoolean("ASKED_PREMIUM_DURING_ONBOARDING", true, activity);
            OnboardingNavigator.getInstance(activity).navigateFromPage(activity);
        }
    }

    @Override
    public final void onPurchaseError(PurchasesErrorCode code, String msg) {
        ((Button) this.extra).setEnabled(true);
        PurchasesManager.showPurchaseError((AskForPremiumDuringOnboardingActivity) this.screen, code, msg);
    }
}
