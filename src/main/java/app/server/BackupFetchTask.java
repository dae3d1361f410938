/*
 * Runnable whose integer mode chooses one of two GET calls through ApiClient.sendRequest. Mode 0
 * fetches schedule backups and routes the reply through ScheduleBackupCallback to a
 * SignInCompletion that finishes sign-in. Any other mode calls the free-trial endpoint. Both
 * branches return without a request when no user was given.
 */
package app.server;

import android.util.Log;

import androidx.emoji2.text.RuntimeReceivers;

import com.callaza.beta.model.User;

import app.core.ApiClient;
import androidx.appcompat.app.AppCompatActivity;

public final class BackupFetchTask implements Runnable {

    public final AppCompatActivity activity;
    /**
     * Holds the user. A null user makes run return before any request.
     */
    public final User backupSchedules;
    /**
     * Mode selector: 0 for the schedule backup fetch, any other value for the free-trial request.
     */
    public final int backupUser;

    public BackupFetchTask(AppCompatActivity appActivity, User user, int i) {
        backupUser = i;
        activity = appActivity;
        backupSchedules = user;
    }

    @Override
    public final void run() {
        switch (backupUser) {
            case 0 -> {
                AppCompatActivity appActivity;
                appActivity = activity;
                SignInCompletion callback = new SignInCompletion(appActivity);

                if (backupSchedules == null) {
                    return;
                }
                Log.d("ScheduleBackupServer", "Getting schedule backups from server.");
                // ScheduleBackupCallback receives the activity first and the SignInCompletion
                // second, which is the pairing its JSON onResponse casts them to.
                ApiClient.sendRequest(0, "https://api.backend.example/api/v1/schedule-backup", new String[0], new Object[0], appActivity, false, "ScheduleBackupServer", true, null, new ScheduleBackupCallback(appActivity, callback));

                return;
            }
            default -> {
                AppCompatActivity appActivity2;
                appActivity2 = activity;

                if (backupSchedules == null) {
                    return;
                }
                // GET with no parameters; the reply goes to the RuntimeReceivers handler built with
                // the activity.
                ApiClient.sendRequest(0, "https://api.backend.example/api/v1/free-trial", new String[0], new Object[0], appActivity2, false, "PremiumFromCodeServer", true, null, new RuntimeReceivers(appActivity2));
            }
        }
    }
}
