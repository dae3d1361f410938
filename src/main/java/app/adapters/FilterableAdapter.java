/*
 * Base list adapter whose visible rows come from filteredItems, a list that starts as the same
 * object as items and that the AdapterFilter built here can replace. bindClearButton links a
 * search field to that filter through SearchTextWatcher and to a clear button through
 * ClearTextClickListener.
 */
package app.adapters;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import app.filter.AdapterFilter;

import java.util.ArrayList;

public abstract class FilterableAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public ArrayList filteredItems;
    public AdapterFilter filter;
    public ArrayList items;

    public FilterableAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Same list object as items, so getCount equals the full list size until a filter run
        // replaces this reference.
        this.filteredItems = items;
        this.filter = new AdapterFilter(this, 1);
    }

    public final void bindClearButton(EditText searchBar, ImageView clearButton) {
        // 4 is View.INVISIBLE, so the button stays hidden until the watcher sees non-empty text.
        clearButton.setVisibility(4);
        clearButton.setOnClickListener(new ClearTextClickListener(searchBar, 0));
        searchBar.addTextChangedListener(new SearchTextWatcher(this, clearButton, 0));
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.filteredItems.size();
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return this.filter;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }
}
