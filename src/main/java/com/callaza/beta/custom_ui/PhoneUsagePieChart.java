/*
 * Draws a ring split into one arc per app, with 4 degree gaps, and puts each app's name outside
 * its arc. setApps replaces the map of app name to usage fraction and triggers a redraw. onDraw
 * then walks the map's keys, sizing each arc from its fraction and the space left after the gaps,
 * and the last arc closes the ring. Each label is aligned left or right by which half it falls in
 * and cut with an ellipsis to fit the space up to that edge of the view.
 */
package com.callaza.beta.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.callaza.beta.R;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

import app.gate.DifficultyLevelPicker;

public class PhoneUsagePieChart extends View {
    public final Paint arcPaint;
    public final Paint labelPaint;
    public final RectF arcBounds;
    public final int textSize;
    public final TextPaint labelTextPaint;
    /**
     * Values are read as fractions of the ring, so together they are expected to sum to about 1.
     * HashMap iteration decides the order of arcs around the ring.
     */
    public HashMap<String, Double> appUsage;

    public PhoneUsagePieChart(FragmentActivity activity) {
        super(activity);
        this.textSize = 12;
        this.arcPaint = new Paint();
        this.labelPaint = new Paint();
        this.arcBounds = new RectF();
        this.labelTextPaint = new TextPaint(this.labelPaint);
        this.appUsage = new HashMap<>();
        this.initPaints();
    }

    public PhoneUsagePieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textSize = 12;
        this.arcPaint = new Paint();
        this.labelPaint = new Paint();
        this.arcBounds = new RectF();
        this.labelTextPaint = new TextPaint(this.labelPaint);
        this.appUsage = new HashMap<>();

        this.initPaints();
    }

    public void initPaints() {
        int textColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
        final int strokeWidth = 10;

        this.arcPaint.setColor(textColor);
        this.arcPaint.setStrokeWidth(DifficultyLevelPicker.dpToPx(getContext(), strokeWidth));
        this.arcPaint.setStyle(Paint.Style.STROKE);

        this.labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
        // A text size of 12 times scaledDensity follows the user's font-scale setting.
        this.labelPaint.setTextSize((float) this.textSize * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        float minSide = width > height ? height : width;
        float radius = (int) (minSide / 3.5);
        float centerX = (width / 2);
        float centerY = (height / 2);

        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        int lastAngle = -90;
        int index = 0;
        final int widthBetweenAngle = 4;
        // Degrees left after one 4 degree gap per app. Example: 3 apps leave 360 - 12 = 348.
        int timePercentageInAngle = (360 - widthBetweenAngle * this.appUsage.values().size());
        int appTotalAngle = 0;
        // Trace with fractions 0.5, 0.3 and 0.2: the first arc gets ceil(174) = 174 degrees from
        // -90, so the next starts at -90 + 174 + 4 = 88. The second gets ceil(104.4) = 105, and
        // the next starts at 197.
        for (String appName : this.appUsage.keySet()) {
            int percentsInAngle = (int) Math.ceil(timePercentageInAngle * this.appUsage.get(appName));
            if (index == this.appUsage.size() - 1) {
                // The last arc ends at 266 to leave the final 4 degree gap before -90 + 360 = 270.
                // This absorbs rounding: in the trace above it gets 266 - 197 = 69 rather than
                // ceil(69.6) = 70.
                percentsInAngle = (266 - lastAngle);
            }
            index++;
            canvas.drawArc(this.arcBounds, lastAngle, percentsInAngle, false, this.arcPaint);
            //drawing text
            float longRadius = radius + DifficultyLevelPicker.dpToPx(getContext(), 17);

            // widthBetweenAngle / 2 is integer division, 2 degrees. The label angle is counted
            // clockwise from the top: sin gives x and cos is subtracted from centerY.
            float halfArc = percentsInAngle / 2f + widthBetweenAngle / 2;
            // Example: a first arc of 174 degrees gives halfArc 89, so its label is at 89 degrees,
            // just right of center. appTotalAngle then becomes 178.
            int textAngle = (int) (appTotalAngle + halfArc);

            float textHorizontalPosition = (float) (Math.sin(2 * Math.PI * textAngle / 360f) * longRadius) + centerX;

            float textVerticalPosition = centerY - (float) (Math.cos(2 * Math.PI * textAngle / 360f) * longRadius);

            textVerticalPosition += DifficultyLevelPicker.dpToPx(getContext(), 5);

            appTotalAngle = (int) (textAngle + halfArc);
            Paint.Align textAlign = textHorizontalPosition >= centerX ? Paint.Align.LEFT : Paint.Align.RIGHT;
            this.labelPaint.setTextAlign(textAlign);
            // Copying labelPaint into labelTextPaint after setting the alignment keeps the
            // ellipsis measurement in step with the paint used by drawText.
            this.labelTextPaint.set(this.labelPaint);
            // The available width runs to the right edge for left-aligned labels and to the left
            // edge for right-aligned ones.
            float availableWidth = textHorizontalPosition >= centerX ? getWidth() - textHorizontalPosition : textHorizontalPosition;
            CharSequence ellipsedString = TextUtils.ellipsize(appName, this.labelTextPaint, availableWidth, TextUtils.TruncateAt.END);
            canvas.drawText(ellipsedString.toString(), textHorizontalPosition, textVerticalPosition, this.labelPaint);
            lastAngle += percentsInAngle + widthBetweenAngle;
        }
    }

    public void setApps(HashMap<String, Double> appUsage) {
        this.appUsage = appUsage;
        this.invalidate();
    }
}
