/*
 * Holds a focus mode flag and notifies one optional listener each time the flag is set.
 */
package com.callaza.beta.model;

public class FocusModeBoolean {
    private boolean focusMode = false;
    private ChangeListener listener;

    /**
     * Notifies on every call, even when the new value equals the old one.
     */
    public void setFocusMode(boolean isFhInFocusMod) {
        this.focusMode = isFhInFocusMod;
        if (listener != null) {
            listener.onChange();
        }
    }

    public ChangeListener getListener() {
        return listener;
    }

    public boolean isFocusMode() {
        return focusMode;
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops notifications.
     */
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener {
        void onChange();
    }
}
