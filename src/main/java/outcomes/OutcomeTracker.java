/*
 * Records named outcomes in plain, unique and valued forms.
 */
package outcomes;

public interface OutcomeTracker {
    void addOutcome(String outcome);

    void addUniqueOutcome(String outcome);

    void addOutcomeWithValue(String outcome, float value);
}
