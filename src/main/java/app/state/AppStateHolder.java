package app.state;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.gate.AppUtils;

/**
 * State of the block screen, the overlay window shown over a blocked app: whether it is on screen
 * ({@link #overlayVisible}) and whether one was shown since the unblock screens last cleared it
 * ({@link #active}).
 */
public final class AppStateHolder {
    private static AppStateHolder instance;

    public boolean overlayVisible;
    public boolean active;
    public View overlayView;
    public WindowManager windowManager;

    public static synchronized AppStateHolder getInstance() {
        if (instance == null) {
            instance = new AppStateHolder();
        }
        return instance;
    }

    /** Called once the overlay view was added to the window manager. */
    public void onOverlayShown(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.overlayView = view;
        overlayVisible = true;
        active = true;
    }

    /** Removes the block screen, if shown, and clears the state. */
    public void reset() {
        if (overlayView != null && windowManager != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (IllegalArgumentException e) {
                Log.w("AppStateHolder", "Overlay was not attached");
            }
        }
        overlayView = null;
        windowManager = null;
        overlayVisible = false;
        active = false;
    }

    public void clearActive() {
        reset();
    }

    /** The block screen's close button: goes to the home screen and removes the block screen. */
    public void handleClick() {
        if (overlayView != null) {
            AppUtils.launchHomeApp(overlayView.getContext().getApplicationContext());
        }
        reset();
    }
}
