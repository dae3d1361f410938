/*
 * Animates a ProgressBar by setting its progress, on each frame, to a linear blend of a start and
 * an end value, driven by the animation's interpolated time.
 */
package app.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public final class ProgressAnimation extends Animation {
    public final ProgressBar bar;

    public final float startProgress;
    public final float endProgress;

    public ProgressAnimation(ProgressBar bar, float startProgress, float endProgress) {
        this.bar = bar;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation time) {
        super.applyTransformation(interpolatedTime, time);
        // For example, start 20, end 80 and time 0.5 give 20 + 60 * 0.5 = 50; the int cast below
        // truncates fractions toward zero.
        float progressValue = this.startProgress + (this.endProgress - this.startProgress) * interpolatedTime;
        bar.setProgress((int) progressValue);
    }
}
