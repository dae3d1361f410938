/*
 * One dialog-button listener serving several screens. The action picks the behaviour, and target
 * must be the type that case expects, since each case casts it and a mismatch throws
 * ClassCastException. The actions cover declining the device-admin prompt, acknowledging the
 * premium-code and onboarding-premium dialogs, deleting the account, deleting an app limit,
 * marking a tag lost, and opening web pages. Action 6 chains into action 5 by passing this
 * listener itself as the new target.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.libversion.Analytics;
import app.barrier.fragment.QrBarrierFragment;
import app.barrier.model.AppLimit;
import app.barrier.model.AppRepository;
import app.barrier.model.DaoInsertTask;
import app.barrier.model.ItemsViewModel;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.core.ApiClient;
import app.core.FocusMode;
import app.core.Prefs;
import app.gate.AppUtils;
import app.onboarding.OnboardingNavigator;

import com.callaza.beta.R;
import com.callaza.beta.activities.AskDeviceAdminActivity;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.RedeemPremiumCodeActivity;
import com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity;
import com.callaza.beta.activities.settings.AccountActivity;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;
import com.callaza.beta.activities.settings.LostCallazaTagActivity;
import com.callaza.beta.local_db.AppDatabase;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * This is an activity or a fragment for most actions; for action 5 it is another
     * DialogClickListener whose own target is the lost-tag activity.
     */
    public final Object target;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;

        switch (action) {
            case 0:
                AskDeviceAdminActivity askDeviceAdminActivity = (AskDeviceAdminActivity) target;
                String str = "dont_ask_device_admin";

                askDeviceAdminActivity.getClass();

                // The flag is written before MainActivity is started; this activity is not
                // finished here and stays beneath it.
                Prefs.setFlag(str, askDeviceAdminActivity.getApplicationContext());

                Intent intent = new Intent(askDeviceAdminActivity, MainActivity.class);

                askDeviceAdminActivity.startActivity(intent);
                return;
            case 1:
                RedeemPremiumCodeActivity redeemPremiumCodeActivity = (RedeemPremiumCodeActivity) target;

                redeemPremiumCodeActivity.markPremiumCodeAsked();

                dialog.dismiss();
                return;
            case 2:
                AskForPremiumDuringOnboardingActivity askForPremiumDuringOnboardingActivity = (AskForPremiumDuringOnboardingActivity) target;

                OnboardingNavigator onboardingNavigator = OnboardingNavigator.getInstance(askForPremiumDuringOnboardingActivity);

                // The singleton's field and the stored preference are both set before
                // navigateFromPage is called, keeping the two in step.
                onboardingNavigator.askedPremiumDuringOnboarding = true;

                Prefs.putBoolean("ASKED_PREMIUM_DURING_ONBOARDING", true, askForPremiumDuringOnboardingActivity);

                OnboardingNavigator.getInstance(askForPremiumDuringOnboardingActivity).navigateFromPage(askForPremiumDuringOnboardingActivity);

                dialog.dismiss();
                return;
            case 3:
                AccountActivity accountActivity = (AccountActivity) target;

                // A 100-by-100 indeterminate spinner is shown while the request runs; if no view
                // with id layout is found, the request still goes out, just without the spinner.
                RelativeLayout relLayout = (RelativeLayout) accountActivity.findViewById(R.id.layout);

                ProgressBar progBar = new ProgressBar(accountActivity, null, android.R.attr.progressBarStyle);

                progBar.setIndeterminate(true);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);

                params.addRule(13);

                if(relLayout != null) relLayout.addView(progBar, params);


                // The callback receives this listener, the spinner and code 23; nothing in this
                // case removes the spinner.
                app.common.OfferingsRefreshCallback deleteAccountCallback = new app.common.OfferingsRefreshCallback(this, progBar, 23);

                Log.d("DeleteAccountServer", "Deleting account for user");

                String url = "https://api.acme.example/api/v1/user/delete-account";
                String tag = "DeleteAccountServer";
                // The delete request carries no parameters, so empty name and value arrays fill
                // the parallel-array call.
                String[] strArray = new String[0];
                Object[] objArray = new Object[0];

                ApiClient.sendRequestWithCallback(1, url, strArray, objArray, accountActivity, true, tag, true, null, deleteAccountCallback);
                return;
            case 4:
                CreateOrEditAppLimitActivity createOrEdit = (CreateOrEditAppLimitActivity) target;

                AppLimit appLimit = createOrEdit.appLimit;

                // Analytics are recorded from the limit before it is handed off: its days, its
                // time limit in minutes, the number of limited apps and the apps themselves.
                Analytics.getInstance(createOrEdit).track("app limit deleted",
                        new app.data.entity.AnalyticsParam("days", appLimit.days),
                        new app.data.entity.AnalyticsParam("time limit", appLimit.timeLimitMins),
                        new app.data.entity.AnalyticsParam("number of limited apps", createOrEdit.appLimit.appsLimited.size()),
                        new app.data.entity.AnalyticsParam("apps limited names", createOrEdit.appLimit.appsLimited)
                );

                ItemsViewModel itemsViewModel = createOrEdit.viewModel;

                // The single limit is wrapped in a one-element list, the form DaoInsertTask is
                // given.
                ArrayList<AppLimit> list = new ArrayList(Collections.singletonList(createOrEdit.appLimit));

                itemsViewModel.getClass();

                for(Object appLimit1 : list) {

                    Objects.toString(appLimit1);
                }

                AppRepository repository = itemsViewModel.repository;

                repository.getClass();

                // DaoInsertTask with code 8 goes to AppDatabase's write executor instead of
                // running here, so the database work may finish after the toast and back
                // navigation below.
                AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, list, 8));

                Analytics.getInstance(createOrEdit).increment("app limits deleted count", 1.0d);

                // The field is static, so its value outlives this activity instance.
                CreateOrEditAppLimitActivity.appLimitSaved = true;

                AppUtils.showToast(0, createOrEdit, createOrEdit.getString(R.string.app_limit_deleted));

                createOrEdit.onBackPressed();
                return;
            case 5:
                // Here target is the listener built in action 6, so the activity is two levels in:
                // first this listener's target, then that listener's target.
                AppUtils.openUrl((LostCallazaTagActivity) ((DialogClickListener) target).target,
                        "https://www.acme.example/products/acme-tag-only/");
                return;
            case 6:
                LostCallazaTagActivity lostCallazaTagActivity = (LostCallazaTagActivity) target;

                // The count is read, incremented and written back to both AppConfig and Prefs,
                // e.g. a stored 2 becomes 3 in both; appConfig.user must be set for the steps
                // below.
                int lostCallazaTagCount = AppConfig.getInstance(lostCallazaTagActivity).lostCallazaTagCount + 1;

                AppConfig appConfig = AppConfig.getInstance(lostCallazaTagActivity);

                appConfig.lostCallazaTagCount = lostCallazaTagCount;

                Prefs.putInt(lostCallazaTagCount, lostCallazaTagActivity, "LOST_CALLAZA_TAG_COUNT");

                Analytics.getInstance(lostCallazaTagActivity).track("lost callaza tag");
                // Confirmed: only now is the tag marked lost, in memory and in preferences.
                appConfig.user.setLostCallazaTag(true);
                Prefs.saveUser(lostCallazaTagActivity, appConfig.user);
                lostCallazaTagActivity.updateTagViews();

                // The cast assumes ScheduleManager holds an ArrayList. Every schedule with barrier
                // type 6 is switched to type 3, and isNotSchedule records whether any was
                // switched.
                ArrayList<Schedule> schedules = (ArrayList<Schedule>) ScheduleManager.getInstance().schedules;

                boolean isNotSchedule = false;

                for(Schedule schedule : schedules) {

                    if(schedule.getBarrierType() == 6) {

                        isNotSchedule = true;

                        schedule.setBarrierType(3);
                    }
                }

                // Schedules are saved only when at least one changed; either way a code-1 toast
                // tells the user which outcome occurred.
                if(isNotSchedule) {
                    AppUtils.showToast(1, lostCallazaTagActivity,
                            lostCallazaTagActivity.getString(R.string.toast_explanation_set_to_lost_tag));

                    ScheduleManager.getInstance().saveSchedules(lostCallazaTagActivity, true);
                } else {
                    AppUtils.showToast(1, lostCallazaTagActivity,
                            lostCallazaTagActivity.getString(R.string.toast_explanation_set_to_lost_tag_no_schedule_changed));
                }

                // A follow-up dialog offers a new tag. Its OK button runs action 5 with this
                // listener as target, which is how action 5 reaches the activity; Cancel only
                // closes it.
                new AlertDialog.Builder(lostCallazaTagActivity, R.style.CallazaDefaultDialogTheme)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(R.string.get_new_tag)
                        .setMessage(R.string.order_new_tag_explanation)
                        .setPositiveButton(lostCallazaTagActivity.getString(android.R.string.ok),
                                new DialogClickListener(this, 5))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();

                // Only the confirming dialog is dismissed; the follow-up dialog is separate and
                // stays open.
                dialog.dismiss();
                return;
            default:
                QrBarrierFragment qrBarrierFragment = (QrBarrierFragment) target;

                // requireContext throws IllegalStateException if the fragment is detached, whereas
                // getContext below would return null in that state.
                Context context = qrBarrierFragment.requireContext();

                AppUtils.openUrl(context, "http://acme.example/pages/qr");

                FocusMode.update(qrBarrierFragment.getContext(), true, true);

                Prefs.putBoolean("first_time_created", true, qrBarrierFragment.requireContext());
                return;
        }
    }
}
