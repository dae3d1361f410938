package app.tasks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tutorial pager helpers: kind 27 fades pages in and out while swiping, kind 28 makes each tab a
 * plain dot without text.
 */
public final class PagerHelper implements ViewPager2.PageTransformer, TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public PagerHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public final void transformPage(@NonNull View page, float position) {
        // position 0 is the page in front, -1 and 1 the pages beside it
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(null);
    }
}
