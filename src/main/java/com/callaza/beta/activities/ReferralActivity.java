/*
 * Shows the free months earned through referrals, a claim button and a refer-friends button, both
 * handled by ReferralClickListener with cases 0 and 1. The claim button starts disabled. On every
 * resume, the referral request is sent with the personal referral code, and a
 * ReferralCountCallback receives the stored used-months count, this activity and the months view.
 */
package com.callaza.beta.activities;

import app.callbacks.ReferralClickListener;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.model.User;

import app.listeners.BaseSettingsActivity;

import androidx.core.content.ContextCompat;

import app.core.ApiClient;
import app.core.Prefs;

import app.config.AppConfig;

import app.referral.ReferralCountCallback;

public class ReferralActivity extends BaseSettingsActivity {

    public TextView monthsForFreeView;
    public Button claimButton;

    /**
     * Switches between the normal and the reduced-opacity background along with the enabled state,
     * so a disabled button looks faded as well as ignoring taps.
     */
    public final void setClaimEnabled(boolean enabled) {
        claimButton.setEnabled(enabled);
        Drawable drawable;

        if (enabled) {
            drawable = ContextCompat.getDrawable(this, R.drawable.bg_brand_primary_rounded_corners);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.bg_brand_primary_rounded_corners_opacity);
        }

        claimButton.setBackground(drawable);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_activity);

        monthsForFreeView = findViewById(R.id.months_for_free);
        claimButton = findViewById(R.id.btn_claim_free_months);
        // The button starts disabled before any referral data has been fetched.
        setClaimEnabled(false);

        claimButton.setOnClickListener(new ReferralClickListener(this, 0));

        setHeader(getString(R.string.referral), false);
        Button referButton = findViewById(R.id.btn_refer_friends);
        referButton.setOnClickListener(new ReferralClickListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the referrals again. The
        // user, the personal code and the used months are all read fresh at that point.
        User user = AppConfig.getInstance(this).user;
        String personalReferralCode = AppConfig.getInstance(this).personalReferralCode;
        // The months-for-free view is the text view handed to the callback.
        TextView referralCodeView = monthsForFreeView;

        // The presence check guards the int read; with nothing stored, used months count as 0.
        int usedReferralMonths = Prefs.contains(this, "used_referral_months") ? Prefs.getInt(this, "used_referral_months") : 0;

        // Fetch the user's referrals
        ApiClient.sendRequest(0, "https://referrals-api.example/api/v1/getUserReferrals?personal_referral_code=" + personalReferralCode, new String[0], new Object[0], this, true, "UserReferralServer", true, null, new ReferralCountCallback(usedReferralMonths, this, this, referralCodeView));
    }
}
