/*
 * One suspending call, taking a Continuation, that registers for push.
 */
package push.registration;

import kotlin.coroutines.Continuation;

public interface PushRegistrar {
    Object registerForPush(Continuation continuation);
}
