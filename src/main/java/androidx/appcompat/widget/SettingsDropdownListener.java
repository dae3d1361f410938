package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;

import com.callaza.beta.activities.settings.AdvancedSettingsActivity;

import app.config.AppConfig;
import app.core.Prefs;

/**
 * Item selection on a settings dropdown. Kind 2: the theme
 * dropdown of AdvancedSettingsActivity (0 system default, 1 dark, 2 light) stores the choice and
 * applies it.
 */
public final class SettingsDropdownListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public SettingsDropdownListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AdvancedSettingsActivity activity = (AdvancedSettingsActivity) target;
        if (position == AdvancedSettingsActivity.lightModeSelection) {
            return;
        }
        AdvancedSettingsActivity.lightModeSelection = position;
        AppConfig config = AppConfig.getInstance(activity);
        config.overrideDefaultThemeSetting = position != 0;
        config.themeInLightMode = position == 2;
        Prefs.putBoolean("override_default_theme_setting", config.overrideDefaultThemeSetting, activity);
        Prefs.putBoolean("theme_in_light_mode", config.themeInLightMode, activity);
        AppCompatDelegate.setDefaultNightMode(position == 0 ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : position == 2 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
