/*
 * Forwards clicks on in-app messages to MainActivity: the action id of the clicked element is
 * logged and then passed, with the activity, to the same link-opening routine that notification
 * clicks use.
 */
package app.callbacks;

import android.util.Log;

import com.callaza.beta.activities.MainActivity;

import com.onesignal.inAppMessages.IInAppMessageClickEvent;
import com.onesignal.inAppMessages.IInAppMessageClickListener;

public final class InAppMessageActionHandler implements IInAppMessageClickListener {
    public final MainActivity activity;

    public InAppMessageActionHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(IInAppMessageClickEvent event) {
        String actionId = event.getResult().getActionId();
        Log.d("MainActivity", "OneSignal_Action_ID: " + actionId);
        MainActivity.openFromNotificationLink(this.activity, actionId);
    }
}
