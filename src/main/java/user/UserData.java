/*
 * Holds a user's identity map, properties and subscription list, each set once in the constructor.
 * The getters return the stored map and list themselves, so changes made through them show up in
 * this object.
 */
package user;

import com.onesignal.user.internal.backend.SubscriptionObject;
import com.onesignal.user.internal.backend.PropertiesObject;

import java.util.List;
import java.util.Map;

public final class UserData {
    private final Map<String, String> identities;
    private final PropertiesObject properties;
    private final List<SubscriptionObject> subscriptions;

    public UserData(Map<String, String> identities, PropertiesObject properties, List<SubscriptionObject> subscriptions) {
        this.identities = identities;
        this.properties = properties;
        this.subscriptions = subscriptions;
    }

    public final Map<String, String> getIdentities() {
        return this.identities;
    }

    public final PropertiesObject getProperties() {
        return this.properties;
    }

    public final List<SubscriptionObject> getSubscriptions() {
        return this.subscriptions;
    }
}
