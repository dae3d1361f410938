/*
 * Declares the checks that decide whether an in-app message's triggers are met, which trigger keys
 * it uses and whether it has only dynamic triggers, plus the subscriber methods restated from
 * IEventNotifier.
 */
package inapp.triggers;

import com.onesignal.common.events.IEventNotifier;
import com.onesignal.inAppMessages.internal.InAppMessage;

import java.util.Collection;

public interface TriggerController extends IEventNotifier {
    @Override
    public abstract boolean getHasSubscribers();

    public abstract boolean evaluateMessageTriggers(InAppMessage message);

    public abstract boolean isTriggerOnMessage(InAppMessage message, Collection<String> triggerKeys);

    public abstract boolean messageHasOnlyDynamicTriggers(InAppMessage message);

    @Override
    public abstract void subscribe(Object obj);

    @Override
    public abstract void unsubscribe(Object obj);
}
