/*
 * Caches a row's checkbox and label so a recycled view is rebound without lookups.
 */
package app.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckRowHolder {
    public CheckBox checkBox;
    public TextView label;
}
