package app.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.AccessAppsActivity;

import app.listeners.ActionClickListener;
import app.listeners.BlockAppsManager;
import app.state.AppStateHolder;

/**
 * Shows the block screen over a blocked app: an overlay window (TYPE_APPLICATION_OVERLAY, needs
 * the "display over other apps" permission) with the app's name, why it is blocked (a schedule or
 * its daily limit) and a button that goes to the home screen. Runs on the main thread.
 */
public final class ShowOverlayTask implements Runnable {
    public final BlockAppsManager manager;
    public final Context context;
    public final String label;
    public final String packageName;
    public final boolean limitReached;

    public ShowOverlayTask(BlockAppsManager manager, Context context, String label, String packageName, boolean limitReached) {
        this.manager = manager;
        this.context = context;
        this.label = label;
        this.packageName = packageName;
        this.limitReached = limitReached;
    }

    @Override
    public final void run() {
        AppStateHolder holder = AppStateHolder.getInstance();
        if (holder.overlayVisible) {
            return;
        }
        Context themed = new ContextThemeWrapper(context.getApplicationContext(), R.style.AppTheme);
        View view = LayoutInflater.from(themed).inflate(R.layout.block_screen_overlay, null);
        ((TextView) view.findViewById(R.id.blocked_app_name)).setText(themed.getString(R.string.app_is_blocked, label));
        ((TextView) view.findViewById(R.id.blocked_reason)).setText(
                limitReached ? R.string.blocked_reason_app_limit : R.string.blocked_reason_schedule);
        ((Button) view.findViewById(R.id.button_go_home)).setOnClickListener(new ActionClickListener(holder, 9));
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE);
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.addView(view, params);
            holder.onOverlayShown(windowManager, view);
            // Opened again once the user has unblocked it (BaseBarrierFragment, CallazaTagReadActivity).
            AccessAppsActivity.previousAppPackage = packageName;
            Log.d("BlockAppsManager", "Showing block screen for " + packageName);
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused.
            Log.w("BlockAppsManager", "Could not show the block screen: " + e.getMessage());
        }
    }
}
