package app.notification;

import app.context.Continuation;

public interface NotificationLimitCleaner {
    /**
     * The continuation receives the outcome; the returned Object has no declared type here.
     */
    Object clearOldestOverLimit(int limit, Continuation continuation);
}
