/*
 * Home-screen widget provider that labels its button from FocusMode.isEnabled and wires clicks to
 * activities. sendUpdateBroadcast lets other code push the current mode into every placed instance
 * by sending the standard update broadcast to this provider, which AppWidgetProvider dispatches to
 * onUpdate with the listed ids.
 */
package com.callaza.beta.widgets_callaza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.callaza.beta.R;
import com.callaza.beta.activities.ChangeModeWidgetClickedActivity;
import com.callaza.beta.activities.MainActivity;

import app.core.FocusMode;

public class ChangeModeAppWidgetProvider extends AppWidgetProvider {

    public static void sendUpdateBroadcast(Context context) {
        Intent updateIntent = new Intent(context, ChangeModeAppWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Ids of every placed instance of this provider; with none placed the array is empty and
        // the loop in onUpdate does nothing.
        int[] ids = AppWidgetManager.getInstance(context.getApplicationContext())
                .getAppWidgetIds(new ComponentName(context.getApplicationContext(),
                        ChangeModeAppWidgetProvider.class));
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(updateIntent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Update each of the app widgets
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Log.i("ChangeModeAppWidgetProvider", "Checking update for app widget id " + appWidgetId);

            //set buttons actions
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, ChangeModeWidgetClickedActivity.class), PendingIntent.FLAG_IMMUTABLE);

            // Both intents use request code 0 and fixed Intents, so every instance shares the same
            // two PendingIntents; FLAG_IMMUTABLE stops holders from filling in the Intent.
            PendingIntent layoutClickIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_change_blocking_mode);
            remoteViews.setOnClickPendingIntent(R.id.button_change_mode, pendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.layout, layoutClickIntent);
            // The label is read at update time and stays stale until the next onUpdate, such as
            // one triggered by sendUpdateBroadcast.
            remoteViews.setTextViewText(R.id.button_change_mode, FocusMode.isEnabled(context)
                    ? context.getString(R.string.unblock_apps)
                    : context.getString(R.string.block_apps));

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
