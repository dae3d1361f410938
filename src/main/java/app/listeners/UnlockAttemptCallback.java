/*
 * Handles the server's reply to a request to resend the confirmation code. It records an analytics
 * event tagged with the label given at construction and tells the user a new code was sent. The
 * kind only selects which activity type the stored activity is cast to before those two steps.
 */
package app.listeners;

import android.app.Activity;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilyActivity;
import com.callaza.beta.activities.settings.CallazaFamilyChangeAdminEmailActivity;

import org.json.JSONObject;

import app.data.entity.AnalyticsParam;
import app.gate.AppUtils;
import app.libversion.Analytics;
import app.server.JsonResponseCallback;

// JsonResponseCallback for the resend-code result. Logs an analytics event and shows a toast.
public final class UnlockAttemptCallback implements JsonResponseCallback {

    /**
     * 0 for the family screen, 1 for the admin-email screen, and any other value skips the cast.
     */
    public final int kind;

    public final Activity activity;

    /**
     * Sent as the analytics "type" value, for example "change email" or "turning off callaza
     * family" from the listeners that create this callback.
     */
    public final String label;

    public UnlockAttemptCallback(final Activity activity, final String label, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.label = label;
    }
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        final String eventType = this.label;
        // Kind 0 expects an CallazaFamilyActivity and kind 1 an
        // CallazaFamilyChangeAdminEmailActivity. A mismatch throws ClassCastException. All kinds
        // log the same event and show the same toast.
        switch (this.kind) {
            case 0 -> {
                final CallazaFamilyActivity familyActivity = (CallazaFamilyActivity) this.activity;
                Analytics.getInstance(familyActivity).trackEvent("callaza family unlocking attempt", new AnalyticsParam("type", eventType));
                AppUtils.showToast(0, familyActivity, familyActivity.getString(R.string.new_6_digit_code_has_been_sent));
            }
            case 1 -> {
                final CallazaFamilyChangeAdminEmailActivity changeAdminEmailActivity = (CallazaFamilyChangeAdminEmailActivity) this.activity;
                Analytics.getInstance(changeAdminEmailActivity).trackEvent("callaza family unlocking attempt", new AnalyticsParam( "type", eventType));
                AppUtils.showToast(0, changeAdminEmailActivity, changeAdminEmailActivity.getString(R.string.new_6_digit_code_has_been_sent));
            }
            // Other kinds use the activity as a plain Activity, so any Activity works.
            default -> {
                Analytics.getInstance(this.activity).trackEvent("callaza family unlocking attempt", new AnalyticsParam( "type", eventType));
                AppUtils.showToast(0, this.activity, this.activity.getString(R.string.new_6_digit_code_has_been_sent));
            }
        }
    }
}
