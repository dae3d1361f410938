package com.google.android.material.slider;

import corners.CornerTreatmentFactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import slider.BaseSlider;
import slider.LabelFormatter;

import common.CornerTreatment;

import shape.AbsoluteCornerSize;
import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;

import builder.ShapeAppearanceBuilder;

import resources.ColorConstants;

/**
 * Single-value slider: getValue reads index 0 of the values list and setValue passes exactly one
 * value to setValues.
 */
public class Slider extends BaseSlider {

    public int getActiveThumbIndex() {
        return this.activeThumbIdx;
    }

    public int getFocusedThumbIndex() {
        return this.focusedThumbIdx;
    }

    public int getHaloRadius() {
        return this.haloRadius;
    }

    public ColorStateList getHaloTintList() {
        return this.haloColor;
    }

    public int getLabelBehavior() {
        return this.labelBehavior;
    }

    public float getStepSize() {
        return this.stepSize;
    }

    public float getThumbElevation() {
        return this.defaultThumbDrawable.getElevation();
    }

    public int getThumbRadius() {
        return this.thumbRadius;
    }

    public ColorStateList getThumbStrokeColor() {
        return this.defaultThumbDrawable.getStrokeColor();
    }

    public float getThumbStrokeWidth() {
        return this.defaultThumbDrawable.drawableState.strokeWidth;
    }

    public ColorStateList getThumbTintList() {
        return this.defaultThumbDrawable.getFillColor();
    }

    public int getTickActiveRadius() {
        return this.tickActiveRadius;
    }

    public ColorStateList getTickActiveTintList() {
        return this.tickColorActive;
    }

    public int getTickInactiveRadius() {
        return this.tickInactiveRadius;
    }

    public ColorStateList getTickInactiveTintList() {
        return this.tickColorInactive;
    }

    /**
     * Only works when active and inactive ticks share one ColorStateList by equals(); otherwise it
     * throws, and callers must read the two lists separately. After setTickTintList both fields
     * hold the same list, so this returns.
     */
    public ColorStateList getTickTintList() {
        if (!this.tickColorInactive.equals(this.tickColorActive)) {
            throw new IllegalStateException("The inactive and active ticks are different colors. Use the getTickColorInactive() and getTickColorActive() methods instead.");
        }
        return this.tickColorActive;
    }

    public ColorStateList getTrackActiveTintList() {
        return this.trackColorActive;
    }

    public int getTrackHeight() {
        return this.trackHeight;
    }

    public ColorStateList getTrackInactiveTintList() {
        return this.trackColorInactive;
    }

    public int getTrackSidePadding() {
        return this.trackSidePadding;
    }

    /**
     * Same rule as for ticks: it throws unless the active and inactive track lists are equal.
     * setTrackTintList makes them equal.
     */
    public ColorStateList getTrackTintList() {
        if (!this.trackColorInactive.equals(this.trackColorActive)) {
            throw new IllegalStateException("The inactive and active parts of the track are different colors. Use the getInactiveTrackColor() and getActiveTrackColor() methods instead.");
        }
        return this.trackColorActive;
    }

    public int getTrackWidth() {
        return this.trackWidth;
    }

    /**
     * Throws IndexOutOfBoundsException if the values list is empty, and the Float is unboxed.
     */
    public float getValue() {
        return (Float) getValues().get(0);
    }

    @Override
    public float getValueFrom() {
        return this.valueFrom;
    }

    @Override
    public float getValueTo() {
        return this.valueTo;
    }

    public void setCustomThumbDrawable(int i) {
        setCustomThumbDrawable(getResources().getDrawable(i));
    }

    /**
     * The view keeps a new instance built from the mutated drawable's constant state, and bounds
     * are set on that instance, not on the argument. Setting a single custom drawable drops all
     * per-value drawables.
     */
    public void setCustomThumbDrawable(Drawable drawable) {
        Drawable newDrawable = drawable.mutate().getConstantState().newDrawable();
        adjustCustomThumbDrawableBounds(newDrawable);
        this.customThumbDrawable = newDrawable;
        this.customThumbDrawablesForValues.clear();
        postInvalidate();
    }

    /**
     * Valid indices are 0 to values.size() - 1. Keyboard accessibility focus follows the thumb, so
     * TalkBack and D-pad users land on the same thumb that is drawn focused.
     */
    public void setFocusedThumbIndex(int i) {
        if (i < 0 || i >= this.values.size()) {
            throw new IllegalArgumentException("index out of range");
        }
        this.focusedThumbIdx = i;
        this.accessibilityHelper.requestKeyboardFocusForVirtualView(this.focusedThumbIdx);
        postInvalidate();
    }

