/*
 * Shows a one-button announcement screen. Its dismiss button is handled by ScreenClickListener
 * with case 10, the same listener class that other screens here use with cases 9, 11 and 12.
 */
package com.callaza.beta.activities;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

public class LightModeAnnouncement extends BaseSettingsActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_mode_announcement);

        Button buttonDismiss = findViewById(R.id.button_dismiss);
        buttonDismiss.setOnClickListener(new ScreenClickListener(this, 10));
    }
}
