/*
 * Plays a looping intro animation from a raw resource after logging the screen view. It gives the
 * get started button an IndexClickListener built with 8 and this activity.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.VideoView;

import com.callaza.beta.R;
import app.libversion.Analytics;

import a0.UriBuilder;

import dialogs.PurchaseAnalyticsHandler;

import jc.OnboardingStepActivity;

import k3.IndexClickListener;

public class WelcomeToCallazaActivity extends OnboardingStepActivity {

    // MEMBER FIELDS
    public VideoView videoView;

    // FINAL FIELDS
    public static final int INITIAL_VIDEO_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_to_callaza_activity);
        Analytics.getInstance(this).logProperty(null, "onboarding_welcome to callaza screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_welcome to callaza screen", null, null);

        videoView = findViewById(R.id.animation);
        Uri videoUri = Uri.parse(UriBuilder.newStringBuilder("android.resource://")
                .append(getPackageName())
                .append("/")
                .append(R.raw.main_animation).toString()
        );
        videoView.setVideoURI(videoUri);

        // setOnCompletionListener loops the animation
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After playback completes, calling start again replays the clip from the
                // beginning.
                videoView.start();
            }
        });

        videoView.start();
        Button getStarted = findViewById(R.id.get_started_button);
        getStarted.setOnClickListener(new IndexClickListener(8, this));
    }

    /**
     * With no super call, back presses are swallowed on this screen.
     */
    @Override
    public final void onBackPressed() {
        // Disable back button
    }
}
