/*
 * Click listener for the daily screen time options, where the action code picks which estimate
 * value goes to the activity.
 */
package onboarding.ui;

import android.view.View;

import com.callaza.beta.activities.onboarding.EstimateDailyScreenTimeActivity;

public final class DailyScreenTimeClickListener implements View.OnClickListener {
    public final int action;
    public final EstimateDailyScreenTimeActivity activity;

    public DailyScreenTimeClickListener(EstimateDailyScreenTimeActivity estimateDailyScreenTimeActivity, int action) {
        this.action = action;
        this.activity = estimateDailyScreenTimeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Codes map to estimates offset by two: 0→2, 1→3, 2→4, 3→5, and any other code
                // gives 6.
                this.activity.selectEstimate(2);
                return;
            }
            case 1: {
                this.activity.selectEstimate(3);
                return;
            }
            case 2: {
                this.activity.selectEstimate(4);
                return;
            }
            case 3: {
                this.activity.selectEstimate(5);
                return;
            }
            default: {
                this.activity.selectEstimate(6);
                return;
            }
        }
    }
}
