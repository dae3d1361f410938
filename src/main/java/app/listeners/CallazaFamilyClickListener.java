/*
 * Dispatches clicks on the family screen by action. Actions 0 and 2 start the setup and admin
 * email screens, 1 shows prompt 6, and 3 opens a battery optimization help page in a browser. Any
 * other value opens a support email with device debug information appended.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.settings.CallazaFamilyActivity;
import com.callaza.beta.activities.settings.CallazaFamilyChangeAdminEmailActivity;
import com.callaza.beta.activities.settings.CallazaFamilySetup1Activity;

import app.gate.AppUtils;
import dialogs.PromptDialog;

public final class CallazaFamilyClickListener implements View.OnClickListener {

    public final int action;
    public final CallazaFamilyActivity activity;

    public CallazaFamilyClickListener(CallazaFamilyActivity holder, int action) {
        this.action = action;
        this.activity = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                activity.startActivity(new Intent(activity, CallazaFamilySetup1Activity.class));
                break;
            case 1:
                new PromptDialog(activity, 6);
                break;
            case 2:
                activity.startActivity(new Intent(activity, CallazaFamilyChangeAdminEmailActivity.class));
                break;
            case 3:
                AppUtils.openUrl(activity, "https://www.focusly.example/pages/battery-optimization-android");
                break;
            default:
                // The body starts with blank lines so the user writes above the note. The debug
                // text built from the activity follows at the end.
                AppUtils.sendSupportEmail(activity, "Focusly Family Support",
                        "\n\n\nPlease let us know how we can help, in the email above \ud83d\udc46.\n\nDevice information:\n"
                        + AppUtils.buildDebugInfo(activity));
                break;
        }
    }
}
