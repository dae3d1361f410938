/*
 * Reacts to charger connect and disconnect only while a barrier-type-7 schedule is current.
 * Connecting marks FocusMode as charging, records analytics and adds the current type-7 schedules
 * to UnblockedSchedules. Disconnecting clears the flag and removes those schedules again. Both
 * paths then refresh the MainActivity held by MainActivityObserver so its flag and view model
 * reflect the new blocked state.
 */
package receivers;

import app.libversion.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.camera.core.impl.HiddenNotificationStore;

import app.callbacks.MainActivityObserver;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.Schedule;

import app.core.FocusMode;

import java.util.ArrayList;

import modes.ModeChangeHandler;

import app.billing.ScheduleManager;

/**
 * BroadcastReceiver for registering to listen for system power change events.
 */
public final class PowerChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("CHARGING_DEBUG", "OnReceive");
        // Without a current type-7 schedule, power events change nothing, not even the charging
        // flag.
        if (!ScheduleManager.getInstance().hasCurrentSchedulesOfType(7)) {
            Log.d("PowerChangedReceiver", "Charging barrier not active");
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            if (action.equalsIgnoreCase("android.intent.action.ACTION_POWER_CONNECTED")) {
                FocusMode.setCharging(true);
                Log.i("CHARGING_DEBUG", "Charing barrier active");
                Analytics.getInstance(context).getClass();
                Analytics.trackEvent(context, "Charging");
                Analytics.getInstance(context).increment("barrier overrides count", 1.0d);
                // Added before blocked mode is re-read below, so the checks that follow already
                // see these schedules as overridden.
                UnblockedSchedules.getInstance(context).addUnblocked(context, ScheduleManager.getInstance().getCurrentSchedulesByBarrierType(7));
                MainActivity mainActivity = MainActivityObserver.getInstance().activity;
                // UI steps run only while an activity is registered; the mode-change callback
                // fires only when the app is now outside blocked mode.
                if (mainActivity != null) {
                    Log.i("CHARGING_DEBUG", "Setting new blocked mode");
                    mainActivity.viewModel.setFlagValue(FocusMode.isBlockedMode(context));
                    if (!FocusMode.isBlockedMode(context)) {
                        ModeChangeHandler.getInstance(mainActivity).onModeChanged(mainActivity);
                    }
                }
                // HiddenNotificationStore hears that charging started only if FocusMode.charging
                // reads true after the setCharging(true) call above.
                if (FocusMode.charging) {
                    HiddenNotificationStore.getInstance().onChargingStarted(context);
                }
                if (MainActivityObserver.getInstance().activity != null) {
                    MainActivityObserver.getInstance().activity.setupViewModel();
                }
            } else if (action.equalsIgnoreCase("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                Log.i("CHARGING_DEBUG", "Disconnected");
                FocusMode.setCharging(false);
                UnblockedSchedules overriddenSchedules = UnblockedSchedules.getInstance(context);
                ArrayList<Schedule> chargingSchedules = ScheduleManager.getInstance().getCurrentSchedulesByBarrierType(7);
                overriddenSchedules.getClass();
                // Entries are removed straight from the unblocked collection, so save is called
                // afterwards to store the result.
                for (Schedule schedule : chargingSchedules) {
                    overriddenSchedules.unblocked.remove(schedule);
                }
                overriddenSchedules.save(context);
                if (MainActivityObserver.getInstance().activity != null) {
                    // The main screen shows the mode without the override again.
                    MainActivityObserver.getInstance().activity.viewModel.setFlagValue(FocusMode.isBlockedMode(context));
                    MainActivityObserver.getInstance().activity.setupViewModel();
                }
            }
        }
    }
}
