package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of the schedule on/off switches. Kind 1 is
 * the switch of CreateOrEditScheduleActivity (edit mode), kind 2 the switch of a schedule row.
 * Dragging the thumb is swallowed, so the switch changes only by a click, which runs the
 * free-tier and barrier checks of the click listener.
 */
public final class ScheduleSwitchTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public ScheduleSwitchTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1:
            case 2:
                return event.getActionMasked() == MotionEvent.ACTION_MOVE;
            default:
                return false;
        }
    }
}
