/*
 * Shows the account screen: the signed-in user's name and email, a premium badge, and buttons to
 * log out, change the password and delete the account. onCreate reads the user from the AppConfig
 * singleton and fills two rows that share one row layout. It then gives each button its own
 * AccountClickListener, told apart by an index. showDeleteAccountDialog opens a confirmation whose
 * continue button passes control to a DialogClickListener.
 */
package com.callaza.beta.activities.settings;

import app.callbacks.DialogClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.authentication.LoginActivity;
import com.callaza.beta.model.User;

import app.listeners.AccountClickListener;
import app.listeners.BaseSettingsActivity;

import app.config.AppConfig;
import app.config.SubscriptionConfig;

public class AccountActivity extends BaseSettingsActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Copied from the stored user in onCreate only when a user exists; otherwise both stay null.
     */
    public String userName;
    public String userEmail;

    public final void showDeleteAccountDialog() {
        // Cancel just closes the dialog; only the continue button acts, through a
        // DialogClickListener built with index 3.
        new AlertDialog.Builder(this, R.style.CallazaDefaultDialogTheme)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.delete_account_question)
                .setMessage(R.string.message_delete_account)
                .setPositiveButton(getString(R.string.continue_now), new DialogClickListener(this, 3))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);
        // With no stored user, LoginActivity is started but this activity keeps going: the header
        // and buttons below are still set up, and the name and email rows keep their layout
        // defaults.
        if (!AppConfig.getInstance(this).hasUser()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            User user = AppConfig.getInstance(this).user;
            userName = user.getName();
            userEmail = user.getEmail();
            // Both rows reuse the child ids infoName and info, so each lookup is scoped to its
            // row; a lookup on the whole activity would only find the first match.
            LinearLayout nameRow = findViewById(R.id.name);
            TextView nameLabel = nameRow.findViewById(R.id.infoName);
            TextView nameInfo = nameRow.findViewById(R.id.info);
            nameLabel.setText(getString(R.string.name));
            nameInfo.setText(userName);
            LinearLayout emailRow = findViewById(R.id.email);
            TextView emailLabel = emailRow.findViewById(R.id.infoName);
            TextView emailInfo = emailRow.findViewById(R.id.info);
            emailLabel.setText(getString(R.string.email));
            emailInfo.setText(userEmail);
        }
        setHeader(getString(R.string.account), false);
        TextView subscribedToPremium = findViewById(R.id.subscribedToPremium);
        // GONE removes the badge and its space when checkAccess reports no access.
        if (!SubscriptionConfig.getInstance(this).checkAccess(this)) {
            subscribedToPremium.setVisibility(View.GONE);
        }
        Button logOutButton = findViewById(R.id.btnLogOut);
        Button btnChangePassword = findViewById(R.id.btnChangePassword);
        Button btnDeleteAccount = findViewById(R.id.btnDeleteAccount);
        // One listener class serves all three buttons; the second argument (0, 1, 2) is the only
        // thing that tells them apart.
        logOutButton.setOnClickListener(new AccountClickListener(this, DEFAULT_INDEX));
        btnChangePassword.setOnClickListener(new AccountClickListener(this, 1));
        btnDeleteAccount.setOnClickListener(new AccountClickListener(this, 2));
        // INVISIBLE keeps the button's space. For example, a freeUserAccountEmail of "user_abc"
        // hides the password button, while any value without that prefix shows it.
        btnChangePassword.setVisibility(AppConfig.getInstance(this).freeUserAccountEmail.startsWith("user_") ? View.INVISIBLE : View.VISIBLE);
    }
}
