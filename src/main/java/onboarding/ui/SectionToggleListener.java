package onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;

/**
 * Opens or closes one help section of the pairing screen; section 0 is the NFC check, 1 tapping
 * the tag, any other value selecting the app.
 */
public final class SectionToggleListener implements View.OnClickListener {
    public final PairCallazaTagActivity activity;
    public final LinearLayout explanationLayout;
    public final ImageView expandIcon;
    public final int section;

    public SectionToggleListener(PairCallazaTagActivity activity, LinearLayout explanationLayout, ImageView expandIcon, int section) {
        this.activity = activity;
        this.explanationLayout = explanationLayout;
        this.expandIcon = expandIcon;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        PairCallazaTagActivity activity = this.activity;
        boolean expanded;
        switch (this.section) {
            case 0:
                expanded = activity.nfcExplanationExpanded = !activity.nfcExplanationExpanded;
                break;
            case 1:
                expanded = activity.tapTagExpanded = !activity.tapTagExpanded;
                break;
            default:
                expanded = activity.selectCallazaExpanded = !activity.selectCallazaExpanded;
                break;
        }
        activity.setSectionExpanded(this.explanationLayout, this.expandIcon, expanded);
    }
}
