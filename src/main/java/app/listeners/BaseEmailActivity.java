package app.listeners;

import android.widget.EditText;

import com.callaza.beta.R;

import app.gate.AppUtils;

/// Base class for settings screens with two email fields, such as the Family admin-email
/// screen. Holds references to the two email EditTexts and a {@link #validateEmail(EditText)}
/// helper that toasts "error_invalid_email" when the text isn't a valid email.
public abstract class BaseEmailActivity extends BaseSettingsActivity {

    /**
     * The first email field. Its text, as typed, is the value submitted.
     */
    public EditText emailField;

    /// The second (confirmation) email field; the two are checked to match before submitting.
    public EditText confirmEmailField;

    /// Returns true if the text is non-empty and a valid email. Shows a toast on
    /// failure and returns false.
    public final boolean validateEmail(final EditText field) {
        // Empty text is rejected before isValidEmail is called, and gets the same toast.
        if (field.getText().length() == 0 || !AppUtils.isValidEmail(field.getText())) {
            AppUtils.showToast(0, this, this.getString(R.string.error_invalid_email));
            return false;
        }
        return true;
    }
}
