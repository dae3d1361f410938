package app.callbacks;

import app.glue.AppActivity;

/**
 * Base activity that resets the soft input mode each time it resumes.
 */
public abstract class SoftInputActivity extends AppActivity {

    @Override
    public void onResume() {
        super.onResume();
        // Mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard is not shown when the screen returns.
        if (getWindow() != null) getWindow().setSoftInputMode(2);
    }
}
