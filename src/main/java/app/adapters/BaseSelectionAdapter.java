/*
 * Base for list adapters built over one ArrayList shared with ArrayAdapter, keeping the hosting
 * FragmentActivity and an inflater for subclasses' rows, plus a static helper that styles a button
 * by its selected state.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.callaza.beta.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public abstract class BaseSelectionAdapter extends ArrayAdapter {
    public final FragmentActivity host;
    public final LayoutInflater inflater;
    public final ArrayList items;
    public boolean checked;

    public BaseSelectionAdapter(FragmentActivity host, ArrayList items) {
        // Resource id 0 leaves ArrayAdapter no row layout to inflate, so subclasses must supply
        // getView.
        super(host, 0, items);
        this.inflater = LayoutInflater.from(host);
        this.items = items;
        this.host = host;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public static void styleButton(Button button, boolean selected) {
        // Selected buttons get the brand-accent round background, others the tertiary fill.
        int backgroundRes = selected ? R.drawable.round_button_brand_accent : R.drawable.bg_fill_tertiary_round;
        Context context = button.getContext();
        button.setBackground(ContextCompat.getDrawable(context, backgroundRes));
    }
}
