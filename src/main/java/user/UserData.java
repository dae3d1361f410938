package user;

import java.util.List;
import java.util.Map;

/**
 * Holds references as given; the map and list are not copied, so callers' later changes show
 * through.
 */
public final class UserData {
    private final Map<String, String> identities;
    private final UserProperties properties;
    private final List<Subscription> subscriptions;

    public UserData(Map<String, String> identities, UserProperties properties, List<Subscription> subscriptions) {
        this.identities = identities;
        this.properties = properties;
        this.subscriptions = subscriptions;
    }

    public final Map<String, String> getIdentities() {
        return this.identities;
    }

    public final UserProperties getProperties() {
        return this.properties;
    }

    public final List<Subscription> getSubscriptions() {
        return this.subscriptions;
    }
}
