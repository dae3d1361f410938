/*
 * Plays one of two roles, set by what the constructor receives. As a Volley Listener, context is a
 * log tag and callback a JsonResponseCallback; onResponse(Object) logs the reply and forwards it.
 * As a JsonResponseCallback, context is the activity and callback a SignInCompletion;
 * onResponse(JSONObject) restores the schedules_json backup into ScheduleManager when every entry
 * is valid, then reports whether any schedules came back. onError2 reports false.
 */
package app.server;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.callaza.beta.model.Schedule;

import app.billing.ScheduleManager;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ScheduleStorage;

import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

public final class ScheduleBackupCallback implements JsonResponseCallback, Listener {

    /**
     * An AppCompatActivity in the schedule-restoring role, or a String log tag in the Listener
     * role.
     */
    public final Object context;
    /**
     * A SignInCompletion or a JsonResponseCallback, matching the role of context.
     */
    public final Object callback;

    /**
     * The first argument becomes context and the second becomes callback, whatever the parameter
     * names say. Callers must pair them as the onResponse they rely on casts them.
     */
    public ScheduleBackupCallback(Object consumer, Object context) {
        this.context = consumer;
        this.callback = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        Object context = this.context;
        Object callback = this.callback;
        boolean hasSchedules = false;

        // A null reply returns before the try, so the SignInCompletion is not told and sign-in
        // does not continue from here.
        if (response == null) {
            return;
        }
        Log.d("ScheduleBackupServer", response.toString());

        try {
            // getString throws JSONException when schedules_json is missing. The catch below only
            // prints it, and finally still reports false.
            String schedulesString = response.getString("schedules_json");
            Log.d("ScheduleBackupServer", "Schedules: " + schedulesString);

            try {

                // Throws ClassCastException unless context holds an AppCompatActivity, which is true
                // only for the JSON callback use.
                ArrayList<Schedule> schedulesList = ScheduleStorage.loadSchedules((AppCompatActivity) context, schedulesString);
                if (schedulesList != null) {

                    // Starts true and is cleared by any null entry or any entry with a null value,
                    // so one bad entry rejects the whole backup and leaves the stored schedules
                    // untouched.
                    boolean isNullSchedule = true;
                    for (Schedule schedule : schedulesList) {
                        //Both of these are to prevent invalid, null schedules from getting through
                        if (schedule == null || schedule.hasNullValue()) {
                            isNullSchedule = false;
                        }
                    }
                    Log.d("ScheduleBackupServer", "Schedules valid: " + isNullSchedule);

                    if (isNullSchedule) {
                        // Example: a valid empty list replaces the stored schedules with nothing
                        // yet reports false, so the user is treated as first-time. A valid list of
                        // two reports true.
                        hasSchedules = !schedulesList.isEmpty();
                        ScheduleManager.getInstance().schedules = schedulesList;
                        ScheduleManager.getInstance().saveSchedules((AppCompatActivity) context, false);
                    }
                }
            } catch (JsonSyntaxException e) {
                // Unparseable backups leave the result as it stands.
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after success, after either caught exception, and also when a cast or other
            // runtime exception escapes the try. So the completion is told exactly once for every
            // non-null reply.
            Log.d("ScheduleBackupServer", "onSchedulesRetrievedCallback, schedules retrieved: " + hasSchedules);
            ((SignInCompletion) callback).onSchedulesRetrieved(hasSchedules);
        }
    }

    @Override
    public void onResponse(Object response) {
        String stringResponse;

        // A reply that is not a JSONObject throws ClassCastException here. null passes the cast
        // and is logged as null response.
        JSONObject jsonResponse = (JSONObject) response;
        Object debugTag = context;

        if (jsonResponse == null) {
            stringResponse = "null response";
        } else {
            stringResponse = jsonResponse.toString();
        }
        // context must be a String in this role, since it is used as the log tag.
        Log.d((String) debugTag, "Successful response: " + stringResponse);
        JsonResponseCallback callback = ((JsonResponseCallback) this.callback);

        // A null callback only skips forwarding; the reply has already been logged.
        if (callback != null) {
            callback.onResponse(jsonResponse);
        }
    }

    @Override
    public void onError2(VolleyError volleyError) {
        // Any request error counts as no schedules restored, so SignInCompletion goes on as for a
        // first-time user.
        Log.d("ScheduleBackupServer", "onSchedulesRetrievedCallback, schedules retrieved: " + false);
        ((SignInCompletion) callback).onSchedulesRetrieved(false);
    }
}
