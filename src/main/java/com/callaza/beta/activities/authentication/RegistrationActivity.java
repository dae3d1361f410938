/*
 * Builds the registration screen. It inflates the layout and keeps the email and password fields.
 * It hooks the register, go-to-login, single sign-on and terms-of-service controls to
 * RegistrationClickListener with codes 0 to 3. It also attaches an InputTextWatcher with code 2 to
 * the email field, so edits to that field are reported as they are typed.
 */
package com.callaza.beta.activities.authentication;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;

import app.auth.GoogleSsoActivity;
import app.auth.RegistrationClickListener;

import com.callaza.beta.R;

/**
 * Registration Screen
 */
public class RegistrationActivity extends GoogleSsoActivity {

    public EditText emailField, passwordField;
    /**
     * Never assigned in this class, so it starts false; any change has to come from code that
     * holds this activity.
     */
    public boolean isRegistering;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the view
        setContentView(R.layout.registration_activity);

        // Get handles on EditText views
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);

        // Listeners to buttons
        Button registerButton = findViewById(R.id.btnRegister);
        TextView loginLinkButton = findViewById(R.id.btnLinkToLoginScreen);
        ImageView googleButton = findViewById(R.id.google_sso);
        TextView termsOfService = findViewById(R.id.terms_of_service);

        registerButton.setOnClickListener(new RegistrationClickListener(this, 0));
        loginLinkButton.setOnClickListener(new RegistrationClickListener(this, 1));
        googleButton.setOnClickListener(new RegistrationClickListener(this, 2));
        termsOfService.setOnClickListener(new RegistrationClickListener(this, 3));

        emailField.addTextChangedListener(new InputTextWatcher(this, 2));
    }
}
