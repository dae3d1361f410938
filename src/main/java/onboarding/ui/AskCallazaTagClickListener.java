/*
 * One click-listener class serves several buttons of the tag question screen, and the action code
 * fixed at construction picks what a click does.
 */
package onboarding.ui;

import android.view.View;

import com.callaza.beta.activities.onboarding.AskUserHasCallazaTagActivity;

import dialogs.PromptDialog;

public final class AskCallazaTagClickListener implements View.OnClickListener {
    public final int action;
    public final AskUserHasCallazaTagActivity activity;

    public AskCallazaTagClickListener(AskUserHasCallazaTagActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // A PromptDialog is created for the activity with argument 3, and no reference to
                // it is kept here.
                new PromptDialog(this.activity, 3);
                return;
            }
            case 1: {
                this.activity.answerHasTag(true);
                return;
            }
            // Any code other than 0 or 1 records a "no" answer.
            default: {
                this.activity.answerHasTag(false);
                return;
            }
        }
    }
}
