/*
 * Lets the user pick contacts for a whitelist. It asks for READ_CONTACTS with request code 5 when
 * that permission is missing. The permission result then either loads the device contacts through
 * UnblockedSchedules.contactsStore() or shows an empty list. Loaded contacts feed a ContactAdapter
 * that is wired to the search bar and clear icon, and are inserted through ItemsViewModel.
 * onResume also rereads the contacts and writes them with a DaoInsertTask on
 * AppDatabase.databaseWriteExecutor. The ItemsViewModel comes from ViewModelProvider, and its
 * foldersLive is observed with an Analytics instance built with this activity and 26.
 */
package com.callaza.beta.activities.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.local_db.AppDatabase;

import app.adapters.ClearTextClickListener;
import app.adapters.ContactAdapter;
import app.adapters.SearchTextWatcher;
import app.barrier.model.AppRepository;
import app.barrier.model.Contact;
import app.barrier.model.DaoInsertTask;
import app.barrier.model.ItemsViewModel;
import app.listeners.BaseSettingsActivity;
import app.listeners.NotificationPermissionManager;
import app.listeners.WhitelistClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.libversion.Analytics;

import androidx.core.app.ActivityCompat;

import androidx.lifecycle.ViewModelProvider;

public class WhitelistContactsActivity extends BaseSettingsActivity {

    /**
     * This is the ViewModel for the whitelist contacts
     */
    public ItemsViewModel viewModel4;

    /**
     * The contact adapter for the list of contacts
     */
    public ContactAdapter contactsAdapter;

    /**
     * The search bar
     */
    public EditText searchBar;

    /**
     * The icon that clears the search bar
     */
    public ImageView clearIcon;

    /**
     * The list of contacts
     */
    public ListView contactsListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.w("WhitelistContacts", "onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitelist_contacts_activity);

        // ViewModelProvider keyed to this activity returns the same ItemsViewModel instance across
        // configuration changes such as rotation, rather than a new one on each onCreate.
        viewModel4 = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ItemsViewModel.class);

        String headerTitle = getString(R.string.header_whitelist_contacts);
        setHeader(headerTitle, true);

        Button saveButton = findViewById(R.id.saveButtonSelectDistractingApps);
        Button cancelButton = findViewById(R.id.cancelButtonSelectDistractingApps);
        contactsListView = findViewById(R.id.listViewContacts);
        searchBar = findViewById(R.id.search_bar);
        clearIcon = findViewById(R.id.clear_text_icon);
        Button requestContactPermissionButton = findViewById(R.id.request_contact_permission_button);

        contactsListView.setEmptyView(findViewById(R.id.empty_view_contacts));


        saveButton.setOnClickListener(new WhitelistClickListener(this, 0));
        cancelButton.setOnClickListener(new WhitelistClickListener(this, 1));
        requestContactPermissionButton.setOnClickListener(new WhitelistClickListener(this, 2));

        // The request is asynchronous; its answer arrives in onRequestPermissionsResult under the
        // same code 5.
        if (!NotificationPermissionManager.getInstance().hasContactsPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 5);
        }

        viewModel4.foldersLive.observe(this, new Analytics((Object) this, 26));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which the platform passes when the request is interrupted,
        // becomes -1 and is handled as a denial.
        final int grantResult = grantResults.length > 0 ? grantResults[0] : -1;
        if (requestCode == 5) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                this.loadContacts();
            } else {
                // A denial still binds an adapter, so the list shows its empty view and the search
                // bar gets its listeners.
                this.showContacts(new ArrayList<>());
            }
        }
    }

    public final void loadContacts() {
        final boolean hasPermissionAccessContacts = NotificationPermissionManager.getInstance().hasContactsPermission(this);

        if (hasPermissionAccessContacts) {
            final ArrayList<Contact> entityList = UnblockedSchedules.contactsStore().readContacts(this);
            // An empty read neither replaces the current adapter nor inserts anything, so the list
            // keeps what it showed before.
            if (!entityList.isEmpty()) {
                this.showContacts(entityList);
                viewModel4.insertApps(entityList);
            }
        } else {
            // Without permission loadContacts asks again. The answer comes back through
            // onRequestPermissionsResult, which calls loadContacts again on a grant.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 5);
        }
    }

    public final void showContacts(List<Contact> entityList) {
        int size = entityList.size();
        // A new adapter is built on every call and set on the list view, replacing the previous
        // one.
        contactsAdapter = new ContactAdapter(this, entityList);
        contactsListView.setAdapter(contactsAdapter);
        // The clear icon stays hidden until text is typed into the search bar
        clearIcon.setVisibility(View.INVISIBLE);
        clearIcon.setOnClickListener(new ClearTextClickListener(searchBar, 1));
        searchBar.addTextChangedListener(new SearchTextWatcher(contactsAdapter, clearIcon, 1));
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();

        boolean hasPermissionAccessContacts = NotificationPermissionManager.getInstance().hasContactsPermission(this);

        if (hasPermissionAccessContacts) {
            List<Contact> contacts = UnblockedSchedules.contactsStore().readContacts(this);
            ItemsViewModel viewModel = viewModel4;
            for (Contact contact : contacts) {
                Objects.toString(contact);
            }
            AppRepository repository = viewModel.repository;
            // The insert is queued on AppDatabase.databaseWriteExecutor, off the main thread.
            // onResume runs on every return to this screen, so the same contacts are handed over
            // each time.
            AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, contacts, 2));
        }
    }


}
