/*
 * Shows two rows of six radio buttons, one for age ranges and one for occupations, plus done and
 * skip buttons. Each control is wired to a listener object that receives this activity and some
 * indices, so the handling of a choice lives in those listener classes, which can reach the public
 * button arrays.
 */
package com.callaza.beta.activities;

import app.callbacks.AskUserInfoCheckListener;
import app.callbacks.AskUserInfoClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

public class AskUserInfoActivity extends BaseSettingsActivity {

    /**
     * Slots 0 to 5 follow the order of the id lookups in onCreate, and each button's check
     * listener is given the same slot number i.
     */
    public final RadioButton[] ageButtons = new RadioButton[6];
    public final RadioButton[] occupationButtons = new RadioButton[6];

    /**
     * Because this override is empty, the system back action has no effect, so the user can only
     * leave through done or skip.
     */
    @Override
    public final void onBackPressed() {
        // Dont do anything
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ask_user_info_activity);

        ageButtons[0] = findViewById(R.id.age_18to22);
        ageButtons[1] = findViewById(R.id.age_23to28);
        ageButtons[2] = findViewById(R.id.age_29to34);
        ageButtons[3] = findViewById(R.id.age_35to44);
        ageButtons[4] = findViewById(R.id.age_45to54);
        ageButtons[5] = findViewById(R.id.age_55plus);

        occupationButtons[0] = findViewById(R.id.occupation_design);
        occupationButtons[1] = findViewById(R.id.occupation_software);
        occupationButtons[2] = findViewById(R.id.occupation_management);
        occupationButtons[3] = findViewById(R.id.occupation_finance);
        occupationButtons[4] = findViewById(R.id.occupation_academic);
        occupationButtons[5] = findViewById(R.id.occupation_other);

        Button btnDone = findViewById(R.id.btn_done);
        Button btnSkip = findViewById(R.id.btn_skip);

        // Both arrays hold exactly six buttons, matching this bound. The last listener argument is
        // 0 for every age button and 1 for every occupation button.
        for (int i = 0; i < 6; i++) {
            ageButtons[i].setOnCheckedChangeListener(new AskUserInfoCheckListener(this, i, 0));
            occupationButtons[i].setOnCheckedChangeListener(new AskUserInfoCheckListener(this, i, 1));
        }

        // Done and skip share one listener class and differ only by the case value 0 or 1.
        btnDone.setOnClickListener(new AskUserInfoClickListener(this, 0));
        btnSkip.setOnClickListener(new AskUserInfoClickListener(this, 1));
    }
}
