/*
 * Runnable that sends the stopped-using answers as five named fields: three reason booleans and
 * two explanations. It sends only when AppConfig holds a user. Values sit in final fields from
 * construction, so a later run sends what was chosen then.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;

import app.config.AppConfig;
import app.core.ApiClient;

import com.callaza.beta.activities.AskForStoppedUsingFeedbackActivity;

public final class StoppedUsingFeedbackSender implements Runnable {
    public final AskForStoppedUsingFeedbackActivity activity;
    public final boolean dontNeedAfterAll;
    public final boolean didntWorkAsExpected;
    public final boolean otherReason;
    public final String explanation;
    public final String otherExplanation;

    public StoppedUsingFeedbackSender(AskForStoppedUsingFeedbackActivity activity,
                                      boolean dontNeedAfterAll, boolean didntWorkAsExpected,
                                      boolean otherReason, String explanation,
                                      String otherExplanation) {
        this.activity = activity;
        this.dontNeedAfterAll = dontNeedAfterAll;
        this.didntWorkAsExpected = didntWorkAsExpected;
        this.otherReason = otherReason;
        this.explanation = explanation;
        this.otherExplanation = otherExplanation;
    }

    @Override
    public final void run() {
        AskForStoppedUsingFeedbackActivity activity = this.activity;

        activity.getClass();

        if(AppConfig.getInstance(activity).user != null) {
            Log.d("AcmeFeedbackServer", "Sending user feedback for not using Acme to server");

            String url = "https://api.acme.example/api/v1/stopped-using-feedback";
            String tag = "AcmeFeedbackServer";
            Context context = activity;

            // paramNames and paramValues are index-aligned, and each explanation sits right after
            // its reason flag.
            String[] paramNames = new String[5];
            paramNames[0] = "dont_need_after_all";
            paramNames[1] = "didnt_work_as_expected";
            paramNames[2] = "didnt_work_as_expected_explanation";
            paramNames[3] = "other";
            paramNames[4] = "other_explanation";

            Object[] paramValues = new Object[5];
            paramValues[0] = dontNeedAfterAll;
            paramValues[1] = didntWorkAsExpected;

            String temp = explanation;

            // A null or empty explanation becomes "-", e.g. an empty didn't-work text is sent as
            // "-" while its flag may still be true.
            paramValues[2] = temp == null || "".equals(temp) ? "-" : temp;
            paramValues[3] = otherReason;

            String temp_ = otherExplanation;

            // The other explanation gets the same "-" substitution, so neither text field is ever
            // sent blank.
            paramValues[4] = temp_ == null || "".equals(temp_) ? "-" : temp_;

            ApiClient.sendRequest(1, url, paramNames, paramValues, context, tag);
        }
    }
}
