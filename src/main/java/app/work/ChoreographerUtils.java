/*
 * Runs a Runnable once at the next display frame by wrapping it in FrameCallbackAdapter and
 * posting it to the calling thread's Choreographer.
 */
package app.work;

import android.view.Choreographer;

public abstract class ChoreographerUtils {
    /**
     * Choreographer.getInstance throws when the calling thread has no Looper.
     */
    public static void postOnNextFrame(Runnable aRunnable) {
        Choreographer choreographer = Choreographer.getInstance();
        FrameCallbackAdapter frameCallback = new FrameCallbackAdapter(aRunnable);
        choreographer.postFrameCallback(frameCallback);
    }

}
