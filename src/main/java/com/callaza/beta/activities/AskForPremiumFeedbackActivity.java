package com.callaza.beta.activities;

import executor.BackgroundExecutor;

import app.callbacks.AskForPremiumFeedbackClickListener;
import app.callbacks.PremiumFeedbackSender;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

/**
 * Each reason is an included layout with the same child ids, so checkbox_option and text_option
 * are looked up inside that option's root.
 */
public class AskForPremiumFeedbackActivity extends BaseSettingsActivity {
    public static final int REQUEST_CODE = 0;
    public CheckBox tooExpensiveCheckBox;
    public CheckBox notEnoughValueCheckBox;
    public CheckBox differentPaymentCheckBox;
    public CheckBox missingFeaturesCheckBox;
    public CheckBox otherCheckBox;
    public EditText explanationEditText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ask_for_premium_feedback_activity);
        this.tooExpensiveCheckBox = this.findViewById(R.id.too_expensive).findViewById(R.id.checkbox_option);
        this.notEnoughValueCheckBox = this.findViewById(R.id.didnt_see_enough_added_value).findViewById(R.id.checkbox_option);
        this.differentPaymentCheckBox = this.findViewById(R.id.want_different_payment_method).findViewById(R.id.checkbox_option);
        this.missingFeaturesCheckBox = this.findViewById(R.id.missing_features).findViewById(R.id.checkbox_option);
        this.otherCheckBox = this.findViewById(R.id.other).findViewById(R.id.checkbox_option);
        this.explanationEditText = this.findViewById(R.id.explanation_edit_text);
        setOptionText(this.findViewById(R.id.too_expensive), this.getString(R.string.too_expensive));
        setOptionText(this.findViewById(R.id.didnt_see_enough_added_value), this.getString(R.string.didnt_see_enough_added_value));
        setOptionText(this.findViewById(R.id.want_different_payment_method), this.getString(R.string.want_different_payment_method));
        setOptionText(this.findViewById(R.id.missing_features), this.getString(R.string.missing_features));
        setOptionText(this.findViewById(R.id.other), this.getString(R.string.other));
        Button continueButton = this.findViewById(R.id.continue_button);
        Button skipButton = this.findViewById(R.id.skip_button);
        continueButton.setOnClickListener(new AskForPremiumFeedbackClickListener(this, 0));
        skipButton.setOnClickListener(new AskForPremiumFeedbackClickListener(this, 1));
    }

    /**
     * parent must contain a text_option view.
     */
    public static void setOptionText(View parent, String optionText) {
        TextView textView = parent.findViewById(R.id.text_option);
        textView.setText(optionText);
    }

    @Override
    public final void onBackPressed() {
    }

    /**
     * True if at least one reason is checked. The explanation text is not considered.
     */
    public final boolean isOptionSelected() {
        return this.tooExpensiveCheckBox.isChecked() || this.notEnoughValueCheckBox.isChecked() || this.differentPaymentCheckBox.isChecked() || this.missingFeaturesCheckBox.isChecked() || this.otherCheckBox.isChecked();
    }

    public final void sendFeedback() {
        // The states are read on the UI thread before the work moves to the background executor.
        boolean tooExpensive = this.tooExpensiveCheckBox.isChecked();
        boolean notEnoughValue = this.notEnoughValueCheckBox.isChecked();
        boolean differentPayment = this.differentPaymentCheckBox.isChecked();
        boolean missingFeatures = this.missingFeaturesCheckBox.isChecked();
        boolean other = this.otherCheckBox.isChecked();
        // The explanation is sent whether or not "other" is checked.
        String explanation = this.explanationEditText.getText().toString();
        BackgroundExecutor.getInstance().execute(new PremiumFeedbackSender(this, tooExpensive, notEnoughValue, differentPayment, missingFeatures, other, explanation));
    }
}
