package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.callaza.beta.activities.AccessAppsActivity;
import com.callaza.beta.activities.ChooseScheduleToUnblockActivity;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import app.barrier.model.Contact;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.core.Prefs;

/**
 * The app's unblock state: {@link #unblocked} holds the schedules
 * unblocked by a passed barrier (their names kept in pref "UNBLOCKED_SCHEDULE_NAMES_CACHE"),
 * {@link #toUnblock} the schedules the barrier now on screen will unblock. {@link #contactsStore()} is the store that
 * reads the phone's contacts.
 */
public final class UnblockedSchedules {
    private static final String KEY = "UNBLOCKED_SCHEDULE_NAMES_CACHE";
    private static UnblockedSchedules state;
    private static UnblockedSchedules contacts;

    /** Unblocked schedules. */
    public final Set<Schedule> unblocked = new HashSet<>();
    /** Schedules to unblock with the next passed barrier. */
    public final Set<Schedule> toUnblock = new LinkedHashSet<>();
    /** The contacts store's cache of the whitelisted contacts (NotificationListener). */
    public ArrayList<Contact> contactCache;

    public static UnblockedSchedules getInstance(Context context) {
        if (state == null) {
            state = new UnblockedSchedules();
            if (Prefs.contains(context, KEY)) {
                Set<String> names = new HashSet<>(Arrays.asList(Prefs.getString(context, KEY).split("\n")));
                for (Schedule schedule : (ArrayList<Schedule>) ScheduleManager.getInstance().schedules) {
                    if (names.contains(schedule.getScheduleName())) {
                        state.unblocked.add(schedule);
                    }
                }
            }
        }
        return state;
    }

    /** Marks the schedules unblocked, in memory and in prefs. */
    public void addUnblocked(Context context, ArrayList schedules) {
        unblocked.addAll(schedules);
        StringBuilder names = new StringBuilder();
        for (Schedule schedule : unblocked) {
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(schedule.getScheduleName());
        }
        Prefs.putString(context, KEY, names.toString());
    }

    /** Stores the unblocked schedules' names again, after some were taken out of unblocked. */
    public void save(Context context) {
        addUnblocked(context, new ArrayList());
    }

    public void addUnblocked(Context context, Schedule schedule) {
        if (schedule != null) {
            ArrayList<Schedule> list = new ArrayList<>();
            list.add(schedule);
            addUnblocked(context, list);
        }
    }

    /**
     * Starts unblocking: with "unblock all apps together" on, or a single schedule blocking now,
     * the barrier for all blocking schedules; otherwise the choice of which schedule to unblock.
     */
    public void startUnblocking(Context context) {
        ArrayList<Schedule> blocking = ScheduleManager.getInstance().getUnblockedCurrentSchedules(context);
        Intent intent;
        if (AppConfig.getInstance(context).unlockAllAppsTogether || blocking.size() <= 1) {
            toUnblock.clear();
            toUnblock.addAll(blocking);
            intent = new Intent(context, AccessAppsActivity.class);
        } else {
            intent = new Intent(context, ChooseScheduleToUnblockActivity.class);
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The contacts store. */
    public static UnblockedSchedules contactsStore() {
        if (contacts == null) {
            contacts = new UnblockedSchedules();
        }
        return contacts;
    }

    /** The phone's contacts (READ_CONTACTS), sorted by name. */
    public ArrayList<Contact> readContacts(Context context) {
        ArrayList<Contact> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (name != null) {
                    list.add(new Contact(cursor.getString(0), name));
                }
            }
        }
        return list;
    }
}
