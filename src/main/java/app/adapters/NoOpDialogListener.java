/*
 * Dialog click handler that does nothing: its switch has only an empty case 0, so no action value
 * or button has any effect.
 */
package app.adapters;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public NoOpDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
        }
    }
}
