/*
 * Builds the login screen. After the parent's setup it inflates the layout and records a "login
 * started" analytics event. It then keeps the email and password fields and wires the login,
 * single sign-on, forgot-password and back controls to separate LoginClickListener instances,
 * which are told apart only by the codes 0 to 3.
 */
package com.callaza.beta.activities.authentication;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.libversion.Analytics;
import app.auth.GoogleSsoActivity;
import app.auth.LoginClickListener;

import com.callaza.beta.R;

/**
 * Login Screen
 */
public class LoginActivity extends GoogleSsoActivity {

    /**
     * Public and assigned only in onCreate, so both are null before that call and hold the
     * layout's input views afterwards.
     */
    public EditText emailField, passwordField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, before setContentView and the findViewById lookups
        // that depend on the inflated layout.
        super.onCreate(savedInstanceState);
        // Setting the view
        setContentView(R.layout.login_activity);

        // Log the event
        Analytics.getInstance(this).trackEvent("login started");

        // Get handles on EditText views
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);

        // Login on clicking login button
        Button loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new LoginClickListener(this, 0));

        // Login with Google
        ImageView googleButton = findViewById(R.id.google_sso);
        googleButton.setOnClickListener(new LoginClickListener(this, 1));

        // Forgot password button
        TextView forgotPassword = findViewById(R.id.forgot_password);
        forgotPassword.setOnClickListener(new LoginClickListener(this, 2));

        // Back button
        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new LoginClickListener(this, 3));
    }
}
