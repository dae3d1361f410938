/*
 * Callback for a plain update signal and an update carrying an integer count.
 */
package app.update;

public interface UpdateListener {
    void update();

    void updateCount(int count);
}
