/*
 * Shows a list of linked tags. onCreate sets the toolbar, finds the info layout and the ListView,
 * and wires the link-new-tag button. It then gets a LinkedTagsViewModel from
 * ViewModelProviderCompat and observes its linkedTags with an ObserverCallback bound to this
 * activity. The list and info views are looked up before the observer is registered.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.lifecycle.ViewModelStoreOwner;

import com.callaza.beta.R;

import callbacks.ObserverCallback;

import listeners.SettingsClickListener;

import core.BaseActivity;

import linkedtags.LinkedTagsViewModel;

import viewmodel.ViewModelProviderCompat;

public class LinkedTagsActivity extends BaseActivity
{
    public ListView tagsListView;
    public LinearLayout linkedTagsInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.setUpActivity(savedInstanceState,false);
        setContentView(R.layout.linked_tags_activity);

        this.setUpToolbar(getString(R.string.linked_tags), false);

        linkedTagsInfo=findViewById(R.id.linked_tags_info);

        tagsListView=findViewById(R.id.linked_tags_list_view);
        // The ListView shows this text view in its place whenever its adapter is empty or not set.
        tagsListView.setEmptyView(findViewById(R.id.empty_text_no_linked_tags));

        Button btnLinkNewTag= findViewById(R.id.btnLinkNewTag);
        btnLinkNewTag.setOnClickListener(new SettingsClickListener(this,14));

        LinkedTagsViewModel linkedTagsFragmentViewModel = (LinkedTagsViewModel) new ViewModelProviderCompat((ViewModelStoreOwner) this).get(LinkedTagsViewModel.class);
        linkedTagsFragmentViewModel.linkedTags.observe(this, new ObserverCallback(this,3));
    }
}
