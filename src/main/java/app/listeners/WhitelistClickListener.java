/*
 * Handles three actions on the contacts whitelist screen, chosen by case id. Case 0 saves, then
 * leaves: when contacts permission is granted and the adapter exists, it reads the device contacts
 * and wraps each with a whitelist check. It saves that list through a lazily created shared
 * Analytics instance and inserts it into the view model. Case 1 only leaves. Any other id requests
 * READ_CONTACTS permission.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.activities.settings.WhitelistContactsActivity;

import java.util.ArrayList;

import app.libversion.Analytics;
import app.barrier.model.Contact;
import androidx.core.app.ActivityCompat;

public final class WhitelistClickListener implements View.OnClickListener {
    public final int caseId;
    public final WhitelistContactsActivity activity;

    public WhitelistClickListener(final WhitelistContactsActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (caseId) {
            case 0:
                {
                    // Without permission or an adapter nothing is saved, but the screen still
                    // closes.
                    if (NotificationPermissionManager.getInstance().hasContactsPermission(activity) && activity.contactsAdapter != null) {
                        ArrayList<String> whitelist = activity.contactsAdapter.whitelistedContacts;

                        ArrayList<Contact> allContacts = com.google.android.gms.internal.measurement.UnblockedSchedules.contactsStore().readContacts(activity);
                        ArrayList<Contact> wrapped = new ArrayList<>();

                        for (Contact c : allContacts) {
                            wrapped.add(new Contact(c, whitelist.contains(c)));
                        }
                        Context applicationContext = activity.getApplicationContext();
                        // The shared instance is created once, on first use, from the application
                        // context, and reused by later saves.
                        if (Analytics.contactsInstance == null) {
                            Analytics.contactsInstance = new Analytics(applicationContext, 29);
                        }
                        Analytics.contactsInstance
                                .saveContacts(wrapped, activity.getApplicationContext(), true);

                        activity.viewModel4.insertApps(wrapped);
                    }
                    activity.onBackPressed();
                }
                return;
            case 1:
                {
                    activity.onBackPressed();
                }
                return;
            default:
                {
                    NotificationPermissionManager.getInstance();
                    // Request code 5 identifies this request when the permission result returns to
                    // the activity.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.READ_CONTACTS"},
                            5);
                }
                return;
        }
    }
}
