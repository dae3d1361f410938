package androidx.emoji2.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import app.config.PremiumFromCodeConfig;
import app.core.Prefs;
import app.server.JsonResponseCallback;
import receivers.PowerChangedReceiver;
import receivers.SystemEventReceiver;

/**
 * The app's receivers registered at runtime, and the reply handler of the free-trial request.
 * registerReceivers() registers (once, replacing an earlier registration) the notification alarms
 * receiver (alarmReceiver, SystemEventReceiver type 0), the screen on/off and unlock receiver
 * (screenReceiver, type 1) and the charging receiver (chargingReceiver); SwitchRunnable 23
 * unregisters them. As a reply handler, the server's free trial {trial_started_utc,
 * free_trial_total_days} is stored; a failed request leaves the "fetch_free_trial" mark so
 * MainActivity asks again on a later start.
 */
public final class RuntimeReceivers implements JsonResponseCallback {
    public static RuntimeReceivers instance;
    public static SystemEventReceiver alarmReceiver;
    public static SystemEventReceiver screenReceiver;
    public static PowerChangedReceiver chargingReceiver;

    public final Context context;

    public RuntimeReceivers(Context context) {
        this.context = context;
    }

    public static synchronized RuntimeReceivers getInstance(Context context) {
        if (instance == null) {
            instance = new RuntimeReceivers(context.getApplicationContext());
        }
        return instance;
    }

    public final synchronized void registerReceivers() {
        if (alarmReceiver == null) {
            alarmReceiver = new SystemEventReceiver(0);
        }
        IntentFilter alarms = new IntentFilter();
        alarms.addAction("SAVED_X_TIME");
        alarms.addAction("SET_BACK_BLOCKING_APPS");
        alarms.addAction("REMINDER_BLOCKED_MODE");
        register(alarmReceiver, alarms);

        if (screenReceiver == null) {
            screenReceiver = new SystemEventReceiver(1);
        }
        IntentFilter screen = new IntentFilter();
        screen.addAction(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        screen.addAction(Intent.ACTION_SHUTDOWN);
        register(screenReceiver, screen);

        if (chargingReceiver == null) {
            chargingReceiver = new PowerChangedReceiver();
        }
        IntentFilter power = new IntentFilter();
        power.addAction(Intent.ACTION_POWER_CONNECTED);
        power.addAction(Intent.ACTION_POWER_DISCONNECTED);
        register(chargingReceiver, power);
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Unregistered first, so a receiver is never registered twice.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // first registration
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.d("PremiumFromCodeServer", "Free trial: " + response);
        long trialStarted = response.optLong("trial_started_utc", -1L);
        if (trialStarted > 0) {
            PremiumFromCodeConfig config = PremiumFromCodeConfig.getInstance(context);
            config.startPremiumTrial(context, trialStarted, true);
            config.setTrialDays(context, response.optInt("free_trial_total_days", 0));
        }
        Prefs.remove(context, "fetch_free_trial");
    }

    @Override
    public final void onError2(com.android.volley.VolleyError error) {
        Prefs.putBoolean("fetch_free_trial", true, context);
    }
}
