/*
 * Logs a view event on creation, sets the status bar to the primary background color and sends the
 * try-again button to ScreenClickListener with case 11. Unlike most screens here, it extends
 * AppCompatActivity directly rather than BaseSettingsActivity.
 */
package com.callaza.beta.activities;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.PurchaseAnalyticsHandler;

import app.gate.DifficultyLevelPicker;

public class NoInternetConnectionActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet_connection_activity);

        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("no_internet_activity", null, null);
        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundPrimary);

        Button btnTryAgain = findViewById(R.id.button_try_again);
        btnTryAgain.setOnClickListener(new ScreenClickListener(this, 11));
    }
}
