/*
 * Handles one click on the more screen by running the branch chosen by the action code fixed at
 * construction. Every branch gets its context, activity or strings from the MoreFragment it holds.
 * The branches show a prompt dialog, write a support email with debug details, ask the purchase
 * library for customer info, open the code-premium settings screen, show a no-premium toast,
 * replay the tutorial, or by default open the FAQ web page.
 */
package app.barrier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import dialogs.PromptDialog;
import app.gate.AppUtils;

import com.revenuecat.purchases.Purchases;
import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.TutorialActivity;
import com.callaza.beta.activities.premium.PremiumFromCodeLeftSettingsActivity;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Fixed per instance: 0 to 5 each pick their own branch, and any other value, negative ones
     * included, falls to the default FAQ branch.
     */
    public final int action;
    public final MoreFragment fragment;

    public HomeClickListener(MoreFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                int defaultPagesQty = MoreFragment.DEFAULT_INDEX;
                this.fragment.getClass();
                new PromptDialog(this.fragment.requireContext(), 0);
                return;
            case 1:
                int defaultPagesQty2 = MoreFragment.DEFAULT_INDEX;
                this.fragment.getClass();
                String subject = "Support request Focuswise";
                // The template leaves blank lines between two separator rows for the user's text,
                // and the debug info built from the hosting activity goes after the closing row.
                String body = "Please indicate your feedback here:\n----------------\n\n\n\n\n----------------" + AppUtils.buildDebugInfo(this.fragment.requireActivity());
                AppUtils.sendSupportEmail(v.getContext(), subject, body);
                return;
            case 2:
                int defaultPagesQty3 = MoreFragment.DEFAULT_INDEX;
                this.fragment.getClass();
                // The request is asynchronous: its result goes to a CustomerInfoHandler bound to
                // this fragment with mode 0, and the shared Purchases instance must already be
                // configured by the time this runs.
                Purchases.getSharedInstance().getCustomerInfo(new CustomerInfoHandler(this.fragment, 0));
                return;
            case 3:
                int defaultPagesQty4 = MoreFragment.DEFAULT_INDEX;
                this.fragment.getClass();
                this.fragment.startActivity(new Intent(this.fragment.requireActivity(), PremiumFromCodeLeftSettingsActivity.class));
                return;
            case 4:
                int defaultPagesQty5 = MoreFragment.DEFAULT_INDEX;
                AppUtils.showToast(0, this.fragment.requireContext(), this.fragment.getString(R.string.toast_you_dont_have_premium_yet));
                return;
            case 5:
                int defaultPagesQty6 = MoreFragment.DEFAULT_INDEX;
                Activity activity = this.fragment.requireActivity();
                Intent intent = new Intent(activity, TutorialActivity.class);
                intent.putExtra("already_shown_before", true);
                // Started from the activity, not the fragment, so the tutorial opens as a plain
                // activity launch with the extra attached.
                activity.startActivity(intent);
                return;
            default:
                int defaultIntExtra = MoreFragment.DEFAULT_INDEX;
                AppUtils.openUrl(this.fragment.requireActivity(), "https://www.focuswise.example/pages/faq/");
                return;
        }
    }
}
