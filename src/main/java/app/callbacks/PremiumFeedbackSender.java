/*
 * Runnable that posts the premium-feedback answers to the server as six named fields: five reason
 * booleans and a free-text explanation. It sends nothing when AppConfig has no user. All answers
 * are held in final fields from construction, so running it later sends those values even if the
 * screen has since changed.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;

import app.config.AppConfig;
import app.core.ApiClient;

import com.callaza.beta.activities.AskForPremiumFeedbackActivity;

public final class PremiumFeedbackSender implements Runnable {
    public final AskForPremiumFeedbackActivity activity;
    public final boolean tooExpensive;
    public final boolean notEnoughValue;
    public final boolean differentPayment;
    public final boolean missingFeatures;
    public final boolean otherReason;
    public final String explanation;

    public PremiumFeedbackSender(AskForPremiumFeedbackActivity activity, boolean tooExpensive,
                                 boolean notEnoughValue, boolean differentPayment,
                                 boolean missingFeatures, boolean otherReason, String explanation) {
        this.activity = activity;
        this.tooExpensive = tooExpensive;
        this.notEnoughValue = notEnoughValue;
        this.differentPayment = differentPayment;
        this.missingFeatures = missingFeatures;
        this.otherReason = otherReason;
        this.explanation = explanation;
    }

    @Override
    public final void run() {
        AskForPremiumFeedbackActivity activity = this.activity;

        activity.getClass();

        if(AppConfig.getInstance(activity).user != null) {
            Log.d("AcmeFeedbackServer", "Sending user feedback for not using Acme to server");

            String url = "https://api.acme.example/api/v1/premium-feedback";
            String tag = "AcmeFeedbackServer";
            Context context = activity;

            // params and values are parallel arrays: the name at each index is sent with the value
            // at the same index, so a new field must go at the same index in both.
            String[] params = new String[6];
            params[0] = "too_expensive";
            params[1] = "not_enough_added_value";
            params[2] = "different_payment_method";
            params[3] = "missing_features";
            params[4] = "other";
            params[5] = "explanation";

            String explanation = this.explanation;

            Object[] values = new Object[6];
            values[0] = tooExpensive;
            values[1] = notEnoughValue;
            values[2] = differentPayment;
            values[3] = missingFeatures;
            values[4] = otherReason;
            // A null or empty explanation is sent as "-", so the field is never blank; e.g. empty
            // text sends "-", while "too pricey" is sent as is.
            values[5] = explanation == null || "".equals(explanation) ? "-" : explanation;

            ApiClient.sendRequest(1, url, params, values, context, tag);
        }
    }
}
