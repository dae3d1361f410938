/*
 * Handles the click that re-locks editing. It clears the schedule-editing unlock and the family
 * last-unlock time, both in memory and in stored preferences, and hides the unlock banner. It also
 * re-applies the locked state to the optional extra layout. On the advanced settings and app
 * limits screens it then goes back.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.ScheduleEditingUnlock;
import app.core.Prefs;
import app.gate.DifficultyLevelPicker;
import app.onboarding.FamilyUnlockManager;

public final class UnlockClickListener implements View.OnClickListener {

    public final Activity activity;

    public final ConstraintLayout layout;

    public final View[] views;
    public final LinearLayout extraLayout;

    public UnlockClickListener(Activity activity, ConstraintLayout layout, LinearLayout extraLayout, View[] views) {
        this.activity = activity;
        this.layout = layout;
        this.extraLayout = extraLayout;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        ScheduleEditingUnlock.getInstance(activity).editingUnlocked = false;
        FamilyUnlockManager.getInstance(activity).lastUnlock = -1;
        // Writing -1 under the same key keeps the stored value in step with the in-memory reset,
        // so a reload does not restore the old unlock.
        Prefs.storeLong(-1, activity, "callaza_family_last_unlock");

        layout.setVisibility(View.GONE);

        // extraLayout may be null, in which case only the banner is hidden.
        if (extraLayout != null)
            DifficultyLevelPicker.applyLockedState(activity, extraLayout, views);

        // Matched by simple class name, so only activities with exactly these names are closed.
        String s = activity.getClass().getSimpleName();
        if (s.equals("AdvancedSettingsActivity") || s.equals("AppLimitsActivity"))
            activity.onBackPressed();
    }
}
