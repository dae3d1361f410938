package com.callaza.beta.activities.onboarding;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Callback that shows or hides the previous and next buttons
 * depending on the selected tutorial page.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ImageButton prevButton;
    public final boolean isGeneral;
    public final ImageButton nextButton;

    /**
     * Changes the visibility of the previous and next button depending on where in the tutorial you are
     */
    @Override
    public final void onPageSelected(int position) {
        // Hard-coded last pages: 3 for the general tutorial, 7 for the Tag tutorial; they must
        // match the adapters' page counts.
        if (position == TutorialCallazaTagActivity.startPage) {
            // Only prev is hidden on the first page and only next on the last; both become visible
            // again on any middle page.
            prevButton.setVisibility(View.INVISIBLE);
        } else if ((isGeneral && position == 3) || (!isGeneral && position == 7)) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    public PageChangeListener(ImageButton prevButton, boolean isGeneral, ImageButton nextButton) {
        this.prevButton = prevButton;
        this.isGeneral = isGeneral;
        this.nextButton = nextButton;
    }
}
