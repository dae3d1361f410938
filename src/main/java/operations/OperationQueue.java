package operations;

import ah.g_2;

import nh.c_2;

/**
 * Queue of sync operations; enqueueAndWait suspends through the continuation until the operation
 * has been handled.
 */
public interface OperationQueue {

    void enqueue(SyncOperation operation, boolean shouldUpdate);

    Object enqueueAndWait(SyncOperation operation, boolean waitForSuccess, g_2 continuation);

    <T extends SyncOperation> boolean containsInstanceOf(c_2 type);
}
