package app.core;

import app.listeners.OptionClickListener;
import app.onboarding.FamilyUnlockManager;
import com.callaza.beta.activities.settings.AdvancedSettingsActivity;
import com.callaza.beta.activities.settings.AppLimitsActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callaza.beta.R;

/**
 * Fills a settings row (icon, header, explanation, beta label) of the More tab and the settings
 * screens; a row with an intent opens that screen when tapped.
 */
public final class SettingsRowUtils {
    private SettingsRowUtils() {
    }

    /**
     * A null row is ignored. A null explanation hides its view; the beta label shows only when
     * showBeta is set; a row without intent gets no click handler here.
     */
    public static void setupRow(Activity activity, LinearLayout root, String header, String explanation, int icon, Intent intent, boolean showBeta) {
        if (root == null) {
            return;
        }
        ImageView iconView = root.findViewById(R.id.icon);
        TextView headerView = root.findViewById(R.id.settingsHeader);
        TextView explanationView = root.findViewById(R.id.settingsExplanation);
        TextView betaView = root.findViewById(R.id.beta);
        iconView.setImageDrawable(ContextCompat.getDrawable(activity, icon));
        headerView.setText(header);
        if (explanation == null) {
            explanationView.setVisibility(View.GONE);
        } else {
            explanationView.setText(explanation);
        }
        betaView.setText(activity.getString(R.string.beta));
        betaView.setVisibility(showBeta ? View.VISIBLE : View.GONE);
        if (intent != null) {
            // Screens that close while family control is locked ask for the admin's code first.
            root.setOnClickListener(v -> {
                String screen = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
                if (FamilyUnlockManager.isUnlockExpired(activity) && (screen.equals(AdvancedSettingsActivity.class.getName())
                        || screen.equals(AppLimitsActivity.class.getName()))) {
                    new OptionClickListener(activity, screen, root, 2).onClick(v);
                } else {
                    activity.startActivity(intent);
                }
            });
        }
    }

    /** A row without beta label. */
    public static void setupSimpleRow(Activity activity, LinearLayout root, String header, String explanation, int icon, Intent intent) {
        setupRow(activity, root, header, explanation, icon, intent, false);
    }

    public static void bindSettingsRowWithFlag(Activity activity, LinearLayout root, String header, String explanation, int icon, Intent intent, boolean showBeta) {
        setupRow(activity, root, header, explanation, icon, intent, showBeta);
    }

    public static void bindSettingsRow(Activity activity, LinearLayout root, String header, String explanation, int icon, Intent intent) {
        setupRow(activity, root, header, explanation, icon, intent, false);
    }
}
