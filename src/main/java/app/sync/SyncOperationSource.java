package app.sync;

import operations.SyncOperation;

import java.util.List;

/**
 * Returns the rebuild operations for an id only when userId is the current user.
 */
public interface SyncOperationSource {
    List<SyncOperation> getRebuildOperationsIfCurrentUser(String id, String userId);
}
