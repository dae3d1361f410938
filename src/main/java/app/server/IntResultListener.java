/*
 * Callback that receives a single int result.
 */
package app.server;

public interface IntResultListener {
    void onResult(int result);
}
