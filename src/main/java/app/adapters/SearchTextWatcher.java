/*
 * Watches a search field for either a FilterableAdapter (listenerType 0) or a ContactAdapter (any
 * other value), and casts the adapter by that type, so a mismatch throws ClassCastException on the
 * first edit. Each text change runs the matching filter with the new text and shows the clear
 * button only while the text is non-empty; the before and after callbacks only log, and only for
 * type 0.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class SearchTextWatcher implements TextWatcher {
    public final int listenerType;
    public final BaseAdapter adapter;
    public final ImageView clearButton;

    public SearchTextWatcher(BaseAdapter baseAdapter, ImageView imageView, int i) {
        this.listenerType = i;
        this.adapter = baseAdapter;
        this.clearButton = imageView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.listenerType) {
            case 0:
                Log.i("TESTY", "afterTextChanged");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.listenerType) {
            case 0:
                Log.i("TESTY", "beforeTextChanged");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        BaseAdapter baseAdapter = this.adapter;
        ImageView imageView = this.clearButton;
        switch (this.listenerType) {
            case 0:
                // A null sequence skips both filtering and the button update.
                if (s != null) {
                    Log.i("TESTY", "OnTextChanged: " + ((Object) s));
                    ((FilterableAdapter) baseAdapter).filter.filter(s);
                    // 4 hides the button while keeping its space (INVISIBLE) and 0 shows it:
                    // typing "a" shows it, and deleting back to "" hides it.
                    if (s.length() == 0) {
                        imageView.setVisibility(4);
                        return;
                    } else {
                        imageView.setVisibility(0);
                        return;
                    }
                }
                return;
            default:
                if (s != null) {
                    ((ContactAdapter) baseAdapter).contactFilter.filter(s);
                    if (s.length() == 0) {
                        imageView.setVisibility(4);
                        return;
                    } else {
                        imageView.setVisibility(0);
                        return;
                    }
                }
                return;
        }
    }
}
