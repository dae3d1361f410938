/*
 * Shows the premium overview. A status line's visibility and text depend on SubscriptionConfig,
 * and below it three rows bound with bindSettingRow open the code-days-left, redeem-code and
 * get-premium activities.
 */
package com.callaza.beta.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.premium.GetPremiumActivity;
import com.callaza.beta.activities.premium.PremiumFromCodeLeftSettingsActivity;
import com.callaza.beta.activities.premium.RedeemPremiumCodeSettingsActivity;

import app.config.SubscriptionConfig;
import app.listeners.BaseSettingsActivity;

public class PremiumOverviewActivity extends BaseSettingsActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_overview_activity);

        setHeader(getString(R.string.premium), false);

        TextView subscribedOrTrialTextView = findViewById(R.id.subscribedOrTrialTextView);

        // checkAccess decides whether any status line appears, and configPremium is read only
        // after it passes. Example: no access gives GONE whatever configPremium holds, while
        // access with configPremium false gives the activation-code text.
        if (SubscriptionConfig.getInstance(this).checkAccess(this)) {
            subscribedOrTrialTextView.setVisibility(View.VISIBLE);
            // A store subscription shows the subscribed text; otherwise access comes from a code.
            subscribedOrTrialTextView.setText(SubscriptionConfig.getInstance(this).configPremium ?
                    R.string.you_re_subscribed_to_callaza_premium : R.string.you_re_on_premium_from_activation_code);
        } else {
            // GONE rather than INVISIBLE, so the rows below move up when there is no access.
            subscribedOrTrialTextView.setVisibility(View.GONE);
        }

        // Unlike the tag screen, every row here has both a description and an intent, and all
        // three rows are bound whatever the access state.
        LinearLayout premiumFromCodeOverviewView = findViewById(R.id.premium_from_code_overview);
        String title = getString(R.string.callaza_premium_from_code_overview);
        String description = getString(R.string.days_left_on_premium_from_code);
        int drawable = R.drawable.ic_callaza_notification;
        Intent intent = new Intent(this, PremiumFromCodeLeftSettingsActivity.class);

        bindSettingRow(premiumFromCodeOverviewView, title, description, drawable, intent);

        LinearLayout activatePremiumCodeView = findViewById(R.id.redeem_premium_code_premium_overview);
        title = getString(R.string.callaza_premium_code);
        description = getString(R.string.redeem_premium_code_explanation);
        drawable = R.drawable.ic_new_white;
        intent = new Intent(this, RedeemPremiumCodeSettingsActivity.class);

        bindSettingRow(activatePremiumCodeView, title, description, drawable, intent);

        LinearLayout getPremiumView = findViewById(R.id.get_premium);
        title = getString(R.string.callaza_premium);
        description = getString(R.string.explanation_callaza_premium);
        drawable = R.drawable.ic_star;
        intent = new Intent(this, GetPremiumActivity.class);

        // Reassigning the locals for each next row does not change what was passed to earlier
        // calls, since Java passes references by value.
        bindSettingRow(getPremiumView, title, description, drawable, intent);
    }
}
