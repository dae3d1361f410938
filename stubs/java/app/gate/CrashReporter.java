/*
 * Stand-in for the MailerLite mailing-list service (an outside service that can't be had): the app
 * subscribes a user's e-mail (and name) to a MailerLite group. This stand-in keeps the group's
 * subscribers in the app's own SharedPreferences ("mailerlite_stand_in", one string set per
 * group) and then runs the completion callback, as the service's success answer would.
 */
package app.gate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class CrashReporter {
    private CrashReporter() {
    }

    /** Adds email (with the optional name) to the group; onDone runs once it is stored. */
    public static void subscribeToGroup(Context context, String email, String name, String groupId, Runnable onDone) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mailerlite_stand_in", Context.MODE_PRIVATE);
        Set<String> subscribers = new HashSet<>(prefs.getStringSet(groupId, new HashSet<>()));
        subscribers.add(name == null ? email : email + "|" + name);
        prefs.edit().putStringSet(groupId, subscribers).apply();
        Log.d("MailerLite", "Subscribed " + email + " to group " + groupId);
        if (onDone != null) {
            onDone.run();
        }
    }

    /** The same subscription under the name the login code uses. */
    public static void register(Context context, String email, String name, String groupId, Runnable onDone) {
        subscribeToGroup(context, email, name, groupId, onDone);
    }
}
