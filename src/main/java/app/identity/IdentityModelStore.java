/*
 * Store for IdentityModel kept under the key "identity", backed by the given preference store.
 */
package app.identity;

import com.onesignal.common.modeling.q_2;
import com.onesignal.common.modeling.t_2;

import checks.NullChecks;
import app.prefs.PreferenceStore;

import org.json.JSONException;

public final class IdentityModelStore extends t_2 {
    public IdentityModelStore(PreferenceStore preferenceStore) throws JSONException {
        // A null store fails the "prefs" check before the superclass receives it, and
        // JSONException may come from construction.
        super(new q_2(IdentityModel.INSTANCE, "identity", NullChecks.requireNonNull(preferenceStore, "prefs")));
    }
}
