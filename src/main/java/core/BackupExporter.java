package core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.billing.ScheduleManager;
import app.util.ScheduleStorage;

/**
 * The text of a backup file (MainActivity writes it to the document the user picked): a JSON
 * object with "schedules", the schedule list as ScheduleStorage.toJson stores it, and "settings",
 * every stored setting by name but "User" (the login token).
 */
public final class BackupExporter {
    private BackupExporter() {
    }

    public static String buildBackup(Context context) {
        JSONObject backup = new JSONObject();
        try {
            backup.put("schedules", new JSONArray(ScheduleStorage.toJson((ArrayList) ScheduleManager.getInstance().schedules)));
            JSONObject settings = new JSONObject();
            for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(context).getAll().entrySet()) {
                settings.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
            settings.remove("User");
            backup.put("settings", settings);
        } catch (JSONException e) {
            Log.e("BackupExporter", "Backup not complete: " + e.getMessage());
        }
        return backup.toString();
    }
}
