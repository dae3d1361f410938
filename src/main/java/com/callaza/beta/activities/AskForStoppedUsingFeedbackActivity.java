package com.callaza.beta.activities;

import executor.BackgroundExecutor;

import app.callbacks.StoppedUsingFeedbackCheckListener;
import app.callbacks.StoppedUsingFeedbackClickListener;
import app.callbacks.StoppedUsingFeedbackSender;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

/**
 * Stopped-using feedback with three radio reasons. The two text inputs start hidden, and the check
 * listeners with modes 0 to 2 react to reason changes.
 */
public class AskForStoppedUsingFeedbackActivity extends BaseSettingsActivity {
    public static final int REQUEST_CODE = 0;
    public RadioButton dontNeedRadio;
    public RadioButton didntWorkAsExpectedRadio;
    public RadioButton otherRadio;
    public EditText didntWorkAsExpectedInput;
    public EditText otherInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ask_for_stopped_using_feedback_activity);
        this.didntWorkAsExpectedInput = this.findViewById(R.id.input_text_didnt_work_as_expected);
        this.otherInput = this.findViewById(R.id.input_text_other);
        this.didntWorkAsExpectedRadio = this.findViewById(R.id.didntWorkAsExpected);
        this.dontNeedRadio = this.findViewById(R.id.dontNeedItAfterAll);
        this.otherRadio = this.findViewById(R.id.other);
        this.didntWorkAsExpectedInput.setVisibility(View.GONE);
        this.otherInput.setVisibility(View.GONE);
        this.didntWorkAsExpectedRadio.setOnCheckedChangeListener(new StoppedUsingFeedbackCheckListener(this, 0));
        this.otherRadio.setOnCheckedChangeListener(new StoppedUsingFeedbackCheckListener(this, 1));
        this.dontNeedRadio.setOnCheckedChangeListener(new StoppedUsingFeedbackCheckListener(this, 2));
        Button continueButton = this.findViewById(R.id.continue_button);
        Button skipButton = this.findViewById(R.id.skip_button);
        continueButton.setOnClickListener(new StoppedUsingFeedbackClickListener(this, 0));
        skipButton.setOnClickListener(new StoppedUsingFeedbackClickListener(this, 1));
    }

    @Override
    public final void onBackPressed() {
    }

    /**
     * True if any reason is selected. The typed text is not checked.
     */
    public final boolean isOptionSelected() {
        return this.otherRadio.isChecked() || this.dontNeedRadio.isChecked() || this.didntWorkAsExpectedRadio.isChecked();
    }

    public final void sendFeedback() {
        boolean dontNeedItAfterAll = this.dontNeedRadio.isChecked();
        boolean didntWorkAsExpected = this.didntWorkAsExpectedRadio.isChecked();
        boolean other = this.otherRadio.isChecked();
        // Text is captured only for the selected reason that has an input. Otherwise null is sent,
        // even if the hidden field holds text.
        String didntWorkAsExpectedText = null;
        if (didntWorkAsExpected) {
            didntWorkAsExpectedText = this.didntWorkAsExpectedInput.getText().toString();
        }

        String otherText = null;
        if (other) {
            otherText = this.otherInput.getText().toString();
        }

        BackgroundExecutor.getInstance().execute(new StoppedUsingFeedbackSender(this, dontNeedItAfterAll, didntWorkAsExpected, other, didntWorkAsExpectedText, otherText));
    }
}
