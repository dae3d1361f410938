/*
 * Outcomes of an unlock attempt: success, wrong code, cancel or expired.
 */
package app.listeners;

public enum UnlockResult {
    SUCCESS,
    WRONG_CODE,
    CANCEL,
    EXPIRED
}
