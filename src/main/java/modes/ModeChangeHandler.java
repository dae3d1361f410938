package modes;

import android.content.Context;
import android.util.Log;

import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;

/**
 * Brings what shows the blocking mode outside the app up to date after the mode changed: the
 * home-screen widget's label.
 */
public final class ModeChangeHandler {
    private static ModeChangeHandler instance;

    public static synchronized ModeChangeHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ModeChangeHandler();
        }
        return instance;
    }

    public void onModeChanged(Context context) {
        Log.d("ModeChangeHandler", "Blocking mode changed");
        ChangeModeAppWidgetProvider.sendUpdateBroadcast(context);
    }
}
