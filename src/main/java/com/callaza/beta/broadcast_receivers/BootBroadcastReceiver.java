/*
 * Runs when the device finishes booting. It creates a MultiRoleHolder, starts the blocking service
 * and restores saved schedules through ScheduleManager, in that order.
 */
package com.callaza.beta.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.BlockAppsManager;

import app.billing.ScheduleManager;

import app.ui.message.MultiRoleHolder;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        new MultiRoleHolder(context);
        BlockAppsManager.startBlockAppsService(context);
        ScheduleManager.getInstance().restoreSchedules(context);
    }
}
