/*
 * Immutable pair of a success flag and a value, built by ResultContinuation on resume.
 */
package app.coroutines;

public final class ResumeResult {
    public final boolean isSuccess;
    public final Object value;
    public ResumeResult(boolean isSuccess, Object value) {
        this.isSuccess = isSuccess;
        this.value = value;
    }
}
