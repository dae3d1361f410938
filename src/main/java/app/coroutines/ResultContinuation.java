/*
 * Wraps a coroutine context and a consumer as a continuation. When it is resumed, it turns the
 * result into a ResumeResult and passes that to the stored consumer.
 */
package app.coroutines;

import app.callbacks.NotificationPermissionConsumer;

import continuation.Continuation;
import continuation.CoroutineContextHolder;

import java.util.function.Consumer;

import results.Failure;
import results.ResultKt;

public final class ResultContinuation implements Continuation {
    public final CoroutineContextHolder context;

    public final Consumer function1;

    public ResultContinuation(NotificationPermissionConsumer function, CoroutineContextHolder coroutineContext) {
        context = coroutineContext;
        function1 = function;
    }

    @Override
    public final CoroutineContextHolder getContext() {
        return context;
    }

    // A failed result is rethrown; any other result is passed on to the consumer.
    @Override
    public final void resumeWith(Object result) {
        // A Failure is rethrown before the consumer is called. So the consumer only ever gets
        // success true, with the raw result as its value.
        Object data = result instanceof Failure ? null : result;
        boolean success = !(result instanceof Failure);
        ResultKt.throwOnFailure(result);
        function1.accept(new ResumeResult(success, data));
    }
}
