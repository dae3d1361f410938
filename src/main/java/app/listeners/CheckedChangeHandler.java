/*
 * Handles switch toggles on two settings screens. One branch guards turning the family feature off
 * behind a confirmation code. The other fills the start and end time fields and ScheduleDraft with
 * a preset range. The kind chosen at construction decides which branch runs and how the two stored
 * views are cast.
 */
package app.listeners;

import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilyActivity;

import app.config.ScheduleDraft;
import app.config.FamilyConfig;
import app.core.TimeFormatUtils;
import app.data.entity.AnalyticsParam;
import app.gate.AppUtils;

// kind 0: Callaza Family switch; any other kind: switch that sets an all-day or a 09:00-17:00 schedule.
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    /**
     * The family activity for kind 0 and the start-time TextView for other kinds.
     */
    public final KeyEvent.Callback target;

    /**
     * For kind 0 this holds the family SwitchCompat, and for other kinds the end-time TextView.
     */
    public final TextView endTimeView;

    public CheckedChangeHandler(final KeyEvent.Callback target, final TextView endTimeView, final int kind) {
        this.kind = kind;
        this.target = target;
        this.endTimeView = endTimeView;
    }
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The kind decides how target and endTimeView are cast. Kind 0 needs an
        // CallazaFamilyActivity and a SwitchCompat. Other kinds need a TextView target. A mismatch
        // throws ClassCastException.
        switch (this.kind) {
            case 0 -> {
                final CallazaFamilyActivity familyActivity = (CallazaFamilyActivity) this.target;
                final var switchCompat = (SwitchCompat) this.endTimeView;
            /*/
             *   1. keep the switch on
             */
                switchCompat.setChecked(true);

                /*/
                 *   2. ask for a confirmation code if turning it off
                 */
                if (!isChecked) {
                    // The same label string goes to the unlock screen and to the resend-code
                    // callback, which logs it as the analytics event type.
                    AppUtils.startUnlockActivity(familyActivity, familyActivity.getString(R.string.turn_off_callaza_family),
                            new StringBuilder().append(familyActivity.getString(R.string.enter_the_6_digit_confirmation_code_sent_to)).append(" <b>")
                                    .append(FamilyConfig.getInstance(familyActivity).adminEmail).append("</b>").toString()
                            , familyActivity.getString(R.string.turn_off), "turning off callaza family",
                            new AnalyticsParam(familyActivity, "turning off callaza family", 0), new UnlockAttemptCallback(familyActivity, "turning off callaza family", 0)
                    );
                }
            }
            default -> {
                final TextView startTimeView = (TextView) this.target;
                // Only SwitchCompat buttons change anything, so other CompoundButtons leave the
                // fields and the draft as they were.
                if (buttonView instanceof SwitchCompat) {

                    // Checked means all day. The displayed text depends on the 24-hour setting
                    // ("00:00" or "00:00 AM"), but the draft always stores 24-hour values parsed
                    // from fixed strings.
                    if (isChecked) {
                        startTimeView.setText(DateFormat.is24HourFormat(buttonView.getContext()) ? "00:00" : "00:00 AM");
                        endTimeView.setText(DateFormat.is24HourFormat(buttonView.getContext()) ? "23:59" : "11:59 PM");

                        // Writes go to the instance returned by ScheduleDraft.getInstance(), not
                        // to a local copy.
                        ScheduleDraft.getInstance().startTime = TimeFormatUtils.parseTime("00:00");
                        ScheduleDraft.getInstance().endTime = TimeFormatUtils.parseTime("23:59");
                    } else {
                        // Unchecked restores 09:00 to 17:00, with the displayed text formatted by
                        // TimeFormatUtils for the device's locale settings.
                        startTimeView.setText(TimeFormatUtils.formatTime(buttonView.getContext(), "09:00"));
                        endTimeView.setText(TimeFormatUtils.formatTime(buttonView.getContext(), "17:00"));

                        ScheduleDraft.getInstance().startTime = TimeFormatUtils.parseTime("09:00");
                        ScheduleDraft.getInstance().endTime = TimeFormatUtils.parseTime("17:00");
                    }
                }
            }
        }
    }
}
