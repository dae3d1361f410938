/*
 * Result codes for a run of operations, ranging from success through retryable, final,
 * unauthorized and conflict failures.
 */
package operations;

public enum ExecutionResult {
    SUCCESS,
    SUCCESS_STARTING_ONLY,
    FAIL_RETRY,
    FAIL_NORETRY,
    FAIL_UNAUTHORIZED,
    FAIL_CONFLICT,
    FAIL_PAUSE_OPREPO
}
