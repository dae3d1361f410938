/*
 * Explains an overlay permission step with a video and a partly bold instruction, then routes
 * onward when the permission screen returns. onCreate reads ACTIVITY_TO_OPEN, loads the video and
 * wires the grant button to a NavigateListener. onActivityResult uses only that stored value to
 * pick the next screen. onResume and onPause start and pause the video as the activity becomes
 * visible or hidden.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.b_2;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.callaza.beta.R;

import ff.VideoCompletionListener;

import gf.NavigateListener;

import dialogs.PurchaseAnalyticsHandler;
import if_.OnboardingBaseActivity;

/**
 * Activity for onboarding users.
 */
public class PermissionExplanationActivity extends OnboardingBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set from the ACTIVITY_TO_OPEN extra, with a default of 0. The values 0 and 1 each choose a
     * next screen, and any other value opens nothing.
     */
    public int activityToOpen;
    public VideoView animationView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so every returning result leads to the same
        // choice. CLEAR_TOP removes any activities above an existing instance of the target.
        if (activityToOpen == 0) {
            Intent intent = new Intent(this, CreateFirstScheduleAccessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (activityToOpen == 1) {
            Intent intent = new Intent(this, VitalPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState, false);

        setContentView(R.layout.permission_explanation_activity);

        activityToOpen = getIntent().getIntExtra("ACTIVITY_TO_OPEN", 0);

        PurchaseAnalyticsHandler.get(this).logEvent("explanation_permission_activity", null, null);

        animationView = findViewById(R.id.animation);
        // Builds an android.resource URI from the package name and a numeric resource id.
        String videoPath = "android.resource://" + getPackageName() + "/2131886086";
        Uri videoUri = Uri.parse(videoPath);
        animationView.setVideoURI(videoUri);

        animationView.setOnCompletionListener(new VideoCompletionListener(this, 1));

        Button grantPermissionButton = findViewById(R.id.grantPermission);
        grantPermissionButton.setOnClickListener(new NavigateListener(this, 1));

        TextView messageText = findViewById(R.id.titleExplanation);

        String part1 = getString(R.string.scroll_down_to_callaza);
        String part2 = getString(R.string.to_give_permission_overlay);


        String fullText = b_2.l(part1,  " ").append(part2).toString();

        // Show the first part in bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Bold covers characters 0 to part1.length() - 1. With INCLUSIVE_EXCLUSIVE, text inserted
        // at the start of the span would also be bold, and text inserted at its end would not.
        spannableString.setSpan(boldSpan, 0, part1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        messageText.setText(spannableString);
    }

    @Override
    public final void onResume() {
        super.onResume();
        animationView.start();
    }

    @Override
    public final void onPause() {
        super.onPause();
        animationView.pause();
    }
}
