/*
 * Handles the two links on the tag settings screen. Case 0 opens the tag product page with
 * tracking parameters. Any other id opens a support email whose body is a blank area between
 * dashed lines, followed by debug info built from the activity.
 */
package app.listeners;

import android.view.View;

import com.callaza.beta.activities.settings.CallazaTagSettingsActivity;

import app.gate.AppUtils;

public final class TagSupportClickListener implements View.OnClickListener {
    public final int caseId;
    public final CallazaTagSettingsActivity activity;

    public TagSupportClickListener(final CallazaTagSettingsActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (caseId) {
            case 0:
                {
                    AppUtils.openUrl(activity,
                            "https://shop.example/pages/tag?utm_source=app&utm_medium=more-info&utm_campaign=focusly_tag_app");
                }
                return;
            default:
                {
                    // The debug info comes after the closing dashes, so the user's own text stays
                    // separate from it.
                    AppUtils.sendSupportEmail(view.getContext(), "Focusly Tag Help",
                            "Please indicate what you need support with here:\n----------------\n\n\n\n\n----------------"
                            + AppUtils.buildDebugInfo(activity));
                }
                return;
        }
    }
}
