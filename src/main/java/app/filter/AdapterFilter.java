package app.filter;

import android.widget.Filter;

import app.adapters.ContactAdapter;
import app.adapters.FilterableAdapter;
import app.barrier.model.AppInfo;
import app.barrier.model.Contact;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search filter of the app and contact lists: kind 1 filters a FilterableAdapter's apps by label,
 * kind 2 a ContactAdapter's contacts by name. An empty query shows the whole list again.
 */
public final class AdapterFilter extends Filter {
    public final int kind;
    public final Object adapter;

    public AdapterFilter(Object adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT).trim();
        ArrayList source = kind == 1 ? ((FilterableAdapter) adapter).items : ((ContactAdapter) adapter).allContacts;
        ArrayList result = new ArrayList();
        for (Object item : source) {
            String text = kind == 1 ? ((AppInfo) item).label : ((Contact) item).name;
            if (query.isEmpty() || (text != null && text.toLowerCase(Locale.ROOT).contains(query))) {
                result.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (kind == 1) {
            FilterableAdapter filterable = (FilterableAdapter) adapter;
            filterable.filteredItems = (ArrayList) results.values;
            filterable.notifyDataSetChanged();
        } else {
            ContactAdapter contacts = (ContactAdapter) adapter;
            contacts.visibleContacts = (ArrayList) results.values;
            contacts.notifyDataSetChanged();
        }
    }
}
