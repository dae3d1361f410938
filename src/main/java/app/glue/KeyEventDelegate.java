/*
 * Passes each key event given to the dispatcher straight to the host's handleKeyEvent and returns
 * its result.
 */
package app.glue;

import android.view.KeyEvent;

import app.keys.KeyDispatcher;

public final class KeyEventDelegate implements KeyDispatcher {

    public final MpEventStore host;

    public KeyEventDelegate(MpEventStore context) {
        this.host = context;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return this.host.handleKeyEvent(event);
    }

}
