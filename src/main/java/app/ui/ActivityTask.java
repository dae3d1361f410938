package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.callaza.beta.activities.MainActivity;

/**
 * Work posted to the main activity's views. The kind the app posts (2, with argument 2) redraws
 * the tab pager's pages after the unblocked state changed.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final int argument;
    public final MainActivity activity;

    public ActivityTask(int kind, int argument, MainActivity activity) {
        this.kind = kind;
        this.argument = argument;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = activity.viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
