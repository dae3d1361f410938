/*
 * Callback that is handed the UnlockResult of an unlock attempt.
 */
package app.listeners;

public interface UnlockResultListener {
    void onResult(UnlockResult result);
}
