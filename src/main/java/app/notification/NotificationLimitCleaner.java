/*
 * A Kotlin suspending call, seen from Java as taking an explicit Continuation and returning
 * Object.
 */
package app.notification;

import kotlin.coroutines.Continuation;

public interface NotificationLimitCleaner {
    Object clearOldestOverLimit(int limit, Continuation continuation);
}
