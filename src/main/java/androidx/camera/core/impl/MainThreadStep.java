package androidx.camera.core.impl;

import android.app.Activity;
import android.widget.TextView;

import formatting.DateFormatter;

/**
 * Main-thread steps of the app, picked by kind. Kind 2
 * (PriceUpdateTask 19): the total time saved, read in the background, is shown on the "ask for
 * premium" screen.
 */
public final class MainThreadStep implements Runnable {
    public final Activity activity;
    public final TextView view;
    public final long value;
    public final int kind;

    public MainThreadStep(Activity activity, TextView view, long value, int kind) {
        this.activity = activity;
        this.view = view;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                view.setText(DateFormatter.formatDuration(value));
                return;
            default:
        }
    }
}
