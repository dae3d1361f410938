/*
 * Tag-scanning screen built on TagScanActivity that picks its header text from the linking flag of
 * the shared TagLinkState singleton and gives the cancel button a settings click listener.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;

import scanning.TagScanActivity;

import listeners.SettingsClickListener;

import state.TagLinkState;

public class LinkOrDeleteLinkedTagActivity extends TagScanActivity
{
    public LinkOrDeleteLinkedTagActivity()
    {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_new_tag_activity);

        TextView header= findViewById(R.id.header);
        // The flag is read only once in onCreate, so the header keeps its text if the flag changes
        // while the screen is open.
        if(TagLinkState.getInstance().linking)
            header.setText(getString(R.string.scan_your_tag_to_link_it));
        else
            header.setText(getString(R.string.scan_your_tag_to_delete_the_linked_tag));

        Button btnCancel= findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new SettingsClickListener(this,12));
    }
}
