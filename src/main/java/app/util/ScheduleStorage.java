/*
 * Stores schedules as JSON in preferences and reads them back, falling back through older formats.
 * loadSchedules tries the current Schedule list shape with plain Gson, then with a Gson limited to
 * version 1.0. If both fail, it passes the string to parseLegacySchedules, which tries three
 * backup wrapper shapes and unwraps each entry's schedule. saveSchedules writes through toJson
 * under the schedules_storage key. The singleton instance only tracks a schedule count seeded from
 * the number_of_schedules preference.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.ScheduleBackupStorage1;
import com.callaza.beta.model.ScheduleBackupStorage2;
import com.callaza.beta.model.ScheduleBackupStorage3;

import java.lang.reflect.Type;
import java.util.ArrayList;

import dialogs.PurchaseAnalyticsHandler;
import app.core.Prefs;

public final class ScheduleStorage {
    /**
     * Created on the first getInstance call and reused afterwards; the context passed on later
     * calls is ignored.
     */
    public static ScheduleStorage instance;

    public int scheduleCount;

    /**
     * When the preference is absent it is written as 0, and scheduleCount keeps its default of 0.
     */
    public ScheduleStorage(Context context) {
        if (Prefs.hasValue(context, "number_of_schedules")) {
            this.scheduleCount = Prefs.loadInt(context, "number_of_schedules");
        } else {
            Prefs.storeInt(0, context, "number_of_schedules");
        }
    }

    public static ScheduleStorage getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduleStorage(context);
        }
        return instance;
    }

    /**
     * Tries three decoders in order, each only if the one before threw: plain Gson, Gson
     * restricted to version 1.0, then parseLegacySchedules. That last step returns an empty list
     * when nothing fits.
     */
    public static ArrayList loadSchedules(Context context, String scheduleDataString) {
        ArrayList<Schedule> arrayList;

        Type type = new ScheduleListType().getType();
        Gson gson = new Gson();

        try {
            Log.d("StorageSchedules", "First try");

            arrayList = gson.fromJson(scheduleDataString, type);
        } catch (Exception e) {
            try {
                Log.d("StorageSchedules", "Second try with older version");

                // Version 1.0 applies only to this builder.
                GsonBuilder customGson = new GsonBuilder().setVersion(1.0);
                Gson gson2 = customGson.create();
                arrayList = gson2.fromJson(scheduleDataString, type);
            } catch (Exception e2) {
                arrayList = parseLegacySchedules(context, scheduleDataString);
            }
        }
        return arrayList;
    }

    public static String toJson(ArrayList arrayList) {
        String jsonString;

        Type type = new ScheduleListWriteType().getType();

        Gson gson = new Gson();
        jsonString = gson.toJson(arrayList, type);

        return jsonString;
    }

    /**
     * Logs the full JSON at debug level, then overwrites the schedules_storage preference.
     */
    public static void saveSchedules(Context context, ArrayList arrayList) {
        String jsonString = toJson(arrayList);

        Log.d("StorageSchedules", "New storage for schedules. Storing schedules with json:\n" + jsonString);

        Prefs.storeString(context, "schedules_storage", jsonString);
    }

    /**
     * Tries the three backup shapes in order and returns the first one in which every entry has a
     * non-null schedule. A parse error, a null list (the for-each then throws
     * NullPointerException) or a null schedule moves on to the next shape. The SCHEDULE_BACKUP_n
     * event is logged as soon as parsing succeeds, so it can appear for an attempt that later
     * fails.
     */
    public static ArrayList parseLegacySchedules(Context context, String scheduleDataString) {
        ArrayList<Schedule> schedules;

        Type type1 = new BackupStorage1ListType().getType();
        Type type2 = new BackupStorage2ListType().getType();
        Type type3 = new BackupStorage3ListType().getType();

        Gson gson = new Gson();

        // First type
        try {
            ArrayList<ScheduleBackupStorage1> arrayList1 = gson.fromJson(scheduleDataString, type1);

            PurchaseAnalyticsHandler.getAnalytics(context).logEvent("SCHEDULE_BACKUP_1", null, null);

            int i = 0;
            schedules = new ArrayList<>();
            for (ScheduleBackupStorage1 s : arrayList1) {
                if (s.getSchedule() == null) {
                    throw new IllegalArgumentException("Null schedule from parsed String. List size " + arrayList1.size() + ", position " + i);
                }

                PurchaseAnalyticsHandler.getAnalytics(context).logEvent("SCHEDULE_BACKUP_1_SCHEDULE", "schedule", s.getSchedule().toString());

                schedules.add(s.getSchedule());

                i++;
            }

            return schedules;
        } catch (Exception e) {
        }

        // Second type
        try {
            ArrayList<ScheduleBackupStorage2> arrayList1 = gson.fromJson(scheduleDataString, type2);

            PurchaseAnalyticsHandler.getAnalytics(context).logEvent("SCHEDULE_BACKUP_2", null, null);

            int i = 0;
            schedules = new ArrayList<>();
            for (ScheduleBackupStorage2 s : arrayList1) {
                if (s.getSchedule() == null) {
                    throw new IllegalArgumentException("Null schedule from parsed String. List size " + arrayList1.size() + ", position " + i);
                }

                PurchaseAnalyticsHandler.getAnalytics(context).logEvent("SCHEDULE_BACKUP_2_SCHEDULE", "schedule", s.getSchedule().toString());

                schedules.add(s.getSchedule());

                i++;
            }

            return schedules;
        } catch (Exception e) {
        }

        // Third type
        try {
            ArrayList<ScheduleBackupStorage3> arrayList1 = gson.fromJson(scheduleDataString, type3);

            PurchaseAnalyticsHandler.getAnalytics(context).logEvent("SCHEDULE_BACKUP_3", null, null);

            int i = 0;
            schedules = new ArrayList<>();
            for (ScheduleBackupStorage3 s : arrayList1) {
                if (s.getSchedule() == null) {
                    throw new IllegalArgumentException("Null schedule from parsed String. List size " + arrayList1.size() + ", position " + i);
                }

                PurchaseAnalyticsHandler.getAnalytics(context).logEvent("SCHEDULE_BACKUP_3_SCHEDULE", "schedule", s.getSchedule().toString());

                schedules.add(s.getSchedule());

                i++;
            }

            return schedules;
        } catch (Exception e) {
        }

        // Reached only when all three shapes failed, so this method never returns null.
        return new ArrayList();
    }
}
