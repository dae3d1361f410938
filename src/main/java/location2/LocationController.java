/*
 * Contract for a location source that callers start and stop as Kotlin suspending calls, that
 * notifies subscribed handlers, and that exposes its latest fix.
 */
package location2;

import kotlin.coroutines.Continuation;

import android.location.Location;

import com.onesignal.common.events.IEventNotifier;

public interface LocationController extends IEventNotifier {

    @Override
    boolean getHasSubscribers();

    /**
     * Returns Object and takes a Continuation because this is a Kotlin suspend function seen from
     * Java.
     */
    Object start(Continuation continuation);

    Object stop(Continuation continuation);

    Location getLastLocation();

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
