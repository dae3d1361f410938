/*
 * Runs batches of queued operations. getOperations names the operations it handles, and execute is
 * a Kotlin suspend call over a batch.
 */
package operations;

import java.util.List;

import org.json.JSONException;

import kotlin.coroutines.Continuation;

import com.onesignal.core.internal.operations.Operation;

public interface OperationExecutor {

    List<String> getOperations();

    Object execute(List<? extends Operation> ops, Continuation continuation) throws JSONException;
}
