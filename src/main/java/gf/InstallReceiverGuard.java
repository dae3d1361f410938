package gf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.core.BlockAppsManager;

/**
 * Registered when starting BlockAppsService was refused (a foreground service may not be started
 * from the background): on the next screen-on or unlock it starts the service again. Once a start
 * went through ({@link #pending}), it unregisters itself on the next event.
 */
public final class InstallReceiverGuard extends BroadcastReceiver {
    public static boolean registered;
    public static boolean pending;

    public InstallReceiverGuard(Context context) {
        registered = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        ContextCompat.registerReceiver(context.getApplicationContext(), this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Log.d("AppBlockerManager", "Waiting for the screen to start the block apps service");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (pending) {
            context.getApplicationContext().unregisterReceiver(this);
            registered = false;
            pending = false;
            return;
        }
        BlockAppsManager.startBlockAppsService(context);
    }
}
