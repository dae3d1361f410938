package glue;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;

/**
 * Observer of a shared value; kind 27 is MainActivity's observer of the blocked-mode flag
 * (ConfigCallback.flagLive): each new mode is passed on to the home-screen widget so its label
 * follows the mode.
 */
public final class ValueObserver implements Observer {
    public final Object owner;
    public final int kind;

    public ValueObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 27:
            default:
                ChangeModeAppWidgetProvider.sendUpdateBroadcast((Context) owner);
                return;
        }
    }
}
