package inapp.triggers;

import com.onesignal.common.events.i_2;
import com.onesignal.inAppMessages.internal.b_2;

import java.util.Collection;

/**
 * Checks in-app message triggers and holds subscribers, taking its subscription methods from the
 * shared events interface.
 */
public interface TriggerController extends i_2 {
    @Override
    public abstract boolean getHasSubscribers();

    public abstract boolean evaluateMessageTriggers(b_2 message);

    /**
     * Tells whether any of the given trigger keys appear on the message.
     */
    public abstract boolean isTriggerOnMessage(b_2 message, Collection<String> triggerKeys);

    public abstract boolean messageHasOnlyDynamicTriggers(b_2 message);

    @Override
    public abstract void subscribe(Object obj);

    @Override
    public abstract void unsubscribe(Object obj);
}
