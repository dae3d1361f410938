package app.callbacks;

import android.util.Log;

import com.callaza.beta.activities.MainActivity;

import app.taldezo.MessageClickEvent;
import app.taldezo.MessageClickListener;

/**
 * Passes an in-app message's action id to the same link routing used for notification taps.
 */
public final class InAppMessageActionHandler implements MessageClickListener {
    public final MainActivity activity;

    public InAppMessageActionHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(MessageClickEvent event) {
        String actionId = ((com.onesignal.taldeZo.internal.e_2) ((com.onesignal.taldeZo.internal.c_2) event).getResult()).getActionId();
        Log.d("MainActivity", "OneSignal_Action_ID: " + actionId);
        MainActivity.openFromNotificationLink(this.activity, actionId);
    }
}
