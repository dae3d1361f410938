package base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.callaza.beta.R;
import com.callaza.beta.activities.ReferralActivity;

import org.json.JSONObject;

import app.core.Prefs;
import app.server.JsonResponseCallback;
import receivers.SystemEventReceiver;
import utils.ReferralState;

/**
 * Reply of the background referral check (GET /getUserReferrals, {referrals: count}): when the
 * count is above the one already tracked, the new count is stored ("referrals_tracked") and the
 * user is told, with a notification that opens the referral screen.
 */
public final class ReferralResponseHandler implements JsonResponseCallback {
    public final int trackedReferrals;
    public final Context context;

    public ReferralResponseHandler(int trackedReferrals, Context context) {
        this.trackedReferrals = trackedReferrals;
        this.context = context;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ReferralState.checking = false;
        int referrals = response.optInt("referrals", 0);
        Log.d("UserReferralServer", "Referrals: " + referrals + ", tracked: " + trackedReferrals);
        if (referrals > trackedReferrals) {
            Prefs.putInt(referrals, context, "referrals_tracked");
            // Flag 201326592 combines the immutable and update-current PendingIntent flags.
            PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ReferralActivity.class), 201326592);
            SystemEventReceiver.showNotification(context, context.getString(R.string.new_referral_explanation),
                    context.getString(R.string.new_referral), open, context.getString(R.string.referral));
        }
    }

    @Override
    public final void onError2(VolleyError error) {
        ReferralState.checking = false;
    }
}
