/*
 * Shows the link-tag-successful layout with its continue button wired to a settings click
 * listener, and registers a back-press callback tied to this activity's lifecycle so Back is
 * routed to that callback.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.p0_2;

import com.callaza.beta.R;

import listeners.SettingsClickListener;

import core.BaseActivity;

public class LinkTagSuccessfulActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.setUpActivity(savedInstanceState,false);
        setContentView(R.layout.link_tag_successful_activity);

        Button btn_continue= findViewById(R.id.btn_continue);
        btn_continue.setOnClickListener(new SettingsClickListener(this,13));

        // override onBackPressed Method
        getOnBackPressedDispatcher().addCallback(this, new p0_2(3,this,true));
    }
}
