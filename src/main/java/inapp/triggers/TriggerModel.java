/*
 * Trigger model whose only constructor hands TriggerProperties.INSTANCE to its superclass and may
 * throw JSONException.
 */
package inapp.triggers;

import com.onesignal.common.modeling.q_2;

import org.json.JSONException;

public final class TriggerModel extends q_2 {
    public TriggerModel() throws JSONException {
        super(TriggerProperties.INSTANCE, null, null, 6, null);
    }
}
