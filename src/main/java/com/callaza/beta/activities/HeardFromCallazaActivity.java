/*
 * Shows the options from HeardFromCallazaOption.getAllOptions in a list through a
 * SelectableItemAdapter, plus continue and skip buttons that share HeardFromCallazaClickListener
 * with cases 0 and 1. Back is ignored, so the user can only leave through those buttons.
 */
package com.callaza.beta.activities;

import app.callbacks.HeardFromCallazaClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.callaza.beta.R;
import com.callaza.beta.model.HeardFromCallazaOption;

import app.listeners.BaseSettingsActivity;

import app.glue.SelectableItemAdapter;

public class HeardFromCallazaActivity extends BaseSettingsActivity {

    /**
     * The adapter is kept in a public field rather than a local, so code that holds this activity
     * can reach the adapter and its items after onCreate returns.
     */
    public SelectableItemAdapter optionsAdapter;

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heard_from_callaza_activity);

        ListView listView = findViewById(R.id.heard_from_callaza_list_view);
        optionsAdapter = new SelectableItemAdapter(this, HeardFromCallazaOption.getAllOptions(this));
        listView.setAdapter(optionsAdapter);

        Button continueButton = findViewById(R.id.continue_button);
        Button skipButton = findViewById(R.id.skip_button);

        continueButton.setOnClickListener(new HeardFromCallazaClickListener(this, 0));
        skipButton.setOnClickListener(new HeardFromCallazaClickListener(this, 1));
    }
}
