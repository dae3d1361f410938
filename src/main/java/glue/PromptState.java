package glue;

import android.content.Context;

import app.core.Prefs;

/**
 * Whether a one-time prompt of MainActivity was shown, and the time it counts its delay from.
 * Kind 1 is the "enjoying Callaza?" dialog, kind 2 the heard-from screen. The delay starts at the
 * stored onboarding finish date (in milliseconds, despite the field name); before onboarding is
 * finished it starts now.
 */
public final class PromptState {
    public static PromptState enjoyingState;
    public static PromptState heardFromState;

    public final int kind;
    public boolean shown;
    public long delaySeconds;

    public PromptState(Context context, int kind) {
        this.kind = kind;
        this.shown = Prefs.contains(context, kind == 1 ? "dont_show_again" : "heard_from_callaza_shown");
        this.delaySeconds = Prefs.contains(context, "onboarding_finished_date")
                ? Prefs.getLong(context, "onboarding_finished_date") : System.currentTimeMillis();
    }
}
