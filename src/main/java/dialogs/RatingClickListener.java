/*
 * Handles the yes and no answers to a rating question. Both answers log "enjoying callaza
 * answered" with the answer, then close the Dialog stored in the receiver's data field. Mode 0
 * also requests an in-app review through a lazily created RatingPrompt singleton. Any other mode
 * constructs a PromptDialog with code 7.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.libversion.Analytics;
import app.data.entity.AnalyticsParam;
import app.review.RatingPrompt;

public final class RatingClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Used here only as a holder: its data must be a Dialog or null, or the casts below throw
     * ClassCastException.
     */
    public final PurchaseAnalyticsHandler receiver;
    public final Activity activity;

    public RatingClickListener(PurchaseAnalyticsHandler yesListener, Activity activity, int mode) {
        this.mode = mode;
        this.receiver = yesListener;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Activity activity = this.activity;
        PurchaseAnalyticsHandler receiver = this.receiver;
        switch (mode) {
            case 0:
                receiver.getClass();
                Analytics.getInstance(activity).logEvent("enjoying callaza answered", new AnalyticsParam("enjoying callaza", "yes"));
                // The shared RatingPrompt is created on first use with this activity; later clicks
                // reuse it.
                if (RatingPrompt.instance == null) {
                    RatingPrompt.instance = new RatingPrompt(activity);
                }
                RatingPrompt.instance.requestInAppReview(activity);
                Dialog dialog = (Dialog) receiver.data;
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                        return;
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                }
                return;
            default:
                receiver.getClass();
                Analytics.getInstance(activity).logEvent("enjoying callaza answered", new AnalyticsParam("enjoying callaza", "no"));
                // The instance is created for its constructor's effect and is not kept.
                new PromptDialog(activity, 7);
                Dialog dialog2 = (Dialog) receiver.data;
                if (dialog2 != null) {
                    try {
                        dialog2.dismiss();
                        return;
                    } catch (IllegalArgumentException e2) {
                        return;
                    }
                }
                return;
        }
    }
}
