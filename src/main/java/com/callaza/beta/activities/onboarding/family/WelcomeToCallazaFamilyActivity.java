/*
 * Shows the family welcome screen. A bundled video plays in the layout's VideoView, and a
 * get-started button moves on through a ScreenClickListener with code 22.
 */
package com.callaza.beta.activities.onboarding.family;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.VideoView;

import ui.FamilyOnboardingActivity;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import onboarding.ui.VideoCompletionListener;

public class WelcomeToCallazaFamilyActivity extends FamilyOnboardingActivity {
    public VideoView videoView;

    /**
     * Reads the video from the app's own raw resources through an android.resource URI. The
     * completion listener is attached before start, so it is in place for the first playback.
     */
    public final void playVideo() {
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.callaza_onboarding_v3);
        videoView.setVideoURI(uri);

        videoView.setOnCompletionListener(
            new VideoCompletionListener(this, 0));
        videoView.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initBase(savedInstanceState, true);

        setContentView(R.layout.welcome_to_callaza_family_activity);

        videoView = findViewById(R.id.animation);

        playVideo();

        Button getStartedButton = findViewById(R.id.get_started_button);
        getStartedButton.setOnClickListener(
                new ScreenClickListener(this, 22));
    }

    @Override
    public final void onResume() {
        super.onResume();
        playVideo();
    }
}
