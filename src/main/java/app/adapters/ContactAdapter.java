/*
 * Lists contacts with one whitelist switch per row. The constructor keeps a sorted copy as
 * allContacts, shows it through visibleContacts, and seeds whitelistedContacts from each contact's
 * selected flag; getCount, getItem and getView all read visibleContacts, the list the
 * AdapterFilter from getFilter works with. Each notifyDataSetChanged adds newly selected contacts
 * to the whitelist and moves the whitelist to the top before the base class redraws.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.callaza.beta.R;
import com.callaza.beta.model.ContactViewHolder;

import app.barrier.model.Contact;
import app.comparators.ScheduleComparator;
import app.filter.AdapterFilter;
import app.listeners.ActionClickListener;
import app.toggles.SwitchChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContactAdapter extends ArrayAdapter implements Filterable {

    public static final int defaultMode = 0;
    public final LayoutInflater inflater;
    public final ArrayList allContacts;
    public final ArrayList whitelistedContacts = new ArrayList();
    public AdapterFilter contactFilter;
    public ArrayList visibleContacts;

    public ContactAdapter(Context context, List contacts) {
        // The base ArrayAdapter gets the caller's list, but the overridden getCount and getItem
        // make visibleContacts the rows actually shown.
        super(context, 0, contacts);
        this.inflater = LayoutInflater.from(context);
        // Copied so sorting does not reorder the caller's list.
        this.allContacts = new ArrayList(contacts);
        Collections.sort(allContacts, new ScheduleComparator(14));
        // visibleContacts starts as the same list as allContacts, so reordering one reorders the
        // other until a new list is assigned.
        this.visibleContacts = allContacts;

        for (Contact contact : (List<Contact>) contacts) {
            if (contact.selected) {
                whitelistedContacts.add(contact);
            }
        }

        this.contactFilter = new AdapterFilter(this, 2);
    }

    public int getCount() {
        return this.visibleContacts.size();
    }

    public Object getItem(int position) {
        return (Contact) this.visibleContacts.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = (Contact) this.visibleContacts.get(position);
        ContactViewHolder holder;

        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = this.inflater.inflate(R.layout.contact, parent, false);
            holder.contactName = convertView.findViewById(R.id.contact_name);
            holder.contactSwitch = convertView.findViewById(R.id.contact_whitelisted_switch);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        if (contact != null) {
            holder.contactName.setText(contact.name);
            holder.contactSwitch.setTag(contact);
            // The switch state comes from whitelist membership, not the selected flag, and the
            // contact is kept as the switch's tag for its listeners.
            holder.contactSwitch.setChecked(whitelistedContacts.contains(contact));
            holder.contactSwitch.setOnClickListener(new ActionClickListener(this, 8));
            holder.contactSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 4));
        }

        return convertView;
    }

    public void notifyDataSetChanged() {
        // Only adds: a contact already whitelisted is skipped by contains, and none is removed
        // here.
        for (Contact contact : (ArrayList<Contact>) visibleContacts) {
            if (contact.selected && !whitelistedContacts.contains(contact)) {
                whitelistedContacts.add(contact);
            }
        }

        // Whitelisted contacts are listed first
        Collections.sort(whitelistedContacts, new ScheduleComparator(14));
        visibleContacts.removeAll(whitelistedContacts);
        // Every whitelisted contact is inserted, including one not currently visible; example:
        // visible [A, B, C] with whitelist [C] becomes [C, A, B].
        visibleContacts.addAll(0, whitelistedContacts);
        super.notifyDataSetChanged();
    }

    public Filter getFilter() {
        return this.contactFilter;
    }
}
