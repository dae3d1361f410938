package app.common;

import android.content.Context;

import app.core.Prefs;
import app.data.entity.AnalyticsParam;
import app.gate.AppUtils;
import app.libversion.Analytics;

/**
 * Small actions on a context. Kind 6 (a blocked app is in front) brings the home screen to the
 * front, so the blocked app is left. Kind 3 sends the barrier-override event at most once a day
 * (the date is part of the pref key).
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public String prefKey;
    public String value;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public ContextTask(int kind, Context context, String prefKey, String value) {
        this(context, kind);
        this.prefKey = prefKey;
        this.value = value;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            if (!Prefs.contains(context, prefKey)) {
                Analytics.getInstance(context).trackEvent("barrier override", new AnalyticsParam("barrier_name", value));
                Prefs.putBoolean(prefKey, true, context);
            }
            return;
        }
        AppUtils.launchHomeApp(context);
    }
}
