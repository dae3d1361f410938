/*
 * Callback interface for a trigger changing, a trigger completing and trigger conditions changing.
 */
package inapp.triggers;

public interface TriggerListener {
    void onTriggerChanged(String triggerId);

    void onTriggerCompleted(String triggerId);

    void onTriggerConditionChanged();
}
