/*
 * Handles the two buttons of the tag introduction screen. Both record that the introduction was
 * shown and start MainActivity with NEW_TASK and CLEAR_TOP, so any activities above an existing
 * MainActivity in its task are cleared. Action 0 also opens the tag product page.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.CallazaTagIntroductionActivity;

import app.core.Prefs;
import app.gate.AppUtils;

public final class TagIntroClickListener implements View.OnClickListener {
    public final int action;
    public final CallazaTagIntroductionActivity activity;

    public TagIntroClickListener(CallazaTagIntroductionActivity callazaTagIntroductionActivity, int i) {
        this.action = i;
        this.activity = callazaTagIntroductionActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CallazaTagIntroductionActivity callazaTagIntroductionActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CallazaTagIntroductionActivity.DEFAULT_VALUE9;
                callazaTagIntroductionActivity.getClass();
                // The flag is written before any navigation, so the introduction counts as shown
                // even if starting an activity throws.
                Prefs.putBoolean("shown_callaza_tag_introduction", true, callazaTagIntroductionActivity);
                Intent intent = new Intent(callazaTagIntroductionActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                callazaTagIntroductionActivity.startActivity(intent);
                AppUtils.openUrl(callazaTagIntroductionActivity, "https://www.shop.example/products/tag/");
                return;
            // Any other action only marks the introduction shown and returns to MainActivity.
            default:
                int i3 = CallazaTagIntroductionActivity.DEFAULT_VALUE9;
                callazaTagIntroductionActivity.getClass();
                Prefs.putBoolean("shown_callaza_tag_introduction", true, callazaTagIntroductionActivity);
                Intent intent2 = new Intent(callazaTagIntroductionActivity, MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                callazaTagIntroductionActivity.startActivity(intent2);
                return;
        }
    }
}
