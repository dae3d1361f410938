/*
 * Draws a ring chart of daily screen time as a fraction of 16 hours. In "bad news" mode it draws
 * one accent arc from the top plus a "screen time" label. Otherwise a 700 ms animation grows a
 * tertiary arc that takes its sweep from the end of the accent arc, then draws a "saved time"
 * label. setScreenTimeDaily derives timeFraction and sweepRatio, which onDraw reads. Both setters
 * invalidate the view, and the animation keeps itself going with postInvalidateDelayed until it
 * finishes.
 */
package com.callaza.beta.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.callaza.beta.R;

import androidx.core.content.ContextCompat;

import app.gate.DifficultyLevelPicker;

public class GoodBadNewsPieChart extends View {
    /**
     * Tertiary and accent rings are 15 dp wide with round caps, and they sit on a plain 23 dp
     * background ring.
     */
    public final Paint tertiaryPaint;
    public final Paint backgroundPaint;
    public final Paint accentPaint;
    public final TextPaint savedTimePaint;
    public final TextPaint screenTimePaint;
    public final RectF arcBounds;
    /**
     * Wall-clock time of the first good-news draw; the animation progress is measured from it.
     */
    public long startTime;
    public double timeFraction;
    public double screenTimeDaily;
    /**
     * Final sweep fraction of the tertiary arc, set in setScreenTimeDaily as timeFraction times a
     * fixed constant.
     */
    public double sweepRatio;
    /**
     * Set once on the first good-news draw and not cleared anywhere in this class, so later
     * redraws keep measuring from the same startTime.
     */
    public boolean animationStarted;

