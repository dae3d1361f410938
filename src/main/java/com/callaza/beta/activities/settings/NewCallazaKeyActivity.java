/*
 * Shows the screen for registering a new Callaza key, with a toolbar and one register button wired
 * to a click listener.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import clicklisteners.ActivityClickListener;

import settingsbase.BaseSettingsActivity;

public class NewCallazaKeyActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_callaza_key_activity);
        setupToolbar(getString(R.string.header_new_callaza_key), false);

        Button registerNewKeyButton = findViewById(R.id.registerNewKeyBtn);
        // The click listener gets the value 8 and this activity as its context.
        registerNewKeyButton.setOnClickListener(new ActivityClickListener(8, NewCallazaKeyActivity.this));
    }
}
