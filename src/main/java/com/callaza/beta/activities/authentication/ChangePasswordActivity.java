package com.callaza.beta.activities.authentication;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import bd.PrefsHelper;
import bd.ToastHelper;

import cd.SessionManager;

import com.callaza.beta.R;
import com.callaza.beta.model.User;

import fc.ChangePasswordClickListener;

import jc.BaseActivity;

/**
 * Activity that allows the users to change their password.
 */
public class ChangePasswordActivity extends BaseActivity {

     /**
     * Field corresponding to the current password.
     */
    public EditText currentPasswordField;

    /**
     * Field corresponding to the new password the user would like to set.
     */
    public EditText newPasswordField;

    /**
     * Field to validate the new password.
     */
    public EditText confirmPasswordField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);


        // Without a stored "User" entry there is no account to change; onBackPressed only asks to
        // leave, so the rest of onCreate still runs and the fields are still bound.
        if(!PrefsHelper.has(this, "User")) {
            ToastHelper.show(this,
                    Toast.LENGTH_SHORT,
                    getResources().getString(R.string.error_no_user_account));
            onBackPressed();
        }
        currentPasswordField = findViewById(R.id.current_password);
        newPasswordField = findViewById(R.id.new_password);
        confirmPasswordField = findViewById(R.id.confirm_password);

        User currentUser = SessionManager.getInstance(this).currentUser;
        // The button gets a listener only when a session user exists; otherwise tapping it does
        // nothing.
        if (currentUser != null) {
            Button changePasswordButton = findViewById(R.id.btnChangePassword);
            changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this, currentUser));
        }
    }
}
