/*
 * Presents each slider thumb as a virtual accessibility view whose id is its index in getValues().
 * Touch points are mapped to thumbs through their bounds. Scroll actions move a thumb by a scaled
 * step, and set-progress moves it to a given value; a change that is accepted repaints the slider
 * and refreshes that view. Each node reports the range, a SeekBar role, a spoken value with start
 * or end labels, and the thumb's bounds.
 */
package app.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;
import com.callaza.beta.R;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import touch.VirtualViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SliderAccessibilityHelper extends VirtualViewHelper {
  /**
   * A scratch rectangle reused by every bounds query, so its contents are only valid right after
   * getThumbBounds.
   */
  public final Rect tempBounds = new Rect();
  public final BaseSliderView slider;

  public SliderAccessibilityHelper(Slider slider) {
    super(slider);
    this.slider = slider;
  }

  @Override
  public final int getVirtualViewAt(float x, float y) {
    // Returns the first thumb whose bounds contain the point, so where thumbs overlap the lower
    // index wins; -1 means no thumb was hit.
    for (int i = 0; i < slider.getValues().size(); i++) {
      slider.getThumbBounds(i, tempBounds);
      if (tempBounds.contains((int) x, (int) y)) {
        return i;
      }
    }

    return -1;
  }

  @Override
  public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
    for (int i = 0; i < slider.getValues().size(); i++) {
      virtualViewIds.add(i);
    }
  }

  @Override
  public final boolean performAccessibilityAction(int virtualViewId, int action, Bundle arguments) {
    if (!slider.isEnabled()) {
      return false;
    }

    if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
        || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
      // A step size of 0 means a continuous slider, so one unit is used.
      float increment = slider.stepSize == 0 ? 1 : slider.stepSize;
      // Scale the increment so that the whole range takes about 20 steps.
      if ((slider.valueTo - slider.valueFrom) / increment > 20) {
        // Example: range 0 to 100 with step 1 gives 100 > 20, so the step becomes 1 × round(5) =
        // 5; range 0 to 30 gives round(1.5) = 2.
        increment *= Math.round((slider.valueTo - slider.valueFrom) / increment / 20);
      }

      if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
        increment = -increment;
      }

      // In right-to-left layouts the sign is flipped again after the backward flip.
      if (slider.isRtl()) {
        increment = -increment;
      }

      float newValue = slider.getValues().get(virtualViewId) + increment;
      float valueFrom = slider.getValueFrom();
      float valueTo = slider.getValueTo();
      // The value is clamped to the range, so a backward step from 2 with step 5 and a minimum of
      // 0 lands on 0.
      if (newValue < valueFrom) {
        newValue = valueFrom;
      } else if (newValue > valueTo) {
        newValue = valueTo;
      }

      // When trySetValue rejects the value, false is returned and nothing is redrawn or refreshed.
      if (slider.trySetValue(virtualViewId, newValue)) {
        slider.afterValueChanged();
        slider.postInvalidate();
        invalidateVirtualView(virtualViewId);
        return true;
      }

      return false;
    }

    if (action == android.R.id.accessibilityActionSetProgress) {
      if (arguments == null
          || !arguments.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
        // We need a valid extra value for this action.
        return false;
      }
      float value = arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
      if (slider.trySetValue(virtualViewId, value)) {
        slider.afterValueChanged();
        slider.postInvalidate();
        invalidateVirtualView(virtualViewId);
        return true;
      }
      return false;
    }

    return false;
  }

  @Override
  public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoWrapper info) {
    // Set-progress is always offered; scroll actions appear only when the slider is enabled and
    // the thumb is not already at the matching end.
    info.addAccessibilityAction(NodeAction.ACTION_SET_PROGRESS);

    final List<Float> values = slider.getValues();
    float value = values.get(virtualViewId);
    float valueFrom = slider.getValueFrom();
    float valueTo = slider.getValueTo();

    if (slider.isEnabled()) {
      if (value > valueFrom) {
        info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
      }
      if (value < valueTo) {
        info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
      }
    }

    AccessibilityNodeInfo accessibilityNodeInfo = info.nodeInfo;
    accessibilityNodeInfo.setRangeInfo(
        AccessibilityNodeInfo.RangeInfo.obtain(
            AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT, valueFrom, valueTo, value));

    info.setClassName(SeekBar.class.getName());
    StringBuilder contentDescription = new StringBuilder();

    if (slider.getContentDescription() != null) {
      contentDescription.append(slider.getContentDescription()).append(",");
    }

    String valueText;
    String format = "%.2f";
    // Whole values are spoken without decimals, so 3.0 reads "3" and 2.5 reads "2.50".
    if (((int) value) == value) { // only show decimal part if it's non-zero
      format = "%.0f";
    }
    valueText = String.format(format, value);

    String sliderItemNumber = slider.getContext().getString(R.string.material_slider_value);

    // With several thumbs, the last gets the range-end label, the first gets range-start, and
    // those between get an empty label; a single thumb keeps the plain value label.
    if (values.size() > 1) {
      if (virtualViewId == slider.getValues().size() - 1) {
        sliderItemNumber = slider.getContext().getString(R.string.material_slider_range_end);
      } else if (virtualViewId == 0) {
        sliderItemNumber = slider.getContext().getString(R.string.material_slider_range_start);
      } else {
        sliderItemNumber = "";
      }
    }

    contentDescription.append(String.format(Locale.US, "%s, %s", sliderItemNumber, valueText));
    accessibilityNodeInfo.setContentDescription(contentDescription.toString());
    slider.getThumbBounds(virtualViewId, tempBounds);
    accessibilityNodeInfo.setBoundsInParent(tempBounds);
  }
}
