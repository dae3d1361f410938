/*
 * Receives JSON server responses for four requests, chosen by case id, with arg cast differently
 * in each case. Case 0 logs an unlock attempt and tells the user a new code was sent. Case 1 runs
 * an optional Runnable on the background executor. Case 2 marks the schedules backup as saved. Any
 * other id stores the time saved before installation. Only that last case reads the response body.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilyUnlockActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.libversion.Analytics;
import app.data.entity.AnalyticsParam;
import executor.BackgroundExecutor;
import app.core.Prefs;
import app.gate.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.server.JsonResponseCallback;
import usage.TimeSavedTracker;

public final class UnlockResponseCallback implements JsonResponseCallback {
    public final int caseId;

    public final Object arg;

    /**
     * arg is the CallazaFamilyUnlockActivity for 0, a Runnable or null for 1, a Context for 2, and
     * an AppCompatActivity for any other id.
     */
    public UnlockResponseCallback(final Object arg, int caseId) {
        this.caseId = caseId;
        this.arg = arg;
    }

    @Override
    public void onResponse(final JSONObject response) {
        switch (caseId) {
            case 0 -> {
                final CallazaFamilyUnlockActivity activity = (CallazaFamilyUnlockActivity) this.arg;
                Analytics.getInstance(activity).logEvent("callaza family unlocking attempt", new AnalyticsParam("type", activity.attemptType));
                AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.new_6_digit_code_has_been_sent));
            }
            case 1 -> {
                final Runnable callback = (Runnable) this.arg;
                if (callback != null) {
                    BackgroundExecutor.getInstance().execute(callback);
                }
            }
            case 2 -> app.core.Prefs.setBoolean("schedules_backup_saved_to_server", true, (Context) this.arg);
            default -> {
                try {
                    // getLong throws JSONException when time_saved_s is missing or not numeric.
                    // The catch then logs it and leaves the tracker untouched.
                    long timeSavedSeconds = response.getLong("time_saved_s");
                    Log.d("UserAuthentication", "Time saved fetched from backend: " + timeSavedSeconds);
                    TimeSavedTracker tracker = TimeSavedTracker.getInstance();
                    AppCompatActivity appActivity = (AppCompatActivity) this.arg;
                    // Seconds become milliseconds; for example, 90 s gives 90 000 ms.
                    long timeSavedMillis = timeSavedSeconds * 1000L;
                    tracker.timeSavedBeforeInstallation = timeSavedMillis;
                    // The tracker always takes the new value, but zero is not written to prefs, so
                    // an earlier stored value stays.
                    if (timeSavedMillis != 0L) {
                        Prefs.setLong(timeSavedMillis, appActivity, "TIME_SAVED_BEFORE_INSTALLATION");
                    }
                } catch (JSONException e) {
                    Log.d("UserAuthentication", "Time saved response did not have time_saved_s variable");
                }
            }
        }
    }
}
