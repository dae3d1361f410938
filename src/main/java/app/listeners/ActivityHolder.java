package app.listeners;

import com.google.android.material.slider.Slider;

import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;

/**
 * Holds a reference to one app-limit activity.
 */
public final class ActivityHolder implements Slider.OnChangeListener {
    public final CreateOrEditAppLimitActivity activity;

    public ActivityHolder(final CreateOrEditAppLimitActivity activity) {
        this.activity = activity;
    }

    /**
     * The slider moved: its value becomes the limit's minutes and the text shows them.
     */
    @Override
    public void onValueChange(final Slider slider, final float value, final boolean fromUser) {
        activity.timeLimitMinutes = (int) value;
        activity.updateTimeLimitText();
    }
}
