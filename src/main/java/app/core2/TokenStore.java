/*
 * Keeps a preferences-backed queue and reads its head as a PendingOperation made of two parts
 * separated by "!".
 */
package app.core2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import common.PreferencesQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

public final class TokenStore {

    public static WeakReference instanceRef;
    public PreferencesQueue store;

    public TokenStore(SharedPreferences sharedPreferences, ScheduledExecutorService scheduledExecutorService) {
    }

    public final synchronized PendingOperation getToken() {
        PreferencesQueue queue = this.store;
        String entry;
        synchronized ((ArrayDeque) queue.items) {
            entry = (String) ((ArrayDeque) queue.items).peek();
        }
        Pattern pattern = PendingOperation.PATTERN;
        // Returns null when the queue is empty or the head does not have exactly two parts.
        // Splitting with -1 keeps empty trailing parts, so "a!" gives "a" and an empty second
        // part, while "a!b!c" is rejected.
        if (TextUtils.isEmpty(entry)) {
            return null;
        }
        String[] split = entry.split("!", -1);
        if (split.length != 2) {
            return null;
        }
        return new PendingOperation(split[0], split[1]);
    }
}
