package app.inappmessage2;

import java.util.Collection;
import java.util.Map;

/**
 * Contract for controlling in-app messages. It lets callers add and remove click and lifecycle
 * listeners, and manage string key-value triggers singly, in bulk or all at once. It also reads
 * and sets a paused flag.
 */
public interface InAppMessaging {
    void addClickListener(InAppClickListener inAppClickListener);

    void addLifecycleListener(LifecycleListener lifecycleListener);

    void addTrigger(String key, String value);

    void addTriggers(Map<String, String> map);

    void clearTriggers();

    boolean getPaused();

    void removeClickListener(InAppClickListener inAppClickListener);

    void removeLifecycleListener(LifecycleListener lifecycleListener);

    void removeTrigger(String key);

    void removeTriggers(Collection<String> collection);

    void setPaused(boolean paused);
}
