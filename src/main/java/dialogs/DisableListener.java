/*
 * Callback through which the disable dialog reports the mode the user picked.
 */
package dialogs;

public interface DisableListener {
    void onModeSelected(DisableMode mode);
}
