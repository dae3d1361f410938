package outcome;

import kotlin.coroutines.Continuation;

/**
 * Each send is a suspending call that takes a continuation and returns an Object result.
 */
public abstract interface OutcomeEventSender
{
    public abstract Object sendOutcomeEvent(String s, Continuation continuation);

    public abstract Object sendOutcomeEventWithValue(String s, float f, Continuation continuation);

    public abstract Object sendSessionEndOutcomeEvent(long l, Continuation continuation);

    public abstract Object sendUniqueOutcomeEvent(String s, Continuation continuation);
}
