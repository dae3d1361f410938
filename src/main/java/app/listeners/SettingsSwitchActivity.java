/*
 * Base for settings screens built from switch rows. bindSwitchRow fills a row, checks its switch
 * from the current value for a settingId, and then attaches a click listener and a
 * SettingSwitchListener. onSettingSwitchClicked flips a switch back and can show the schedule
 * barrier. needsRefresh, set by ActionClickListener action 5 when it turns settings blocking off,
 * makes onActivityResult turn blocking back on when request 8 returns.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStoreOwner;

import com.callaza.beta.R;

import app.config.AppConfig;
import app.barrier.model.ItemsViewModel;
import app.gate.AppUtils;
import onboarding.ui.SettingClickListener;
import reminders.WeeklyReminderManager;
import androidx.lifecycle.ViewModelProvider;

public abstract class SettingsSwitchActivity extends BaseSettingsActivity {

    public boolean needsRefresh = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Blocking is restored only for request code 8, and only while needsRefresh is true. Other
        // results pass through untouched.
        if (requestCode == 8 && needsRefresh) {
            AppConfig.getInstance(this).setBlockSettings(this, true, false, true);
        }
    }

    public ItemsViewModel viewModel2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this activity. viewModel2 is null until onCreate runs, and
        // SettingSwitchListener setting 1 depends on it.
        ViewModelProvider viewModelFactory = new ViewModelProvider((ViewModelStoreOwner) this);
        viewModel2 = (ItemsViewModel) viewModelFactory.get(ItemsViewModel.class);
    }

    public static final int DEFAULT_ACTION = 0;

    /**
     * A null layout is skipped silently. Otherwise the layout must contain every view id looked up
     * below.
     */
    public final void bindSwitchRow(LinearLayout layout, String header, String summary, int iconId, int settingId, boolean checkPremium) {
        if (layout == null) {
            return;
        }

        ImageView icon = layout.findViewById(R.id.icon);
        TextView title = layout.findViewById(R.id.switch_header);
        TextView summaryText = layout.findViewById(R.id.switch_explanation);
        TextView betaLabel = layout.findViewById(R.id.beta);
        SwitchCompat switchCompat = layout.findViewById(R.id.setting_switch);

        icon.setImageDrawable(ContextCompat.getDrawable(this, iconId));
        title.setText(header);

        // A null summary hides the text view. setText still runs, and with null it leaves the view
        // empty.
        if (summary == null) {
            summaryText.setVisibility(View.GONE);
        }
        summaryText.setText(summary);

        boolean switchState;
        // Settings 2 and 5 can be shown here even though SettingSwitchListener has no case for
        // them. Unknown ids start unchecked.
        switch (settingId) {
            case 0: {
                switchState = AppConfig.getInstance(this).notificationWhenKeyPluggedIn;
                break;
            }
            case 1: {
                switchState = AppConfig.getInstance(this).normalModeWhenCharging;
                break;
            }
            case 3: {
                switchState = AppConfig.getInstance(this).blockSettings;
                break;
            }
            case 2: {
                switchState = AppConfig.getInstance(this).colourInFocusMode;
                break;
            }
            case 6: {
                switchState = WeeklyReminderManager.getInstance(this).weeklyRemindersEnabled;
                break;
            }
            case 7: {
                switchState = !AppConfig.getInstance(this).disableEmergencyMode;
                break;
            }
            case 8: {
                switchState = AppConfig.getInstance(this).fullModeForScheduleCreation;
                break;
            }
            case 9: {
                switchState = AppConfig.getInstance(this).unlockAllAppsTogether;
                break;
            }
            case 10: {
                switchState = AppConfig.getInstance(this).fullModeForLogOut;
                break;
            }
            case 5: {
                switchState = AppConfig.getInstance(this).deviceAdmin;
                break;
            }
            default: {
                switchState = false;
            }
        }
        // The state is set before the change listener is attached. On a row's first bind this
        // write therefore triggers no SettingSwitchListener update.
        switchCompat.setChecked(switchState);

        // The beta label is always hidden, whatever the setting.
        betaLabel.setVisibility(View.INVISIBLE);
        switchCompat.setOnClickListener(new SettingClickListener(this, checkPremium, 1));
        switchCompat.setOnCheckedChangeListener(new SettingSwitchListener(this, settingId, checkPremium));
    }

    public final void onSettingSwitchClicked(View view, boolean flag) {
        SwitchCompat switchCompat = (SwitchCompat) view;
        // Flips whatever state the switch has. Right after a user click this restores the earlier
        // state, and setChecked notifies the attached change listener.
        switchCompat.setChecked(!switchCompat.isChecked());
        // When flag is true, the schedule barrier is shown after the flip.
        if (flag) AppUtils.showBarrierForSchedule(SettingsSwitchActivity.this);
    }
}
