package app.common;

import android.app.Activity;
import android.content.Intent;

import com.callaza.beta.activities.settings.CallazaFamilySetup2Activity;

import app.config.FamilyConfig;
import app.listeners.UnlockResult;
import app.listeners.UnlockResultListener;

/**
 * Outcome of the code screen, picked by kind. 23: the e-mail check of the family setup (owner
 * the setup screen, payload the new admin address); once the code sent there is entered, the
 * address is stored and the device admin step opens.
 */
public final class SharedHelper implements UnlockResultListener {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public SharedHelper(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onResult(UnlockResult result) {
        switch (kind) {
            case 23: {
                if (result != UnlockResult.SUCCESS) {
                    return;
                }
                Activity activity = (Activity) owner;
                FamilyConfig.getInstance(activity).setAdminEmail((String) payload, true, activity);
                activity.startActivity(new Intent(activity, CallazaFamilySetup2Activity.class));
                return;
            }
            default:
        }
    }
}
