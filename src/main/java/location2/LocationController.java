package location2;

import ah.g_2;

import android.location.Location;

import com.onesignal.common.events.i_2;

/**
 * Starts and stops location updates and fans each new fix out to subscribed handlers.
 */
public interface LocationController extends i_2 {

    @Override
    boolean getHasSubscribers();

    Object start(g_2 continuation);

    Object stop(g_2 continuation);

    /**
     * Returns the most recent fix seen, which may be absent before any update arrives.
     */
    Location getLastLocation();

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
