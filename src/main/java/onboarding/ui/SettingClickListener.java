package onboarding.ui;

import android.view.View;

import app.config.ScheduleEditingUnlock;
import app.core.FocusMode;
import app.listeners.SettingsSwitchActivity;

/**
 * Kind 1: the click on a setting switch. A setting that needs unblocking, toggled in blocked mode
 * while schedule editing is locked, is switched back and the barrier is shown (its change was
 * already ignored by SettingSwitchListener).
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingsSwitchActivity activity;
    public final boolean checkPremium;
    public final int kind;

    public SettingClickListener(SettingsSwitchActivity activity, boolean checkPremium, int kind) {
        this.activity = activity;
        this.checkPremium = checkPremium;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (checkPremium && FocusMode.isEnabled(activity) && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
            activity.onSettingSwitchClicked(view, true);
        }
    }
}
