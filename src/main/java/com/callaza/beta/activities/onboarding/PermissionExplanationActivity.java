package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import app.text.StringUtils;

import app.listeners.BaseSettingsActivity;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import dialogs.PurchaseAnalyticsHandler;

import onboarding.ui.VideoCompletionListener;

/**
 * Plays a short video explaining the overlay permission, then sends the user on once they return
 * from granting it.
 */
public class PermissionExplanationActivity extends BaseSettingsActivity {
    public VideoView animationView;
    public int activityToOpen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_explanation_activity);

        // 0 leads to schedule creation, 1 to the vital permission screen; a missing extra counts
        // as 0.
        activityToOpen = getIntent().getIntExtra("ACTIVITY_TO_OPEN",0);
        PurchaseAnalyticsHandler.getAnalytics(PermissionExplanationActivity.this).logEvent("explanation_permission_activity",null,null);

        // Initialize the VideoView
        animationView = findViewById(R.id.animation);

        // Set the path to the video resource
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131886086");
        // The URI points to a raw resource by its numeric id inside this package.
        animationView.setVideoURI(uri);

        // Listener for when the video reaches the end
        animationView.setOnCompletionListener(new VideoCompletionListener(this, 0));

        Button overlayActivationButton = findViewById(R.id.grantPermission);

        overlayActivationButton.setOnClickListener(new ScreenClickListener(this, 21));

        // Set the text for the permission instruction TextView
        // here we try to make the app name bold in the text
        TextView tv = findViewById(R.id.titleExplanation);
        String appNameText = getString(R.string.scroll_down_to_callaza);
        String rest = getString(R.string.to_give_permission_overlay);

        // Build the full string
        String fullText = StringUtils.builderOf(appNameText, " ").append(rest).toString();

        // Create a SpannableStringBuilder to format part of the text
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),  // Make it bold
                0,                                 // Start index of the app name
                appNameText.length(),              // End index (where the app name ends)
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE // Ensure the span excludes what comes after
        );

        // Set the formatted text into the TextView
        tv.setText(ssb);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other value opens nothing after the result arrives.
        if (activityToOpen == 0) {
            Intent intent = new Intent(this, CreateFirstScheduleAccessActivity.class);
            // CLEAR_TOP removes this screen and any above the target if the target is already in
            // the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (activityToOpen == 1) {
            Intent intent = new Intent(this, VitalPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Playback restarts on every resume and pauses on pause, so it does not run in the
        // background.
        animationView.start();
    }

    @Override
    public final void onPause() {
        super.onPause();
        animationView.pause();
    }
}
