/*
 * Shows the add-a-child form with first-name and birth-year inputs and a save button. The button
 * uses a ScreenClickListener with code 16.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import familyflow.FamilyFormActivity;

public class CreateNewChildAccountActivity extends FamilyFormActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, false);
        setContentView(R.layout.create_new_child_account_activity);
        setHeader(getString(R.string.add_a_child), false);

        // These are fields inherited from FamilyFormActivity, not locals, and they are assigned
        // before the save listener is attached.
        childFirstNameInput = (EditText) findViewById(R.id.child_first_name);
        childBirthYearInput = (EditText) findViewById(R.id.child_birth_year);
        Button saveButton = (Button) findViewById(R.id.save_button);

        saveButton.setOnClickListener(new ScreenClickListener(this, 16));
    }
}