    @Override
    public void setHaloRadius(int i) {
        if (i != this.haloRadius) {
            this.haloRadius = i;
            // A RippleDrawable background draws the halo itself, so only its radius changes.
            // Otherwise the view draws the halo and needs a redraw.
            Drawable background = getBackground();
            if (!(getBackground() instanceof RippleDrawable)
                    || !(background instanceof RippleDrawable)) {
                postInvalidate();
            } else {
                ((RippleDrawable) background).setRadius(this.haloRadius);
            }
        }
    }

    public void setHaloRadiusResource(int i) {
        setHaloRadius(getResources().getDimensionPixelSize(i));
    }

    @Override
    public void setHaloTintList(ColorStateList colorStateList) {
        // A null list throws NullPointerException here. An equal list is a no-op.
        if (!colorStateList.equals(this.haloColor)) {
            this.haloColor = colorStateList;
            Drawable background = getBackground();
            if (!(getBackground() instanceof RippleDrawable)
                    || !(background instanceof RippleDrawable)) {
                // Without a ripple background the halo is painted by haloPaint, so the color is
                // resolved for the current state now.
                this.haloPaint.setColor(getColorForState(this.haloColor));
                // Alpha 63 of 255 is about 25% opacity. It is applied after setColor because
                // setColor overwrites the alpha.
                this.haloPaint.setAlpha(63);
                invalidate();
                return;
            }
            ((RippleDrawable) background).setColor(colorStateList);
        }
    }

    @Override
    public void setLabelBehavior(int i) {
        if (this.labelBehavior != i) {
            this.labelBehavior = i;
            // Label behavior can change the space the view needs, so this asks for a new layout,
            // not just a redraw.
            requestLayout();
        }
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
    }

    public void setStepSize(float f) {
        // Only negative sizes are rejected here; 0 is accepted.
        if (f < 0.0f) {
            throw new IllegalArgumentException(String.format("The stepSize(%s) must be 0, or a factor of the valueFrom(%s)-valueTo(%s) range", Float.valueOf(f), Float.valueOf(this.valueFrom), Float.valueOf(this.valueTo)));
        }
        if (this.stepSize != f) {
            this.stepSize = f;
            // A changed step size marks the configuration dirty and posts a redraw. Setting the
            // same value does neither.
            this.dirtyConfig = true;
            postInvalidate();
        }
    }

    @Override
    public void setThumbElevation(float f) {
        this.defaultThumbDrawable.setElevation(f);
    }

    public void setThumbElevationResource(int i) {
        setThumbElevation(getResources().getDimension(i));
    }

    @Override
    public void setThumbRadius(int i) {
        // Rebuilds the default thumb shape with every corner at the same treatment and a size of
        // thumbRadius. For example, radius 10 gives 20x20 bounds with 10px corners.
        if (i != this.thumbRadius) {
            this.thumbRadius = i;
            MaterialShapeDrawable materialShapeDrawable = this.defaultThumbDrawable;
            float f = (float) this.thumbRadius;
            ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(1);
            CornerTreatment create = CornerTreatmentFactory.create(0);
            builder.topLeftCorner = create;
            ShapeAppearanceBuilder.validateCorner(create);
            builder.topRightCorner = create;
            ShapeAppearanceBuilder.validateCorner(create);
            builder.bottomRightCorner = create;
            ShapeAppearanceBuilder.validateCorner(create);
            builder.bottomLeftCorner = create;
            ShapeAppearanceBuilder.validateCorner(create);
            builder.topLeftCornerSize = new AbsoluteCornerSize(f);
            builder.topRightCornerSize = new AbsoluteCornerSize(f);
            builder.bottomRightCornerSize = new AbsoluteCornerSize(f);
            builder.bottomLeftCornerSize = new AbsoluteCornerSize(f);
            materialShapeDrawable.setShapeAppearanceModel(new ShapeAppearanceModel(builder));
            int i2 = this.thumbRadius * 2;
            materialShapeDrawable.setBounds(0, 0, i2, i2);
            // Custom thumbs, both the shared one and the per-value ones, are re-fitted to the new
            // radius so they match the default thumb.
            Drawable drawable = this.customThumbDrawable;
            if (drawable != null) {
                adjustCustomThumbDrawableBounds(drawable);
            }
            for (Drawable valueDrawable : this.customThumbDrawablesForValues) {
                adjustCustomThumbDrawableBounds(valueDrawable);
            }
            // Thumb size feeds the widget's layout, so a radius change updates the layout, not
            // only the drawing.
            updateWidgetLayout();
        }
    }

    public void setThumbRadiusResource(int i) {
        setThumbRadius(getResources().getDimensionPixelSize(i));
    }

    @Override
    public void setThumbStrokeColor(ColorStateList colorStateList) {
        this.defaultThumbDrawable.setStrokeColor(colorStateList);
        postInvalidate();
    }

    public void setThumbStrokeColorResource(int i) {
        // Resource id 0 means "no resource" and is ignored rather than looked up.
        if (i != 0) {
            setThumbStrokeColor(ColorConstants.getColorStateList(getContext(), i));
        }
    }

