package app.adapters;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the bound EditText on click; both type values end up clearing it.
 */
public final class ClearTextClickListener implements View.OnClickListener {
    public final int listenerType;
    public final EditText text;

    public ClearTextClickListener(EditText editText, int i) {
        this.listenerType = i;
        this.text = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.listenerType) {
            case 0:
                this.text.getText().clear();
                return;
            default:
                // Reads ContactAdapter.defaultMode without using the value, which can trigger that
                // class's static initialisation before the clear.
                int i = ContactAdapter.defaultMode;
                this.text.getText().clear();
                return;
        }
    }
}
