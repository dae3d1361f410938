package androidx.camera.core.impl;

import android.app.Activity;

import java.util.ArrayList;

import app.callaza.tasks.SwitchRunnable;
import app.config.AppConfig;
import app.billing.ScheduleManager;
import app.onboarding.CompletionCallback;
import app.util.ScheduleStorage;
import checks.NullChecks;

/**
 * Completion callbacks of the app, picked by kind; target is the screen that waits. 26
 * (MainActivity): the schedules are loaded, so their first backup is sent to the server. 28
 * (EmergencyModeSettingsActivity): the schedules are loaded, so the loading view goes away (on the
 * main thread, SwitchRunnable 15). Kind 2 only holds the premium-code screen for Registry.
 */
public final class LoadCompletedCallback implements CompletionCallback {
    public final Object target;
    public final int kind;

    public LoadCompletedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 26: {
                Activity activity = (Activity) target;
                NullChecks.backupSchedules(activity, AppConfig.getInstance(activity).user,
                        ScheduleStorage.toJson((ArrayList) ScheduleManager.getInstance().schedules));
                return;
            }
            case 28:
                ((Activity) target).runOnUiThread(new SwitchRunnable(target, 15));
                return;
            case 29: // SelectChildAccountActivity (family setup): the child accounts are loaded
                ((com.callaza.beta.activities.onboarding.family.SelectChildAccountActivity) target).populateChildButtons();
                return;
            default:
                return;
        }
    }
}
