/*
 * Lets the parent pick a child account or create a new one. loadChildAccounts shows buttons from
 * FamilyManager once its data is loaded, or otherwise asks it to load the children one time.
 * populateChildButtons rebuilds the button list only when the number of children has changed. Both
 * onCreate and onResume start this check.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.camera.core.impl.LoadCompletedCallback;

import com.callaza.beta.R;
import com.callaza.beta.model.ChildAccount;

import familydata.FamilyManager;

import familyflow.SelectChildListener;

import java.util.List;

import ui.FamilyOnboardingActivity;

public class SelectChildAccountActivity extends FamilyOnboardingActivity
{
    public LinearLayout childAccountButtonsLayout;

    /**
     * This flag keeps the onCreate and onResume calls on first launch from sending two load
     * requests, and nothing in this file resets it.
     */
    public boolean childAccountsRequested;

    /**
     * Starts at 0, so an empty child list never triggers a rebuild.
     */
    public int lastChildCount = 0;

    public static final int NO_FLAGS = 0;

    public final void populateChildButtons()
    {
        List<ChildAccount> childAccounts = FamilyManager.getInstance().children;

        // Example: with 2 buttons shown and 3 children now listed, 3 differs from 2, so every
        // button is removed and rebuilt. If the count is unchanged but the children themselves
        // differ, the buttons are not rebuilt.
        if (lastChildCount != childAccounts.size())
        {
            LayoutInflater inflater = LayoutInflater.from(SelectChildAccountActivity.this);
            childAccountButtonsLayout.removeAllViews();

            for (ChildAccount child : childAccounts)
            {
                // Inflating with no parent drops the layout's own params, which is why explicit
                // full-width params with a bottom margin are set.
                Button button = (Button) inflater.inflate(R.layout.secondary_button, null);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.padding_l));
                button.setLayoutParams(buttonParams);
                button.setText(child.getFirstName());
                // The ChildAccount is stored as the view tag, and every child button shares the
                // same kind of listener, built with code 1.
                button.setTag(child);
                button.setOnClickListener(new SelectChildListener(this, 1));
                childAccountButtonsLayout.addView(button);
            }

            lastChildCount = childAccounts.size();
        }
    }

    public final void loadChildAccounts()
    {
        // When the data is not loaded and a request is already pending, this call does nothing; it
        // relies on the LoadCompletedCallback built with this activity.
        if (FamilyManager.getInstance().loaded)
            populateChildButtons();
        else if (!childAccountsRequested)
        {
            childAccountsRequested = true;
            FamilyManager.getInstance().loadChildren(SelectChildAccountActivity.this, new LoadCompletedCallback(this, 29));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, false);
        setContentView(R.layout.select_child_account_activity);
        childAccountButtonsLayout = (LinearLayout) findViewById(R.id.child_account_buttons_layout);
        Button createNewChildAccountButton = (Button) findViewById(R.id.btn_create_new_child_account);

        createNewChildAccountButton.setOnClickListener(new SelectChildListener(this, 0));

        this.loadChildAccounts();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        loadChildAccounts();
    }
}
