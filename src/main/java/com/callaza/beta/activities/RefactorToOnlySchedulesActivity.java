/*
 * Shows a screen with a single continue button, handled by ScreenClickListener with case 12. While
 * the activity lives, it observes ItemsViewModel.itemsLive and passes each update to a
 * DispatchHolder built with case 28. Back is ignored, so continue is the only way on.
 */
package com.callaza.beta.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.lifecycle.ViewModelStoreOwner;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import app.glue.DispatchHolder;

import java.util.ArrayList;

import app.barrier.model.ItemsViewModel;

import androidx.lifecycle.ViewModelProvider;

public class RefactorToOnlySchedulesActivity extends BaseSettingsActivity {

    public ArrayList schedules;

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TEST_REFACTOR", "onCreate");

        // Inflate the layout
        setContentView(R.layout.refactor_to_only_schedules_activity);

        Button continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new ScreenClickListener(this, 12));

        // Get the ViewModel
        ItemsViewModel itemsViewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ItemsViewModel.class);

        // Observe the items
        DispatchHolder observer = new DispatchHolder(this, 28);
        // Using this activity as the LifecycleOwner delivers updates only while it is at least
        // started and removes the observer on destroy, so it never needs to be removed by hand.
        itemsViewModel.itemsLive.observe(this, observer);
    }
}
