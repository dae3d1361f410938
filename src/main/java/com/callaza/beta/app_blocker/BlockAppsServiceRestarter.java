/*
 * Receives the restart broadcast that BlockAppsService sends from onDestroy below API S. It starts
 * the blocking service again through BlockAppsManager, using the application context so the
 * receiver's short-lived context is not kept.
 */
package com.callaza.beta.app_blocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.BlockAppsManager;

// Create restarter broadcast class
public class BlockAppsServiceRestarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Broadcast Listened", "Service tried to stop");
        BlockAppsManager.startBlockAppsService(context.getApplicationContext());
    }

}
