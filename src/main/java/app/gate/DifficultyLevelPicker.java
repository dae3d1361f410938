package app.gate;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.callaza.beta.R;

import app.config.ScheduleEditingUnlock;
import app.core.FocusMode;
import app.util.UnlockClickListener;
import app.util.UnlockCountdownTimer;

/**
 * UI helpers shared by the screens: sizes, bar colours, the five difficulty bars, the bottom
 * tabs, and the views that show whether editing is locked while apps are blocked.
 */
public final class DifficultyLevelPicker {
    private DifficultyLevelPicker() {
    }

    public static float toDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Fills bars 2 to 5 up to level; bar 1 is always filled, so a level of 0 still shows one. */
    public static void setup(Context context, int level, View bar1, View bar2, View bar3, View bar4, View bar5) {
        View[] bars = {bar1, bar2, bar3, bar4, bar5};
        for (int i = 0; i < bars.length; i++) {
            bars[i].setBackground(ContextCompat.getDrawable(context,
                    i == 0 || level > i ? R.drawable.bg_difficulty_full : R.drawable.bg_difficulty_empty));
        }
    }

    /** A bottom tab: the selected one in the accent colour on a rounded pill. */
    public static void styleTab(Context context, TextView title, LinearLayout pill, ImageView icon, boolean selected) {
        int color = ContextCompat.getColor(context, selected ? R.color.brandAccent : R.color.textColorSecondary);
        title.setTextColor(color);
        icon.setColorFilter(color);
        pill.setBackground(ContextCompat.getDrawable(context,
                selected ? R.drawable.bg_tertiary_rounded_corners : R.drawable.transparent));
    }

    /** Editing is locked while apps are blocked, until a barrier unlocks it. */
    private static boolean isLocked(Context context) {
        return FocusMode.isEnabled(context) && !ScheduleEditingUnlock.getInstance(context).editingUnlocked;
    }

    /** Fills the locked banner (when empty); a tap opens the barrier that unlocks editing. */
    public static void setupLockedView(Activity activity, LinearLayout lockedView) {
        if (lockedView.getChildCount() == 0) {
            lockedView.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(R.drawable.ic_lock);
            TextView text = new TextView(activity);
            text.setText(R.string.editing_locked_tap_to_unlock);
            lockedView.addView(icon);
            lockedView.addView(text);
        }
        lockedView.setOnClickListener(view -> AppUtils.showBarrierForSchedule(activity));
    }

    /** Shows the locked banner and dims views while editing is locked, else hides it. */
    public static void applyLockedState(Context context, LinearLayout lockedView, View[] views) {
        boolean locked = isLocked(context);
        if (lockedView != null) {
            lockedView.setVisibility(locked ? View.VISIBLE : View.GONE);
        }
        if (views != null) {
            for (View view : views) {
                view.setAlpha(locked ? 0.5f : 1f);
            }
        }
    }

    /** Fills the "editing unlocked" bar (when empty): the time left and a button to lock again. */
    public static void setupEditingUnlockedLayout(Context context, ConstraintLayout layout) {
        if (layout.findViewById(R.id.editing_unlocked_time) == null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(R.string.editing_unlocked);
            TextView time = new TextView(context);
            time.setId(R.id.editing_unlocked_time);
            Button lock = new Button(context);
            lock.setId(R.id.editing_unlocked_lock);
            lock.setText(R.string.lock);
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(time);
            row.addView(lock);
            layout.addView(row, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }
        layout.setVisibility(View.GONE);
    }

    /**
     * While editing is unlocked shows the bar with a countdown to the deadline (at its end, or on
     * the lock button, editing locks again); an unlock past its deadline ends here. The locked
     * banner and views follow.
     */
    public static void refreshEditingUnlockedLayout(Activity activity, ConstraintLayout layout, LinearLayout lockedView,
                                                    View[] views) {
        ScheduleEditingUnlock unlock = ScheduleEditingUnlock.getInstance(activity);
        CountDownTimer running = (CountDownTimer) layout.getTag(R.id.editing_unlocked_time);
        if (running != null) {
            running.cancel();
        }
        long left = unlock.editingUnlockedUntilMs - System.currentTimeMillis();
        TextView time = layout.findViewById(R.id.editing_unlocked_time);
        if (unlock.editingUnlocked && left > 0 && time != null) {
            layout.setVisibility(View.VISIBLE);
            // A tab builds its bar hidden inside the pager's layout pass, which drops the row's
            // layout request; ConstraintLayout would then keep the row at its cached size 0.
            ((View) time.getParent()).requestLayout();
            CountDownTimer timer = new UnlockCountdownTimer(left, activity, time, layout, lockedView, views).start();
            layout.setTag(R.id.editing_unlocked_time, timer);
            layout.findViewById(R.id.editing_unlocked_lock)
                    .setOnClickListener(new UnlockClickListener(activity, layout, lockedView, views));
        } else {
            if (left <= 0) {
                unlock.editingUnlocked = false;
            }
            layout.setVisibility(View.GONE);
        }
        applyLockedState(activity, lockedView, views);
    }
}
