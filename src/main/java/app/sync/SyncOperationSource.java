/*
 * Returns OneSignal Operation objects for a given id and userId.
 */
package app.sync;

import com.onesignal.core.internal.operations.Operation;

import java.util.List;

public interface SyncOperationSource {
    List<Operation> getRebuildOperationsIfCurrentUser(String id, String userId);
}
