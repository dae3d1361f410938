/*
 * Accepts operations either without waiting or awaited through a Kotlin suspend call, and can
 * report whether an instance of a given class is already queued.
 */
package operations;

import kotlin.coroutines.Continuation;

import com.onesignal.core.internal.operations.Operation;

import kotlin.reflect.KClass;

public interface OperationQueue {

    void enqueue(Operation operation, boolean shouldUpdate);

    Object enqueueAndWait(Operation operation, boolean waitForSuccess, Continuation continuation);

    <T extends Operation> boolean containsInstanceOf(KClass type);
}
