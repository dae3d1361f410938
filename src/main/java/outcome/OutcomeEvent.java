package outcome;

import com.onesignal.session.internal.influence.InfluenceType;

import org.json.JSONArray;

/**
 * Read-only view of one outcome record tied to a session, with its weight and timing.
 */
public abstract interface OutcomeEvent
{
    public abstract String getName();

    public abstract JSONArray getNotificationIds();

    public abstract InfluenceType getSession();

    public abstract long getSessionTime();

    public abstract long getTimestamp();

    public abstract float getWeight();
}
