/*
 * Runs an onboarding welcome screen. onCreate logs an analytics event, plays a packaged video in
 * the VideoView, and attaches onboarding click listeners to the get-started button and the login
 * link. playVideo runs again on each onResume, and the back key is swallowed.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.callaza.beta.R;

import callbacks.CompletionCallback;

import dialogs.PurchaseAnalyticsHandler;
import core.BaseActivity;

import listeners.OnboardingClickListener;

public class WelcomeToCallazaActivity extends BaseActivity
{
    public VideoView videoView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.setUpActivity(savedInstanceState,false);
        setContentView(R.layout.welcome_to_callaza_activity);

        // Log analytics event
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_welcome to callaza screen",null,null);

        videoView = findViewById(R.id.animation);
        playVideo();

        Button get_started_button= findViewById(R.id.get_started_button);
        get_started_button.setOnClickListener(new OnboardingClickListener(this,0));

        TextView btnLinkToLoginScreen= findViewById(R.id.btnLinkToLoginScreen);
        btnLinkToLoginScreen.setOnClickListener(new OnboardingClickListener(this,1));
    }

    /**
     * Empty override without super, so the default back action does not run on this screen.
     */
    @Override
    public final void onBackPressed(){}

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the video from the resource each time the screen returns to the foreground.
        playVideo();
    }

    public final void playVideo()
    {
        // Raw video resource id
        String uriPath="android.resource://" + getPackageName() + "/2131886088";
        Uri uri=Uri.parse(uriPath);
        videoView.setVideoURI(uri);
        // Setting the listener again on each call replaces the previous one rather than adding
        // another.
        videoView.setOnCompletionListener(new CompletionCallback(this,2));
        videoView.start();
    }
}
