/*
 * Starts BlockAppsService when it is not already running, found by scanning the running services
 * for its class name. On API 26 and later the start is posted to the main looper as a
 * PriceUpdateTask built with the context, 20 and the intent; earlier versions call startService
 * directly. If the service is already running and InstallReceiverGuard is registered, its pending
 * flag is set instead.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.callaza.beta.app_blocker.BlockAppsService;

import gf.InstallReceiverGuard;
import app.runner.PriceUpdateTask;

public abstract class BlockAppsManager {
    public static boolean serviceStarting;

    public static void startBlockAppsService(Context context) {
        Context appContext = context.getApplicationContext();
        
        if (!serviceStarting && !isBlockAppsServiceRunning(appContext)) {
            serviceStarting = true;
            Intent intent = new Intent(appContext, BlockAppsService.class);
            
            Log.d("AppBlockerManager", "Service was not running already, starting block apps service");
            
            if (Build.VERSION.SDK_INT >= 26) {
                Looper looper = Looper.getMainLooper();
                new Handler(looper).post(new PriceUpdateTask(appContext, 20, intent));
            } else {
                appContext.startService(intent);
            }
        } else {
            Log.d("AppBlockerManager", "Service was running already.");
            if (InstallReceiverGuard.registered) {
                InstallReceiverGuard.pending = true;
            }
        }
        // serviceStarting is reset at the end of every call, including when the start was only
        // posted to run later.
        serviceStarting = false;
    }

    public static boolean isBlockAppsServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BlockAppsService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
