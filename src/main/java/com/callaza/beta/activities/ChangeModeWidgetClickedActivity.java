/*
 * Handles a tap on the change-mode widget without showing a screen. It branches on
 * FocusMode.isActive, sends a widget update broadcast in both branches and finishes at once. With
 * focus mode off, it calls setActive, lets ScheduleManager react and goes to the home app. With
 * focus mode on, it logs the tap, marks AccessAppsActivity as started from the widget and starts
 * unblocking.
 */
package com.callaza.beta.activities;

import android.os.Bundle;
import android.util.Log;

import app.billing.ScheduleManager;
import app.core.FocusMode;
import app.gate.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;
import app.libversion.Analytics;

public class ChangeModeWidgetClickedActivity extends AppCompatActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("ChangeModeWidgetClickedActivity", "onCreate");
        super.onCreate(savedInstanceState);

        if (!FocusMode.isActive(this)) {
            FocusMode.setActive(this, false, true);
            // As Home's Block apps: the schedules a barrier unblocked block again.
            ScheduleManager.getInstance().onScreenStateChanged(this);
            ChangeModeAppWidgetProvider.sendUpdateBroadcast(this);
            AppUtils.launchHomeApp(this);
        } else {
            Analytics.getInstance(this).logEvent("widget_unblock clicked");
            ChangeModeAppWidgetProvider.sendUpdateBroadcast(this);
            // The static flag is set before startUnblocking, so it is already true for anything
            // that call starts.
            AccessAppsActivity.startedFromWidget = true;
            UnblockedSchedules.getInstance(this).startUnblocking(this);
        }

        // Finishing inside onCreate keeps this activity out of the back stack, and no content view
        // is ever set.
        finish();
    }

}
