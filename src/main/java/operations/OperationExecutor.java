package operations;

import java.util.List;

import org.json.JSONException;

import ah.g_2;

/**
 * Runs batches of queued operations; getOperations lists the operation names this executor
 * accepts.
 */
public interface OperationExecutor {

    List<String> getOperations();

    Object execute(List<? extends SyncOperation> ops, g_2 continuation) throws JSONException;
}
