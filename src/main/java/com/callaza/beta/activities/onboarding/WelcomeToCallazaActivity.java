/*
 * Welcome screen that plays a bundled video in a VideoView. The video restarts on every resume,
 * and a completion listener is set on each play. Two buttons send the user on through
 * OnboardingClickListener with codes 0 and 1. Back is ignored.
 */
package com.callaza.beta.activities.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import onboarding.ui.OnboardingClickListener;
import onboarding.ui.VideoCompletionListener;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import dialogs.PurchaseAnalyticsHandler;

public class WelcomeToCallazaActivity extends BaseSettingsActivity {

    /**
     * Assigned in onCreate before the first playVideo call; playVideo relies on it being set.
     */
    public VideoView videoView;

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_to_callaza_activity);
        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("onboarding_welcome to callaza screen",null,null);
        videoView = (VideoView) findViewById(R.id.animation);

        playVideo();
        ((Button) findViewById(R.id.get_started_button)).setOnClickListener(new OnboardingClickListener(this, 0));
        ((TextView) findViewById(R.id.btnLinkToLoginScreen)).setOnClickListener(new OnboardingClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Restart the animation
        playVideo();
    }

    public final void playVideo() {
        // Builds an android.resource URI from the package name and the raw resource's integer id,
        // so the video is read from the app's own resources.
        String videoResPath = "android.resource://" + getPackageName() + "/" + R.raw.animations_get_started_screen;
        Uri videoUri = Uri.parse(videoResPath);
        videoView.setVideoURI(videoUri);

        // A new VideoCompletionListener with code 1 replaces the previous one on each playback.
        videoView.setOnCompletionListener(new VideoCompletionListener(this, 1));

        videoView.start();
    }

}
