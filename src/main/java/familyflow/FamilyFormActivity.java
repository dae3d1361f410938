package familyflow;

import android.widget.EditText;

import com.callaza.beta.R;

import app.gate.AppUtils;
import familydata.FamilyManager;
import ui.FamilyOnboardingActivity;

/**
 * A family setup screen with the child form (first name, birth year).
 */
public abstract class FamilyFormActivity extends FamilyOnboardingActivity {
    public EditText childFirstNameInput;
    public EditText childBirthYearInput;

    /**
     * Creates the child of the form on the server and makes it this device's child; onCreated
     * runs once that is done. A form without a first name or a numeric birth year is not sent.
     */
    public final void createChild(Runnable onCreated) {
        String firstName = childFirstNameInput.getText().toString().trim();
        int birthYear;
        try {
            birthYear = Integer.parseInt(childBirthYearInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            birthYear = -1;
        }
        if (firstName.isEmpty() || birthYear < 0) {
            AppUtils.showToast(0, this, getString(R.string.enter_child_first_name_and_birth_year));
            return;
        }
        FamilyManager.getInstance().createChild(this, firstName, birthYear, onCreated);
    }
}
