package callbacks;

import com.callaza.beta.activities.AccessAppsActivity;

/**
 * The apps to unblock are loaded for the unblock screen; SwitchRunnable 13 then shows their
 * icons in place of its loading view.
 */
public final class AppsLoadedCallback {
    public final AccessAppsActivity activity;

    public AppsLoadedCallback(AccessAppsActivity activity) {
        this.activity = activity;
    }
}
