package ui;

import stats.StatsFragment;

/**
 * Puts a result worked out in the background onto a screen. The one kind the app posts, 23, is
 * today's time in distracting apps for the stats page (from SwitchRunnable 21).
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public TaskRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        ((StatsFragment) target).screenTimeTodayText.setText((String) value);
    }
}
