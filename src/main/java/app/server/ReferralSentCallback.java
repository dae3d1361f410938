/*
 * Records that a referral report reached the server so it is not sent twice. The response is never
 * read. Kind 0 commits checkedInstallReferrer to the activity's private preferences, and any other
 * kind writes SENT_PERSONAL_REFERRAL_CODE_TO_SERVER through Prefs.
 */
package app.server;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.core.Prefs;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public final class ReferralSentCallback implements JsonResponseCallback {

    @Override
    public void onResponse(JSONObject response) {
        switch (this.kind) {
            case 0 -> {
                // getPreferences uses a file tied to this activity's class, so the flag is only
                // seen when read through that same activity. commit writes synchronously on the
                // calling thread.
                activity.getPreferences(Context.MODE_PRIVATE).edit()
                        .putBoolean("checkedInstallReferrer", true).commit();
                Log.d("ReferralServer", "Saved to local storage so we won't send twice.");
            }
            default -> {
                Prefs.writeFlag("SENT_PERSONAL_REFERRAL_CODE_TO_SERVER", true, activity);
                Log.d("UserReferralServer", "Saved to local storage so we won't send twice.");
            }
        }
    }

    public final Activity activity;
    public final int kind;

    public ReferralSentCallback(AppCompatActivity appActivity, int i) {
        this.kind = i;
        this.activity = appActivity;
    }
}
