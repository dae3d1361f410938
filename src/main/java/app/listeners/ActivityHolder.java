package app.listeners;

import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;

/**
 * Holds a reference to one app-limit activity.
 */
public final class ActivityHolder {
    public final CreateOrEditAppLimitActivity activity;

    public ActivityHolder(final CreateOrEditAppLimitActivity activity) {
        this.activity = activity;
    }
}
