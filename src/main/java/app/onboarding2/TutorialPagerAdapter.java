package app.onboarding2;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.appcompat.app.AppCompatActivity;

import stats.StatsFragment;
import stats.TimeSavedFragment;

import app.barrier.BarrierHost;
import app.text.StringUtils;
import app.tutorial.TutorialDoneFragment;
import app.tutorial.TutorialStepFragment;
import app.tutorial.TutorialWelcomeFragment;

public final class TutorialPagerAdapter extends FragmentStateAdapter {

    // 0 = stats pages (app usage, time saved), 1 = tutorial pages
    public final int mode;

    /**
     * This constructor selects stats mode with two pages; the activity constructor selects
     * tutorial mode with three.
     */
    public TutorialPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.mode = 0;
    }

    public TutorialPagerAdapter(AppCompatActivity activity) {
        super(activity);
        this.mode = 1;
    }

    @Override
    public final int getItemCount() {
        // Any mode other than 0 is treated as tutorial. Each count must match the positions
        // createFragment accepts for that mode.
        switch (this.mode) {
            case 0:
                return 2;
            default:
                return 3;
        }

    }


    @Override
    public final BarrierHost createFragment(int i) {
        switch (this.mode) {
            case 0:
                if (i == 0) {
                    return new StatsFragment();
                }
                if (i == 1) {
                    return new TimeSavedFragment();
                }
                // Stats mode accepts only positions 0 and 1.
                throw new IllegalArgumentException(StringUtils.concat("No fragment exists for position ", i));
            default:
                if (i == 0) {
                    return new TutorialWelcomeFragment();
                }
                if (i == 1) {
                    return new TutorialStepFragment();
                }
                if (i == 2) {
                    return new TutorialDoneFragment();
                }
                // Tutorial mode accepts positions 0 to 2; its message differs from the stats
                // branch.
                throw new IllegalArgumentException(StringUtils.concat("Unknown tutorial position given: ", i));
        }

    }
}
