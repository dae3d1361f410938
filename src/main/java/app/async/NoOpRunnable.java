/*
 * Shared do-nothing Runnable for places that need a non-null action.
 */
package app.async;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() { }
}
