/*
 * Lists the Callaza key options in settings. onCreate picks a layout by free-version status and
 * sets up the shared ViewHelper on the root layout. onResume rebuilds the option rows each time
 * the screen returns: the lost/found row with an intent to LostCallazaTagActivity, the new-key
 * row, and in the free version a buy-key row.
 */
package com.callaza.beta.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import prefs.AppSettings;
import prefs.KeyPrefs;

import com.callaza.beta.R;

import clicklisteners.ContinueClickListener;
import clicklisteners.MenuClickListener;

import theme.ThemeHelper;

import settingsbase.BaseSettingsActivity;

import managers.ViewHelper;

public class CallazaKeyActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme();
        super.onCreate(savedInstanceState);
        // Free-version users get a different layout. The buy_callaza_key row that onResume looks up
        // in the free branch must exist in that layout.
        setContentView(KeyPrefs.getInstance(this).isFreeVersion ? R.layout.settings_callaza_key_free :
                R.layout.settings_callaza_key);
        // ViewHelper is created on first use and then shared through its static field, so later
        // screens reuse the same instance.
        if (ViewHelper.instance == null) {
            ViewHelper.instance = new ViewHelper();
        }
        ViewHelper viewHelper = ViewHelper.instance;
        View layout = findViewById(R.id.layout);
        viewHelper.setup(layout);

        setupToolbar(getString(R.string.header_callaza_key), false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The tag state is read again for the log line, apart from the userLostKey value used
        // below.
        Log.d("Testy", "Callaza key activity. User lost key: "
                + AppSettings.getInstance(this).tagManager.hasLostCallazaTag());

        String titleChangeKeyState;
        String descChangeKeyState;
        boolean userLostKey = AppSettings.getInstance(this).tagManager.hasLostCallazaTag();

        // The lost/found row flips with the stored tag state and is rebuilt on every resume, so it
        // shows the current state after returning from LostCallazaTagActivity.
        if (userLostKey) {
            titleChangeKeyState = getString(R.string.header_found_callaza_tag);
            descChangeKeyState = getString(R.string.explanation_settings_key_lost);
        } else {
            titleChangeKeyState = getString(R.string.header_lost_callaza_tag);
            descChangeKeyState = getString(R.string.explanation_settings_key_found);
        }

        Intent intentLostCallazaTagActivity = new Intent(this, LostCallazaTagActivity.class);
        setupOptionRow((LinearLayout) findViewById(R.id.lost_callaza_key), titleChangeKeyState, descChangeKeyState, R.drawable.ic_privacy_policy, intentLostCallazaTagActivity);

        // This row gets a null intent; its click handling comes from the MenuClickListener
        // attached at the end of onResume.
        setupOptionRow((LinearLayout) findViewById(R.id.new_callaza_key), getString(R.string.header_new_callaza_key),
                getString(R.string.explanation_settings_register_new_key), R.drawable.ic_new_white, null);

        // The buy row is set up and wired only for free-version users, because only the free
        // layout is inflated with that row.
        if (KeyPrefs.getInstance(this).isFreeVersion) {
            setupOptionRow((LinearLayout) findViewById(R.id.buy_callaza_key), getString(R.string.header_buy_callaza_key),
                    getString(R.string.explanation_buy_callaza_key), R.drawable.ic_shop, null);
            findViewById(R.id.buy_callaza_key).setOnClickListener(new ContinueClickListener(this, 10));
        }

        findViewById(R.id.new_callaza_key).setOnClickListener(new MenuClickListener(11, this));
    }
}
