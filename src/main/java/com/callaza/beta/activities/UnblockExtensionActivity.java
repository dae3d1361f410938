/*
 * Opens the unblock screen and at once records an in-progress unblock status through
 * UnblockManager. The unblock and cancel buttons share UnblockClickListener with cases 0 and 1.
 */
package com.callaza.beta.activities;

import app.callbacks.UnblockClickListener;

import android.os.Bundle;

import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import app.onboarding.UnblockManager;

public class UnblockExtensionActivity extends BaseSettingsActivity {
    public static final int DEFAULT_VALUE8 = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_amplify_activity);

        // The status is saved in onCreate, before either button is pressed, so it stays in
        // progress even if the user leaves without choosing.
        UnblockManager.getInstance().saveUnblockResult(this, UnblockStatus.inProgress);

        findViewById(R.id.unblock_button).setOnClickListener(new UnblockClickListener(this, 0));
        findViewById(R.id.cancel_button).setOnClickListener(new UnblockClickListener(this, 1));
    }
}