    @Override
    public void setThumbStrokeWidth(float f) {
        MaterialShapeDrawable materialShapeDrawable = this.defaultThumbDrawable;
        // The width is written straight into the drawable state, so invalidateSelf is needed for
        // the drawable to pick it up.
        materialShapeDrawable.drawableState.strokeWidth = f;
        materialShapeDrawable.invalidateSelf();
        postInvalidate();
    }

    public void setThumbStrokeWidthResource(int i) {
        if (i != 0) {
            setThumbStrokeWidth(getResources().getDimension(i));
        }
    }

    public void setThumbTintList(ColorStateList colorStateList) {
        MaterialShapeDrawable materialShapeDrawable = this.defaultThumbDrawable;
        // A null list throws NullPointerException. An unchanged fill skips the redraw.
        if (!colorStateList.equals(materialShapeDrawable.drawableState.fillColor)) {
            materialShapeDrawable.setFillColor(colorStateList);
            invalidate();
        }
    }

    @Override
    public void setTickActiveRadius(int i) {
        if (this.tickActiveRadius != i) {
            this.tickActiveRadius = i;
            // Ticks are drawn with a stroke as wide as their diameter. Radius 3 gives a 6px
            // stroke.
            this.activeTicksPaint.setStrokeWidth((float) (this.tickActiveRadius * 2));
            updateWidgetLayout();
        }
    }

    @Override
    public void setTickActiveTintList(ColorStateList colorStateList) {
        if (!colorStateList.equals(this.tickColorActive)) {
            this.tickColorActive = colorStateList;
            this.activeTicksPaint.setColor(getColorForState(colorStateList));
            invalidate();
        }
    }

    @Override
    public void setTickInactiveRadius(int i) {
        if (this.tickInactiveRadius != i) {
            this.tickInactiveRadius = i;
            // Same diameter rule as the active ticks.
            this.inactiveTicksPaint.setStrokeWidth((float) (this.tickInactiveRadius * 2));
            updateWidgetLayout();
        }
    }

    @Override
    public void setTickInactiveTintList(ColorStateList colorStateList) {
        if (!colorStateList.equals(this.tickColorInactive)) {
            this.tickColorInactive = colorStateList;
            this.inactiveTicksPaint.setColor(getColorForState(colorStateList));
            invalidate();
        }
    }

    public void setTickTintList(ColorStateList colorStateList) {
        // Inactive is set first, then active. Afterwards both fields hold the same list, so
        // getTickTintList no longer throws.
        setTickInactiveTintList(colorStateList);
        setTickActiveTintList(colorStateList);
    }

    public void setTickVisible(boolean z) {
        if (this.tickVisible != z) {
            this.tickVisible = z;
            postInvalidate();
        }
    }

    @Override
    public void setTrackActiveTintList(ColorStateList colorStateList) {
        if (!colorStateList.equals(this.trackColorActive)) {
            this.trackColorActive = colorStateList;
            this.activeTrackPaint.setColor(getColorForState(colorStateList));
            invalidate();
        }
    }

    @Override
    public void setTrackHeight(int i) {
        if (this.trackHeight != i) {
            this.trackHeight = i;
            // Both track paints always share one stroke width, equal to trackHeight.
            this.inactiveTrackPaint.setStrokeWidth((float) this.trackHeight);
            this.activeTrackPaint.setStrokeWidth((float) this.trackHeight);
            updateWidgetLayout();
        }
    }

    @Override
    public void setTrackInactiveTintList(ColorStateList colorStateList) {
        if (!colorStateList.equals(this.trackColorInactive)) {
            this.trackColorInactive = colorStateList;
            this.inactiveTrackPaint.setColor(getColorForState(colorStateList));
            invalidate();
        }
    }

    public void setTrackTintList(ColorStateList colorStateList) {
        // After this call both fields hold the same list, so getTrackTintList no longer throws.
        setTrackInactiveTintList(colorStateList);
        setTrackActiveTintList(colorStateList);
    }

    public void setValue(float f) {
        setValues(Float.valueOf(f));
    }

    public void setValueFrom(float f) {
        // Stored as given, like setStepSize. It sets dirtyConfig and posts a redraw.
        this.valueFrom = f;
        this.dirtyConfig = true;
        postInvalidate();
    }

    public void setValueTo(float f) {
        this.valueTo = f;
        this.dirtyConfig = true;
        postInvalidate();
    }

    public Slider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Index 0 below refers to android.R.attr.value, the only attribute in this array.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.value});
        // The value is set only when the XML supplies one, so the value from the superclass
        // constructor stays otherwise. The TypedArray is recycled in both cases.
        if (obtainStyledAttributes.hasValue(0)) {
            setValue(obtainStyledAttributes.getFloat(0, 0.0f));
        }
        obtainStyledAttributes.recycle();
    }
}
