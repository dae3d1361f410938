/*
 * Makes each group of radio buttons act as a single choice. When the button at index is checked,
 * every other one of the first six in its group is unchecked: the age group for kind 0, the
 * occupation group otherwise.
 */
package app.callbacks;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.callaza.beta.activities.AskUserInfoActivity;

public final class AskUserInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AskUserInfoActivity activity;
    public final int index;

    public AskUserInfoCheckListener(AskUserInfoActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int idx = index;
        AskUserInfoActivity activity = this.activity;

        switch (kind) {
            case 0:
                if(isChecked) {
                    RadioButton[] ageButtons = activity.ageButtons;

                    // The bound is fixed at six, so the array must hold at least six buttons.
                    // Unchecking the others re-enters their listeners with isChecked false, which
                    // does nothing.
                    for(int i = 0; i < 6; i++) {

                        if(i != idx) {
                            ageButtons[i].setChecked(false);
                        }
                    }
                }
                break;
            default:
                if(isChecked) {
                    RadioButton[] occupationButtons = activity.occupationButtons;

                    for(int i = 0; i < 6; i++) {

                        if(i != idx) {
                            occupationButtons[i].setChecked(false);
                        }
                    }
                }
                break;
        }
    }
}