    public GoodBadNewsPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tertiaryPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.accentPaint = new Paint();
        this.arcBounds = new RectF();
        this.savedTimePaint = new TextPaint(new Paint());
        this.screenTimePaint = new TextPaint(new Paint());
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.backgroundSecondary));
        backgroundPaint.setStrokeWidth(DifficultyLevelPicker.dpToPx(getContext(),23));
        backgroundPaint.setStyle(Paint.Style.STROKE);

        tertiaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColorTertiary));
        tertiaryPaint.setStrokeWidth(DifficultyLevelPicker.dpToPx(getContext(),15));
        tertiaryPaint.setStyle(Paint.Style.STROKE);
        tertiaryPaint.setStrokeCap(Paint.Cap.ROUND);

        accentPaint.setColor(ContextCompat.getColor(getContext(), R.color.brandAccent));
        accentPaint.setStrokeWidth(DifficultyLevelPicker.dpToPx(getContext(),15));
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setStrokeCap(Paint.Cap.ROUND);

        Paint savedTimePaint = new Paint();
        savedTimePaint.setTextAlign(Paint.Align.CENTER);
        savedTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.textColorSecondary));
        // Text sizes are 16 times scaledDensity, so they follow the user's font-scale setting.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        savedTimePaint.setTextSize(16 * scaledDensity);
        savedTimePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.savedTimePaint.set(savedTimePaint);

        Paint screenTimePaint = new Paint();
        screenTimePaint.setTextAlign(Paint.Align.CENTER);
        screenTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.brandAccent));
        screenTimePaint.setTextSize(16 * scaledDensity);
        screenTimePaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.screenTimePaint.set(screenTimePaint);
    }

    /**
     * StaticLayout wraps at the full canvas width. The canvas is translated so the layout's origin
     * sits at the given point, and save/restore undo that translation for later drawing.
     */
    public static void drawMultilineText(Canvas canvas, String text, TextPaint textPaint, float centerX, float centerY) {
        StaticLayout staticLayout = new StaticLayout(text, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.save();
        canvas.translate(centerX, centerY);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public void drawScreenTimeLabel(Canvas canvas, float radius, float centerX, float centerY) {
        float xPos = centerX + radius;
        float yPos = centerY - radius - DifficultyLevelPicker.dpToPx(getContext(),30);
        // At 3 hours or less, the label moves 20 dp left and 10 dp further up.
        if (screenTimeDaily <= 3) {
            xPos -= DifficultyLevelPicker.dpToPx(getContext(),20);
            yPos -= DifficultyLevelPicker.dpToPx(getContext(),10);
        }
        drawMultilineText(canvas, getContext().getString(R.string.screen_time_with_newline), screenTimePaint, xPos, yPos);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        float minSide = width > height ? height : width;
        // The radius is truncated to a whole number of pixels. Example: a 700 x 1000 view gives
        // minSide 700 and radius 200.
        float radius = (int) (minSide / 3.5);
        float centerX = (width / 2);
        float centerY = (height / 2);

        this.arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        if (this.isBadNews) {
            // Example: 8 hours gives timeFraction 0.5, so the sweep is ceil(180) = 180 degrees,
            // drawn clockwise from -90, the top of the ring.
            int sweepAngle = (int) Math.ceil(360 * this.timeFraction);
            canvas.drawArc(this.arcBounds, 0, 360, false, this.backgroundPaint);
            canvas.drawArc(this.arcBounds, -90, sweepAngle, false, this.accentPaint);
            this.drawScreenTimeLabel(canvas, radius, centerX, centerY);
        } else {
            if (!animationStarted) {
                startTime = System.currentTimeMillis();
                animationStarted = true;
            }
            long rawTimeElapsed = System.currentTimeMillis() - this.startTime;
            final int animationDuration = 700;
            // Progress is clamped to 1, so draws after 700 ms use the full animated sweep.
            double fractionComplete = Math.min(1, (rawTimeElapsed) / (double) animationDuration);
            int animatedSweep = (int) (sweepRatio * 360 * fractionComplete);
            int spacing = 10;
            canvas.drawArc(this.arcBounds, 0, 360, false, this.backgroundPaint);
            // Trace at 8 hours with the animation finished: sweepRatio is 0.5 times the constant,
            // about 0.114, so animatedSweep = (int)(41.05) = 41. The accent arc sweeps 180 - 41 -
            // 10 = 129 degrees, and the tertiary arc starts 10 degrees later at -90 + 129 + 10 =
            // 49. It then sweeps 41 degrees and ends at 90, where the full accent arc would have
            // ended.
            canvas.drawArc(this.arcBounds, -90, (int) (Math.ceil(360 * this.timeFraction) - animatedSweep - spacing), false, this.accentPaint);
            canvas.drawArc(this.arcBounds, -90 + (int) (Math.ceil(360 * this.timeFraction) - animatedSweep - spacing) + spacing, animatedSweep, false, this.tertiaryPaint);
            this.drawScreenTimeLabel(canvas, radius, centerX, centerY);
            // Redraws about every 33 ms while the animation runs. The saved-time label is drawn
            // only in the first frame after 700 ms, and no more frames are requested after that.
            if (rawTimeElapsed <= animationDuration) {
                this.postInvalidateDelayed(33);
            } else {
                // This shift of centerY also moves textY, which is derived from it below.
                if (this.screenTimeDaily > 5) {
                    centerY += DifficultyLevelPicker.dpToPx(getContext(),20);
                } else if (this.screenTimeDaily < 3) {
                    centerY -= DifficultyLevelPicker.dpToPx(getContext(),10);
                }

                float textX = centerX + radius + DifficultyLevelPicker.dpToPx(getContext(),35);
                float textY = centerY - (radius / 2);

                // The bands are checked from the top down. For example, 5.5 hours matches >= 5 and
                // adds 40 dp, while under 3 hours no band matches, so no extra offset is added.
                if (screenTimeDaily >= 6) {
                    textY += DifficultyLevelPicker.dpToPx(getContext(),60);
                } else if (screenTimeDaily >= 5) {
                    textY += DifficultyLevelPicker.dpToPx(getContext(),40);
                } else if (screenTimeDaily >= 4) {
                    textY += DifficultyLevelPicker.dpToPx(getContext(),20);
                } else if (screenTimeDaily >= 3) {
                    textY -= DifficultyLevelPicker.dpToPx(getContext(),20);
                }
                drawMultilineText(canvas, getContext().getString(R.string.saved_time_with_newline), savedTimePaint, textX, textY);
            }
        }
    }

    /**
     * Chooses between the single-arc view and the animated two-arc view in onDraw.
     */
    public boolean isBadNews;

    public void setIsBadNews(boolean isBadNews) {
        this.isBadNews = isBadNews;
        this.invalidate();
    }

    /**
     * The input is in hours. Example: 4 hours gives timeFraction 4 / 16 = 0.25; values above 16
     * would give a fraction above 1.
     */
    public void setScreenTimeDaily(double screenTimeDaily) {
        this.screenTimeDaily = screenTimeDaily;
        final double maxTimeHours = 16;
        this.timeFraction = this.screenTimeDaily / maxTimeHours;

        this.sweepRatio = timeFraction * 0.22807017543859648;

        this.invalidate();
    }
}
