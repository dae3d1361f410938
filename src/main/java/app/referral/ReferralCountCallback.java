package app.referral;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.callaza.beta.activities.ReferralActivity;

import org.json.JSONObject;

import app.server.JsonResponseCallback;

/**
 * Reply of GET /getUserReferrals ({referrals: count}): each referred install is one free month;
 * the months not claimed yet (count less the months already used) are shown, and claiming is
 * enabled when there are any.
 */
public final class ReferralCountCallback implements JsonResponseCallback {
    public final int usedReferralMonths;
    public final ReferralActivity activity;
    public final Context context;
    public final TextView monthsView;

    public ReferralCountCallback(int usedReferralMonths, ReferralActivity activity, Context context, TextView monthsView) {
        this.usedReferralMonths = usedReferralMonths;
        this.activity = activity;
        this.context = context;
        this.monthsView = monthsView;
    }

    @Override
    public void onResponse(JSONObject response) {
        int referrals = response == null ? 0 : response.optInt("referrals", 0);
        int months = Math.max(0, referrals - usedReferralMonths);
        Log.d("UserReferralServer", "Referrals: " + referrals + ", months to claim: " + months);
        monthsView.setText(String.valueOf(months));
        activity.setClaimEnabled(months > 0);
    }
}
