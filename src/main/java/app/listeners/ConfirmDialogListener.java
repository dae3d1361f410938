/*
 * Runs the positive action of a confirmation dialog for one of three settings screens, chosen by
 * the case id. The target and payload are cast to the types each case expects, so pairing an id
 * with the wrong activity throws ClassCastException. Case 0 applies a chosen barrier and records
 * that the tag question was answered. Case 1 deletes a schedule and leaves the screen. Any other
 * id starts emergency mode: it sets flags, starts the timer and a five-minute countdown, unblocks
 * every schedule and refreshes focus mode.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;
import com.callaza.beta.model.BarrierViewHolder;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.Date;

import app.libversion.Analytics;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.gate.AppUtils;
import app.onboarding.BlockedModeManager;
import app.util.EmergencyModeTimer;
import dialogs.PurchaseAnalyticsHandler;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int caseId;

    public final BaseSettingsActivity target;

    public final Object payload;

    /**
     * The payload type depends on caseId. It is a BarrierViewHolder for 0, a Schedule (possibly
     * null) for 1, and a preference key String for any other id.
     */
    public ConfirmDialogListener(final BaseSettingsActivity target, final Object payload, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (caseId) {
            case 0 -> {
                final BarrierConfigActivity activity = (BarrierConfigActivity) this.target;
                BarrierViewHolder holder = (BarrierViewHolder) this.payload;
                activity.selectBarrier(holder);
                // The asked flag is set both on the in-memory config and in prefs under
                // ASKED_HAS_CALLAZA_TAG, so later reads from either source agree.
                AppConfig.getInstance(activity).setUserHasCallazaTag(activity, true, true);
                AppConfig.getInstance(activity).askedHasCallazaTag = true;
                app.core.Prefs.setBoolean("ASKED_HAS_CALLAZA_TAG", true, activity);
            }
            case 1 -> {

                final CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) this.target;
                Schedule schedule = (Schedule) this.payload;
                // A null schedule shows a generic error toast instead of deleting. Either way the
                // screen closes afterward.
                if (schedule != null) {
                    ScheduleManager.getInstance().deleteSchedule(schedule, activity, true);
                    Analytics.getInstance(activity).logScheduleEvent("schedule deleted", schedule);
                    AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.toast_schedule_deleted));
                } else {
                    AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.error_something_went_wrong_try_again));
                }
                activity.onBackPressed();

            }
            default -> {
                final EmergencyModeSettingsActivity activity = (EmergencyModeSettingsActivity) this.target;
                String key = (String) this.payload;
                PurchaseAnalyticsHandler.getInstance(activity).logEvent("emergency_mode_started", null, null);
                // The preference key passed in as payload is set to true before any of the
                // emergency state below.
                Prefs.setBoolean(key, true, activity.getApplicationContext());
                // The static flag and start time are set before the timer starts, so code
                // reading them sees emergency mode as already active.
                EmergencyModeSettingsActivity.emergencyActive = true;
                EmergencyModeSettingsActivity.lastStartMillis = System.currentTimeMillis();
                // The timer thread ends emergency mode after five minutes.
                new EmergencyModeTimer(new BlockAppsManager(activity, 1), activity).start();
                AppConfig.getInstance(activity).askedHomeAppUsage = true;
                // Every schedule the manager currently holds is added to the unblocked list, and
                // focus mode is refreshed so the change takes effect.
                UnblockedSchedules.getInstance(activity).addUnblocked(activity, (ArrayList) ScheduleManager.getInstance().schedules);
                FocusMode.refresh(activity, true, false);
                BlockedModeManager blockedModeManager = BlockedModeManager.getInstance(activity);
                Log.d("SetBackToBlockedModeManager", "Emergency Mode unblocking started: " + new Date());
                // The assignment stores the start time on the manager and persists that same
                // value, so memory and prefs hold an identical timestamp.
                Prefs.setLong(blockedModeManager.emergencyUnblockingStarted = System.currentTimeMillis(), activity, "emergency_unblocking_started_storage");
                // five minutes
                activity.startCountdown(300000L);
                Analytics.getInstance(activity).logEvent("set to emergency mode");
            }
        }}
}
