/*
 * Adapter for a four-tab pager. It creates home, schedules, stats and more fragments by position.
 * The static icon array and the title list use that same position order.
 */
package app.onboarding2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.callaza.beta.R;

import app.barrier.BarrierHost;
import app.barrier.HomeFragment;
import app.barrier.MoreFragment;
import app.barrier.SchedulesFragment;
import app.pages.StatsFragment;
import app.text.StringUtils;

public final class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * The index order must match the createFragment branches: index 2 is the stats icon, shown
     * with the stats fragment.
     */
    public static final int[] ICONS = {R.drawable.ic_callaza_notification_big, R.drawable.ic_schedules, R.drawable.ic_stats, R.drawable.ic_more_horiz};

    public static String[] getTabTitles(Context context) {
        // Resolves each title through the given context on every call and returns a new array in
        // tab order.
        return new String[]{context.getString(R.string.home), context.getString(R.string.schedules), context.getString(R.string.stats), context.getString(R.string.more)};
    }

    protected MainPagerAdapter() {
        super((FragmentActivity) null);
    }

    public MainPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final int getItemCount() {
        // Must equal the number of branches in createFragment and the lengths of ICONS and the
        // titles, which are all 4.
        return 4;
    }


    @Override
    public final BarrierHost createFragment(int i) {
        if (i == 0) {
            return new HomeFragment();
        }
        if (i == 1) {
            return new SchedulesFragment();
        }
        if (i == 2) {
            return new StatsFragment();
        }
        if (i == 3) {
            return new MoreFragment();
        }
        // Any position outside 0–3 ends here; for example, 4 gives "No fragment exists for
        // position 4".
        throw new IllegalArgumentException(StringUtils.concat("No fragment exists for position ", i));
    }
}
