package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;

import app.config.ScheduleEditingUnlock;
import app.core.FocusMode;

/**
 * Text changes of the app's input fields. Kind 3: the name of
 * a schedule being edited; while apps are blocked and editing is not unlocked, a changed name is
 * put back and the barrier must be passed first, as for the screen's other controls.
 * Further kinds: add a case here.
 */
public final class InputTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public InputTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 3: {
                CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) target;
                if (activity.isEditMode && activity.editingSchedule != null
                        && FocusMode.isEnabled(activity)
                        && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked
                        && !s.toString().equals(activity.editingSchedule.getScheduleName())) {
                    // Setting the old name back calls this again, with nothing to undo.
                    activity.scheduleNameInput.setText(activity.editingSchedule.getScheduleName());
                    activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
                }
                return;
            }
            case 2: {
                // The registration e-mail: the first edit marks the sign-up as started.
                com.callaza.beta.activities.authentication.RegistrationActivity activity =
                        (com.callaza.beta.activities.authentication.RegistrationActivity) target;
                if (!activity.isRegistering) {
                    activity.isRegistering = true;
                    app.libversion.Analytics.getInstance(activity).trackEvent("sign up started");
                }
                return;
            }
            default:
        }
    }
}
