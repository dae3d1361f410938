/*
 * Builds the More settings screen. onCreateView inflates the layout and binds each row's title,
 * optional explanation, icon and optional target activity through SettingsRowUtils, then attaches
 * click handlers to rows that have no target activity. Rows with a null intent rely on
 * HomeClickListener instances created with this fragment and an index. The manage-subscription row
 * picks its index from the premium state at view creation. The locked view and the
 * editing-unlocked layout are set up through DifficultyLevelPicker on creation and refreshed in
 * onResume, which needs rootView and editingUnlockedLayout to be set by onCreateView first.
 */
package app.barrier;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.PremiumFromCodeConfig;
import app.config.SubscriptionConfig;
import app.core.SettingsRowUtils;
import app.gate.AppUtils;
import app.gate.DifficultyLevelPicker;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.BatteryOptimizationExplanationActivity;
import com.callaza.beta.activities.premium.PremiumFromCodeLeftSettingsActivity;
import com.callaza.beta.activities.settings.AccountActivity;
import com.callaza.beta.activities.settings.AdvancedSettingsActivity;
import com.callaza.beta.activities.settings.AppLimitsActivity;
import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;
import com.callaza.beta.activities.settings.PremiumOverviewActivity;
import com.callaza.beta.activities.settings.PrivacyPolicyActivity;
import com.callaza.beta.activities.settings.CallazaFamilyActivity;
import com.callaza.beta.activities.settings.CallazaTagSettingsActivity;

public class MoreFragment extends BarrierHost {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Kept so onResume can look up the locked view again.
     */
    public View rootView;
    public ConstraintLayout editingUnlockedLayout;
    public LinearLayout lockedView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.more_fragment, viewGroup, false);
        setHeaderTitle(this.rootView.findViewById(R.id.header), getString(R.string.more));
        // Premium is the only row bound through the flag variant, with false as its last argument.
        SettingsRowUtils.bindSettingsRowWithFlag(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.premium), getString(R.string.premium), getString(R.string.explanation_premium), R.drawable.icon_star, new Intent(requireActivity(), PremiumOverviewActivity.class), false);
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.callaza_tag), getString(R.string.callaza_tag), getString(R.string.explanation_callaza_tag), R.drawable.ic_callaza_notification_big, new Intent(requireActivity(), CallazaTagSettingsActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.app_limits), getString(R.string.app_limits), getString(R.string.explanation_app_limits), R.drawable.ic_time_fill, new Intent(requireActivity(), AppLimitsActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.advanced_settings), getString(R.string.header_advanced_settings), null, R.drawable.ic_settings_white, new Intent(requireActivity(), AdvancedSettingsActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.parental_control), getString(R.string.header_callaza_family), getString(R.string.parental_control_explanation), R.drawable.ic_security_white, new Intent(requireActivity(), CallazaFamilyActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.account), getString(R.string.account), null, R.drawable.ic_account, new Intent(requireActivity(), AccountActivity.class));
        // Given a null intent because its click listener is chosen further down from the premium
        // state.
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.manage_subscription), getString(R.string.header_google_play_subscriptions), getString(R.string.explanation_google_play_subscriptions), R.drawable.ic_manage, null);
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.premium_from_code), getString(R.string.premium_code_subscription), getString(R.string.days_left_on_premium_from_code), R.drawable.ic_callaza_notification_big, new Intent(requireActivity(), PremiumFromCodeLeftSettingsActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.battery_optimization), getString(R.string.battery_optimization), getString(R.string.explanation_battery_optimization_more_fragment), R.drawable.ic_battery, new Intent(requireActivity(), BatteryOptimizationExplanationActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.emergency_mode), getString(R.string.header_emergency_settings_activity), getString(R.string.explanation_emergency_settings_activity), R.drawable.ic_emergency, new Intent(requireActivity(), EmergencyModeSettingsActivity.class));
        // The contact, FAQ, tutorial, export backup and about rows also get null intents; their
        // click handling is attached after all rows are bound.
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.contact), getString(R.string.header_send_feedback), null, R.drawable.ic_send_feedback, null);
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.faq), getString(R.string.faq), null, R.drawable.ic_help, null);
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.tutorial), getString(R.string.header_tutorial), getString(R.string.explanation_settings_tutorial), R.drawable.ic_tutorial, null);
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.privacy_policy), getString(R.string.header_privacy_policy), null, R.drawable.ic_privacy_policy, new Intent(requireActivity(), PrivacyPolicyActivity.class));
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.export_backup), getString(R.string.header_export_backup), null, R.drawable.ic_manage, null);
        SettingsRowUtils.bindSettingsRow(requireActivity(), (LinearLayout) this.rootView.findViewById(R.id.about_callaza), getString(R.string.header_about_callaza), null, R.drawable.ic_info, null);
        ((LinearLayout) this.rootView.findViewById(R.id.about_callaza)).setOnClickListener(new HomeClickListener(this, 0));
        ((LinearLayout) this.rootView.findViewById(R.id.contact)).setOnClickListener(new HomeClickListener(this, 1));
        // MainActivity writes the backup to the document picked here (request code 1).
        this.rootView.findViewById(R.id.export_backup).setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/json"), 1));
        // The row is looked up with a null check, so a layout without manage_subscription just
        // gets no listener here.
        View findViewById = this.rootView.findViewById(R.id.manage_subscription);
        if (findViewById != null) {
            // The order sets priority: the store subscription flag wins over a premium-from-code
            // grant, and index 4 covers users with neither. This runs only in onCreateView, so if
            // the premium state changes while the view exists, the old listener stays until the
            // view is recreated.
            if (SubscriptionConfig.getInstance(requireContext()).configPremium) {
                findViewById.setOnClickListener(new HomeClickListener(this, 2));
            } else if (PremiumFromCodeConfig.getInstance(requireContext()).isPremiumActive()) {
                findViewById.setOnClickListener(new HomeClickListener(this, 3));
            } else {
                findViewById.setOnClickListener(new HomeClickListener(this, 4));
            }
        }
        ((LinearLayout) this.rootView.findViewById(R.id.tutorial)).setOnClickListener(new HomeClickListener(this, 5));
        ((LinearLayout) this.rootView.findViewById(R.id.faq)).setOnClickListener(new HomeClickListener(this, 6));
        // The battery optimization row and its divider show only on devices AppUtils reports as
        // OEM-restrictive; elsewhere GONE removes them from the layout.
        if (!AppUtils.isOemRestrictive()) {
            this.rootView.findViewById(R.id.battery_optimization).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.battery_optimization_divider).setVisibility(View.GONE);
        }
        // Both views are stored in fields because onResume refreshes them each time the fragment
        // comes back.
        this.lockedView = this.rootView.findViewById(R.id.locked_view);
        ConstraintLayout editingUnlockedLayout = this.rootView.findViewById(R.id.editing_unlocked_layout);
        this.editingUnlockedLayout = editingUnlockedLayout;
        DifficultyLevelPicker.setupLockedView(requireActivity(), this.lockedView);
        DifficultyLevelPicker.setupEditingUnlockedLayout(requireContext(), this.editingUnlockedLayout);
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null last argument means no extra views are locked along with the locked view,
        // unlike the schedules screen, which passes its add button.
        DifficultyLevelPicker.applyLockedState(requireContext(), (LinearLayout) this.rootView.findViewById(R.id.locked_view), null);
        // Runs on every resume, after the one-time setup done in onCreateView.
        DifficultyLevelPicker.refreshEditingUnlockedLayout(requireActivity(), this.editingUnlockedLayout, this.lockedView, null);
    }
}
