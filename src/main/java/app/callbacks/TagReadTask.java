/*
 * Adds the signed-in user to a mailing group after a tag read, in two steps chosen by the action
 * number. Action 0 subscribes the user's email and name, passing a new TagReadTask with action 1
 * as the completion. Action 1 records the membership both in the shared AppConfig and in stored
 * preferences.
 */
package app.callbacks;

import com.callaza.beta.activities.CallazaTagReadActivity;
import com.callaza.beta.model.User;

import app.config.AppConfig;
import app.core.Prefs;
import app.gate.CrashReporter;

public final class TagReadTask implements Runnable {
    public final int action;
    public final CallazaTagReadActivity activity;

    public TagReadTask(CallazaTagReadActivity callazaTagReadActivity, int i) {
        this.action = i;
        this.activity = callazaTagReadActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        CallazaTagReadActivity callazaTagReadActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CallazaTagReadActivity.DEFAULT_VALUE;
                callazaTagReadActivity.getClass();
                String str = null;
                User user = AppConfig.getInstance(callazaTagReadActivity).user;
                if (user != null) {
                    // The name is sent only when present; otherwise null goes in its place.
                    if (user.getName() != null) {
                        str = user.getName();
                    }
                    CrashReporter.subscribeToGroup(callazaTagReadActivity, user.getEmail(), str, "YOUR_MAILERLITE_GROUP_ID", new TagReadTask(callazaTagReadActivity, 1));
                    return;
                }
                // Without a signed-in user nothing is subscribed, so action 1 never runs and the
                // membership flag stays unset.
                return;
            default:
                int i3 = CallazaTagReadActivity.DEFAULT_VALUE;
                // Both the in-memory field and the preference are set through the application
                // context, so the flag holds for this run and for later launches.
                AppConfig.getInstance(callazaTagReadActivity.getApplicationContext()).addedToCallazaTagUsersMailerLite = true;
                Prefs.putBoolean("ADDED_TO_CALLAZA_TAG_USERS_MAILER_LITE", true, callazaTagReadActivity.getApplicationContext());
                return;
        }
    }
}
