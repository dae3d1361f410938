package onboarding.ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.callaza.beta.activities.onboarding.PermissionExplanationActivity;
import com.callaza.beta.activities.onboarding.WelcomeToCallazaActivity;

/**
 * Plays the screen's animation again when it ends: action 0 on the overlay explanation, any other
 * value on the welcome screen.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Object activity;
    public final int action;

    public VideoCompletionListener(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoView videoView;
        // The family welcome screen passes action 0 as well; its video restarts the same way.
        if (this.activity instanceof com.callaza.beta.activities.onboarding.family.WelcomeToCallazaFamilyActivity) {
            videoView = ((com.callaza.beta.activities.onboarding.family.WelcomeToCallazaFamilyActivity) this.activity).videoView;
            videoView.seekTo(0);
            videoView.start();
            return;
        }
        switch (this.action) {
            case 0:
                videoView = ((PermissionExplanationActivity) this.activity).animationView;
                break;
            default:
                videoView = ((WelcomeToCallazaActivity) this.activity).videoView;
                break;
        }
        videoView.seekTo(0);
        videoView.start();
    }
}
