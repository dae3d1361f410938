package outcome;

import session.Session;

import org.json.JSONArray;

/**
 * Read-only view of one outcome record tied to a session, with its weight and timing.
 */
public abstract interface OutcomeEvent
{
    public abstract String getName();

    public abstract JSONArray getNotificationIds();

    public abstract Session getSession();

    public abstract long getSessionTime();

    public abstract long getTimestamp();

    public abstract float getWeight();
}
