/*
 * Single callback run once an operation has finished, with no result passed.
 */
package app.onboarding;

public interface CompletionCallback {
    void onComplete();
}
