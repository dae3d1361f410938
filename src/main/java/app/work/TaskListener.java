/*
 * Callback that takes an int and an object through deliver, plus a finish signal.
 */
package app.work;

public interface TaskListener {
    void deliver(int arg, Object object);

    void finish();
}
