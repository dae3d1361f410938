/*
 * Registers this device to the family's child account. onCreate sets the header based on whether a
 * child already exists. onResume re-checks that and hides the child-detail inputs when a child is
 * present. registerDevice sends the trimmed device name and the child ID to the family API, shows
 * a spinner in the root layout, and passes the outcome to DeviceRegistrationCallback together with
 * a DeviceNameRunnable.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.DeviceRegistrationCallback;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import familydata.FamilyManager;

import familyflow.FamilyFormActivity;

import runnables.DeviceNameRunnable;

import app.gate.AppUtils;

import app.core.ApiClient;

public class RegisterDeviceWithChildAccountActivity extends FamilyFormActivity
{
    /**
     * This is set in onCreate for the header and set again in onResume, so it follows any child
     * created while the screen was in the background.
     */
    public boolean isChildRegistered;

    public EditText deviceNameInput;

    public static final int NO_FLAGS = 0;

    /**
     * Fields are only ever hidden here. If no child is registered, nothing changes, and fields
     * hidden earlier are not shown again.
     */
    public final void hideChildFields()
    {
        if (isChildRegistered)
        {
            TextView firstNameTextView = (TextView) findViewById(R.id.child_first_name_tv);
            TextView birthYearTextView = (TextView) findViewById(R.id.child_birth_year_tv);
            TextView[] views = new TextView[]{firstNameTextView, childFirstNameInput, birthYearTextView, childBirthYearInput};

            for (TextView view : views)
            {
                view.setVisibility(View.GONE);
            }
        }
    }

    public final void registerDevice()
    {
        // Leading and trailing spaces are removed, so " Tablet " is sent as "Tablet".
        String deviceName = deviceNameInput.getText().toString().trim();
        RelativeLayout root = (RelativeLayout) findViewById(R.id.layout);
        DeviceNameRunnable onSuccess = new DeviceNameRunnable(RegisterDeviceWithChildAccountActivity.this, 11, deviceName);

        // Without a child there is no child ID, so no request is made.
        if (FamilyManager.getInstance().hasChild(RegisterDeviceWithChildAccountActivity.this))
        {
            String url = "https://family-api.example/api/v1/family/device";
            long childId = FamilyManager.getInstance().getChildId(RegisterDeviceWithChildAccountActivity.this);
            ProgressBar progressSpinner = new ProgressBar(RegisterDeviceWithChildAccountActivity.this, null, android.R.attr.progressBarStyle);
            // The spinner is added to the root layout, and that same view pair goes to the
            // callback.
            ApiClient.showProgress(progressSpinner, root);
            Log.d("FamilyServer", "Creating Family device with name " + deviceName + " for child with ID " + childId);
            // The key array and value array are matched by position, so "name" pairs with
            // deviceName and "child_id" pairs with childId.
            ApiClient.sendRequest(1,
                    url,
                    new String[]{"name", "child_id"},
                    new Object[]{deviceName, childId},
                    RegisterDeviceWithChildAccountActivity.this,
                    true,
                    "FamilyServer",
                    true,
                    null,
                    new DeviceRegistrationCallback(root, progressSpinner, RegisterDeviceWithChildAccountActivity.this, onSuccess, 12));
        }
        else
        {
            // This branch only logs and shows a toast; the screen stays open so the user can
            // retry.
            Log.d("FamilyServer", "No child ID registered to create device with");
            AppUtils.showToast(0, RegisterDeviceWithChildAccountActivity.this, "No child ID registered. Contact support@app.example");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        initBase(savedInstanceState, false);
        setContentView(R.layout.register_device_with_child_account_activity);
        isChildRegistered = FamilyManager.getInstance().hasChild(this);
        String headerText;

        // The header is set only here, so it does not update if a child is added after the screen
        // is created.
        if (isChildRegistered)
            headerText = getString(R.string.register_this_device_for) + " " + FamilyManager.getInstance().getCurrentChild(this).getFirstName();
        else
            headerText = getString(R.string.register_this_device);

        TextView headerTextView = findViewById(R.id.header_text);
        headerTextView.setText(headerText);
        childFirstNameInput = findViewById(R.id.child_first_name);
        childBirthYearInput = findViewById(R.id.child_birth_year);
        deviceNameInput = findViewById(R.id.device_name);
        Button saveAndContinueButton = findViewById(R.id.save_and_continue_button);

        saveAndContinueButton.setOnClickListener(new ScreenClickListener(this, 20));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        isChildRegistered = FamilyManager.getInstance().hasChild(RegisterDeviceWithChildAccountActivity.this);
        hideChildFields();
    }
}
