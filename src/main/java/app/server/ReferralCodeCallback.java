/*
 * On any server reply, writes the flag named by key as true through Prefs.writeFlag, using the
 * stored context. The response is never read, so even a null reply sets the flag.
 */
package app.server;

import android.content.Context;

import org.json.JSONObject;

import app.core.Prefs;

/**
 * Stores a flag under the given key once the server has answered.
 */
public final class ReferralCodeCallback implements JsonResponseCallback {

    @Override
    public void onResponse(JSONObject response) {
        switch (this.kind) {
            case 0 -> {
                Context context;
                context = this.context;
                Prefs.writeFlag(key, true, context);
            }
            default -> {
                Context context1;
                context1 = this.context;
                Prefs.writeFlag(key, true, context1);
            }
        }
    }

    public final int kind;
    public final Context context;
    public final String key;

    public ReferralCodeCallback(int i, Context context, String str) {
        this.kind = i;
        this.context = context;
        this.key = str;
    }
}
