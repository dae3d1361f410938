/*
 * Builds the advanced settings screen. onCreate sets up the parts built once: the editing-unlocked
 * panel and four rows that open other settings screens. onResume first leaves the screen if the
 * family unlock has expired. Otherwise it rebinds every switch row and the theme dropdown, so each
 * return to the screen shows the current stored config. Each switch row is bound through
 * bindSwitchRow with its own numeric key. The theme choice is kept in the static
 * lightModeSelection, which all instances share.
 */
package com.callaza.beta.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.SettingsDropdownListener;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.activity;
import com.callaza.beta.R;

import app.listeners.ActionClickListener;
import app.listeners.SettingsSwitchActivity;

import app.onboarding.FamilyUnlockManager;

import app.core.SettingsRowUtils;

import app.config.AppConfig;

import app.gate.DifficultyLevelPicker;

public class AdvancedSettingsActivity extends SettingsSwitchActivity {
    public ConstraintLayout editingUnlockedLayout;
    /**
     * Holds 0, 1 or 2, the dropdown position of the current theme choice; recalculated on each
     * onResume.
     */
    public static int lightModeSelection;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_settings_activity);
        setHeader(getString(R.string.header_advanced_settings), false);
        editingUnlockedLayout = findViewById(R.id.editing_unlocked_layout);
        // The panel is created once here; onResume only refreshes it through
        // refreshEditingUnlockedLayout.
        DifficultyLevelPicker.setupEditingUnlockedLayout(this, editingUnlockedLayout);
        // Each row gets a title, an explanation, an icon and an Intent for its target screen. The
        // final flag is false only for this row, and its effect lives in SettingsRowUtils.
        SettingsRowUtils.setupRow(this, findViewById(R.id.back_to_blocking), getString(R.string.header_blocking_mode), getString(R.string.explanation_set_back_blocking), R.drawable.ic_block, new Intent(this, EditWhenToSetBackToBlockedModeActivity.class), false);
        SettingsRowUtils.setupRow(this, findViewById(R.id.whitelist_contacts), getString(R.string.header_whitelist_contacts), getString(R.string.explanation_whitelist_contacts), R.drawable.ic_contact, new Intent(this, WhitelistContactsActivity.class), true);
        SettingsRowUtils.setupRow(this, findViewById(R.id.reminder_x_minutes), getString(R.string.header_reminder), getString(R.string.explanation_reminder), R.drawable.ic_notification, new Intent(this, DistractionReminderActivity.class), true);
        // This row goes through setupSimpleRow, which takes no trailing flag, unlike the three
        // rows above.
        SettingsRowUtils.setupSimpleRow(this, findViewById(R.id.lock_barrier_changing), getString(R.string.lock_barrier_changing), getString(R.string.explanation_lock_barrier), R.drawable.ic_lock, new Intent(this, LockBarrierActivity.class));
    }

    @Override
    public final void onResume() {
        com.android.app.activity.onCreate(this);
        super.onResume();
        // When the unlock has expired the screen backs out, and the return skips rebinding rows on
        // a screen that is being left.
        if (FamilyUnlockManager.isUnlockExpired(this)) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        DifficultyLevelPicker.refreshEditingUnlockedLayout(this, editingUnlockedLayout, null, null);
        // Arguments are row, title, explanation, icon, a numeric key and a flag; this notification
        // row is the only one bound with false.
        bindSwitchRow(findViewById(R.id.notification_setting), getString(R.string.header_missed_notifications),
                getString(R.string.explanation_settings_notifications),
                R.drawable.ic_notifications_white, 0, false);
        bindSwitchRow(findViewById(R.id.schedule_creation_unblocked_mode),
                getString(R.string.unblocked_mode_for_schedules),
                getString(R.string.unblocked_mode_for_schedules_explanation),
                R.drawable.ic_schedules, 8, true);
        bindSwitchRow(findViewById(R.id.unblocked_mode_for_log_out), getString(R.string.unblock_to_log_out),
                getString(R.string.require_unblocking_before_being_able_to_log_out),
                R.drawable.ic_log_out, 10, true);
        bindSwitchRow(findViewById(R.id.unblock_apps_together), getString(R.string.header_unblock_all_apps_together),
                getString(R.string.description_unblock_all_apps_together),
                R.drawable.unlock_icon, 9, true);

        LinearLayout uninstallRow = findViewById(R.id.block_app_uninstall);
        bindSwitchRow(uninstallRow, getString(R.string.header_block_app_uninstallation),
                getString(R.string.explanation_block_app_uninstallation),
                R.drawable.ic_block, 5, true);
        // The check guards against the layout lacking this row. Clearing the checked-change
        // listener stops switch changes from reaching any listener bindSwitchRow attached, so taps
        // are handled only by ActionClickListener with the same key 5.
        if (uninstallRow != null) {
            final SwitchCompat uninstallSwitch = uninstallRow.findViewById(R.id.setting_switch);
            uninstallSwitch.setOnCheckedChangeListener(null);
            uninstallSwitch.setOnClickListener(new ActionClickListener(this, 5));
        }

        bindSwitchRow(findViewById(R.id.block_android_settings), getString(R.string.header_block_android_settings),
                getString(R.string.explanation_settings_android_settings),
                R.drawable.ic_settings_white, 3, true);
        bindSwitchRow(findViewById(R.id.disable_emergency_mode), getString(R.string.allow_emergency_mode_title),
                getString(R.string.allow_emergency_mode_explanation),
                R.drawable.ic_emergency, 7, true);

        Spinner lightModeDropdown = findViewById(R.id.light_mode_dropdown);
        String defaultThemeText = getString(R.string.system_default);
        String darkModeText = getString(R.string.dark_mode);
        String lightModeText = getString(R.string.light_mode);
        // The array order fixes the positions used below: 0 system default, 1 dark, 2 light.
        String[] lightModeValues = new String[]{defaultThemeText, darkModeText, lightModeText};
        lightModeDropdown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, lightModeValues));

        // 0 = system default, 1 = dark, 2 = light (matches the dropdown order)
        lightModeSelection = AppConfig.getInstance(this).overrideDefaultThemeSetting
                ? (AppConfig.getInstance(this).themeInLightMode ? 2 : 1) : 0;
        // For example, with the override on and themeInLightMode false the index is 1, so the
        // dropdown opens on dark mode. With the override off it is 0, whatever themeInLightMode
        // holds.
        lightModeDropdown.setSelection(lightModeSelection);
        // The listener is created after the initial selection and uses index 2.
        lightModeDropdown.setOnItemSelectedListener(new SettingsDropdownListener(this, 2));
    }
}
