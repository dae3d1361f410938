/*
 * One click listener serves permission rows on two screens: the click flips the row's switch and
 * passes the row index to a static handler of the screen named by the action code.
 */
package onboarding.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.callaza.beta.activities.onboarding.CreateFirstScheduleAccessActivity;
import com.callaza.beta.activities.onboarding.VitalPermissionActivity;

public final class ScheduleAccessSwitchListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;
    public final SwitchCompat toggle;
    /**
     * Row index handed to the screen's handler.
     */
    public final int index;

    public ScheduleAccessSwitchListener(AppCompatActivity appActivity, SwitchCompat switchCompat, int index, int action) {
        this.action = action;
        this.activity = appActivity;
        this.toggle = switchCompat;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The switch flips before the handler is called.
                this.toggle.setChecked(!this.toggle.isChecked());
                // Code 0 needs the activity to be a CreateFirstScheduleAccessActivity, or the cast
                // throws ClassCastException.
                CreateFirstScheduleAccessActivity.handlePermissionClick((CreateFirstScheduleAccessActivity) this.activity, this.index);
                return;
            default:
                this.toggle.setChecked(!this.toggle.isChecked());
                // Any other code needs a VitalPermissionActivity.
                VitalPermissionActivity.handlePermissionResult((VitalPermissionActivity) this.activity, this.index);
                return;
        }
    }
}
