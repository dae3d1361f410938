/*
 * Adapts a Runnable to Choreographer.FrameCallback.
 */
package app.work;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Ignores the frame timestamp and runs the wrapped Runnable on the thread whose Choreographer
     * calls back.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
