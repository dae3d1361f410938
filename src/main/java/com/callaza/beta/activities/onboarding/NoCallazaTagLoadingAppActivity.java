/*
 * Runs as a loading screen that checks network connectivity and then either sends the user to the
 * no-connection screen or registers a free account. When connected, it looks in preferences for a
 * stored free-account password. If one is there, it reports the account as already registered;
 * otherwise it posts a JSON body through a shared Volley request queue. A second progress bar,
 * built in code, is handed to whichever handler or listener takes over, and those callbacks deal
 * with the outcome.
 */
package com.callaza.beta.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bd.PrefsHelper;
import bd.ToastHelper;

import com.callaza.beta.R;
import com.callaza.beta.activities.NoInternetConnectionActivity;

import jc.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import u0.ColorHelper;

import zc.ErrorListener;
import zc.FreeAccountHandler;
import zc.FreeAccountRequest;
import zc.SuccessListener;
import zc.VolleyQueue;

/**
 * Activity responsible for creating the free user account. Redirects to {@link NoInternetConnectionActivity}
 * if there is no connection.
 */
public class NoCallazaTagLoadingAppActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_app_activity);

        ProgressBar progressBar = findViewById(R.id.progress_bar);
        Object lock = ColorHelper.lock;
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ColorHelper.Resolver.getColor(this, R.color.Callaza)));

        ConnectivityManager connManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first; a network that is still connecting counts as connected here.
        boolean connected = activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();

        // Without a connection only the no-internet screen is started; this activity is not
        // finished, so it stays on the back stack beneath it.
        if (!connected) {
            Intent intent = new Intent(this, NoInternetConnectionActivity.class);
            this.startActivity(intent);
        } else {
            try {
                // This progress bar and its centred 100 by 100 layout parameters are created in
                // code rather than found in the layout, and the bar is what the registration
                // callbacks receive.
                ProgressBar progressBar2 = new ProgressBar(this, null, android.R.attr.progressBarStyle);
                progressBar2.setIndeterminate(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                // A stored free-account password marks a device that has registered before, so no
                // new registration request is sent.
                if (PrefsHelper.has(this, "free_user_account_password")) {
                    // if this is a free user has already registered once
                    ToastHelper.show(this, Toast.LENGTH_SHORT, "Already registered");
                    FreeAccountHandler.showAlreadyRegistered(progressBar2, null, this);
                } else {
                    // request to register and retrieve free user account settings
                    JSONObject jsonBody = new JSONObject();
                    Log.d("FreeUserServer", "Creating free user account.");
                    jsonBody.put("validationId", "VALIDATION_ID_PLACEHOLDER");
                    final String requestBody = jsonBody.toString();
                    // The request is asynchronous: onCreate returns as soon as it is queued, and
                    // the success or error listener gets the progress bar and this activity to act
                    // on the reply.
                    FreeAccountRequest request = new FreeAccountRequest(
                            new SuccessListener(progressBar2, this),
                            new ErrorListener(progressBar2, this),
                            requestBody);
                    VolleyQueue.getInstance(this).add(request);
                }
            } catch (JSONException e) {
                // A JSONException from building the body is only printed, so nothing is queued and
                // the screen stays on the loading view.
                e.printStackTrace();
            }
        }
    }
}
