/*
 * Builds and shows several single-screen prompts, each chosen by a kind code: a permission
 * request, explanation and info screens, a tag question, a password entry, a feedback screen, a
 * data-sharing choice and an about screen. Each constructor inflates a layout into a separate
 * AlertDialog held in dialog and shows it at once; the outer AlertDialog is not shown here.
 * Buttons get listeners that carry this object plus a code, and those listeners close the prompt
 * through dismissSafely or dismiss. The kind stored at construction later decides which path those
 * two methods take.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.AccountActivity;

import app.libversion.Analytics;
import app.core.Prefs;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;
import app.listeners.OptionClickListener;
import app.server.ImageHolder;
import onboarding.ui.PasswordContinueListener;
import permissions.PermissionResultCallback;

public final class PromptDialog extends AlertDialog {
    /**
     * Fixed per constructor. The permission and password constructors set it themselves, while the
     * two type-taking constructors copy it from the caller.
     */
    public final int kind;

    /**
     * Kind codes. No constant is 3, so passing 3 to the Context constructor falls through to the
     * about screen.
     */
    public static final int PERMISSION = 1;
    public static final int DEFAULT_INDEX = 0;

    public static final int IMPROVE_CALLAZA = 2;
    public static final int DISTRACTION_BARRIER_INFO_DIALOG = 4;
    public static final int ENTERING_PASSWORD_CALLAZA_FAMILY = 5;
    public static final int NOT_ENJOYING_CALLAZA_ANSWERED = 7;
    public static final int WHAT_IS_CALLAZA_FAMILY = 6;


    /**
     * The dialog the user actually sees. The outer object carries kind and serves as the handle
     * passed to button listeners.
     */
    public final AlertDialog dialog;

    /**
     * Permission prompt. The yes button passes index 0 and maybe-later passes 1 to
     * PermissionClickListener, which maps 0 to onAccept and 1 to onDecline.
     */
    public PromptDialog(AppCompatActivity a, String title, String explanation, final PermissionResultCallback listener) {
        super(a);
        kind = PERMISSION;
        AlertDialog.Builder builder = new AlertDialog.Builder(a, R.style.CallazaDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(a);
        // Inflated with a null parent because the builder attaches the view when the dialog is
        // created.
        View view = inflater.inflate(R.layout.ask_for_notification_permission_dialog, null);
        Button yesButton = view.findViewById(R.id.yes_button);
        Button maybeLaterButton = view.findViewById(R.id.maybe_later_button);
        yesButton.setOnClickListener(new PermissionClickListener(this, listener, 0));
        maybeLaterButton.setOnClickListener(new PermissionClickListener(this, listener, 1));
        TextView permissionTitle = view.findViewById(R.id.permission_title);
        TextView permissionExplanation = view.findViewById(R.id.permission_explanation);
        permissionTitle.setText(title);
        permissionExplanation.setText(explanation);
        builder.setView(view);
        dialog = builder.create();
        // Neither outside touches nor back can close it, so the user can leave only through a
        // button, and each button calls the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * WHAT_IS_CALLAZA_FAMILY shows the family explanation; every other type shows the tag question,
     * which cannot be cancelled.
     */
    public PromptDialog(final BaseSettingsActivity settingsActivity, int type) {
        super(settingsActivity);
        kind = type;
        // Any type other than WHAT_IS_CALLAZA_FAMILY takes the else branch, including codes that
        // have no constant here.
        if (type == WHAT_IS_CALLAZA_FAMILY) {
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity, R.style.CallazaDialogTheme);

            View popupView = settingsActivity.getLayoutInflater().inflate(R.layout.what_is_callaza_family_dialog, null);
            builder.setView(popupView);
            Button okButton = popupView.findViewById(R.id.ok_button);

            // The codes given to ActionClickListener select its behaviour in that class; this
            // class only supplies them.
            okButton.setOnClickListener(new ActionClickListener(this, 18));
            dialog = builder.create();
            dialog.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity, R.style.CallazaDialogTheme);
            LayoutInflater inflater = LayoutInflater.from(settingsActivity);
            View view = inflater.inflate(R.layout.ask_user_has_callaza_tag_dialog, null);
            Button ok_button = view.findViewById(R.id.button_ok);
            ok_button.setOnClickListener(new ActionClickListener(this, 11));
            builder.setView(view);
            this.dialog = builder.create();
            // Not cancellable, so back cannot close the tag question and only its ok button can.
            this.dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Password prompt for unlocking. On continue, the entered text is handed together with the
     * activity, the layout and the image holder to PasswordContinueListener, which receives this
     * dialog so it can close it.
     */
    public PromptDialog(AccountActivity a, RelativeLayout tbli, ImageHolder target) {
        super(a);
        kind = ENTERING_PASSWORD_CALLAZA_FAMILY;
        AlertDialog.Builder builder = new AlertDialog.Builder(a, R.style.CallazaDialogTheme);
        LayoutInflater inflater = a.getLayoutInflater();
        View passwordLayout = inflater.inflate(R.layout.password_dialog, null);
        builder.setView(passwordLayout);

        // The event fires when the dialog is built, before any password is typed, so it counts
        // openings of the prompt rather than outcomes.
        Analytics.getInstance(a).trackEvent("callaza family unlocking attempt");

        EditText passwordEditText = passwordLayout.findViewById(R.id.password);
        Button cancelButton = passwordLayout.findViewById(R.id.cancelButtonPasswordDialog);
        Button continueButton = passwordLayout.findViewById(R.id.continueButton);

        cancelButton.setOnClickListener(new ActionClickListener(this, 15));

        // The listener holds the EditText itself rather than its text, so it sees whatever is
        // typed by the time continue is pressed.
        continueButton.setOnClickListener(new PasswordContinueListener(this, passwordEditText, a, tbli, target, 1));
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Chooses a screen by kind: 7 is the feedback screen, 4 the info screen, 2 the data-sharing
     * choice, and any other value reaches the about screen.
     */
    public PromptDialog(final Context c, int type) {
        super(c);
        kind = type;
        if (kind == NOT_ENJOYING_CALLAZA_ANSWERED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.CallazaDialogTheme);
            LayoutInflater inflater = LayoutInflater.from(c);
            View view = inflater.inflate(R.layout.not_enjoying_callaza_answered_dialog, null);
            builder.setView(view);
            // Stores the current time in milliseconds since the epoch under last_prompted as soon
            // as the screen is built, before the user answers.
            Prefs.saveLong(System.currentTimeMillis(), c, "last_prompted");
            Button sendFeedbackButton = view.findViewById(R.id.sendFeedbackButton);
            Button maybeLaterButton = view.findViewById(R.id.maybeLaterButton);
            sendFeedbackButton.setOnClickListener(new com.amplifyframework.devmenu.ScreenExtraClickListener(this, 8, c));
            maybeLaterButton.setOnClickListener(new ActionClickListener(this, 13));
            dialog = builder.create();
            dialog.show();

        } else if (kind == DISTRACTION_BARRIER_INFO_DIALOG) {

            AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.CallazaDialogTheme);
            View moreInfoCallazaNftDialogLayout = getLayoutInflater().inflate(R.layout.more_info_distraction_barrier_dialog, null);
            Button okButton = moreInfoCallazaNftDialogLayout.findViewById(R.id.ok_button);
            okButton.setOnClickListener(new ActionClickListener(this, 12));
            builder.setView(moreInfoCallazaNftDialogLayout);
            dialog = builder.create();
            dialog.show();
            // Runs after show so the window exists. The transparent background leaves only the
            // inflated layout's own background visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else if (kind == IMPROVE_CALLAZA) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.CallazaDialogTheme);
            LayoutInflater inflater = getLayoutInflater();
            View improveCallazaDialogLayout = inflater.inflate(R.layout.improve_callaza_dialog, null);
            Button btnContinue = improveCallazaDialogLayout.findViewById(R.id.btnContinue);

            CheckBox cbCallazaUsage = improveCallazaDialogLayout.findViewById(R.id.cb_callazaUsage);
            CheckBox cbAppUsage = improveCallazaDialogLayout.findViewById(R.id.cb_appUsage);

            // No listener is set on the checkboxes themselves, so their state reaches other code
            // only through this continue listener.
            btnContinue.setOnClickListener(new OptionClickListener(this, cbCallazaUsage, cbAppUsage, 1));
            builder.setView(improveCallazaDialogLayout);
            dialog = builder.create();
            dialog.show();
        } else {
            // Any other kind shows the about dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.CallazaDialogTheme);
            LayoutInflater inflater = getLayoutInflater();
            View about = inflater.inflate(R.layout.about_dialog, null);
            TextView version = about.findViewById(R.id.version_number);
            version.setText("2.3.9");
            Button ok_button = about.findViewById(R.id.ok_button);
            ok_button.setOnClickListener(new ActionClickListener(this, 10));

            builder.setView(about);
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Closes the shown dialog the same way for every kind. It skips a null dialog and ignores the
     * IllegalArgumentException that dismiss can throw when the view is no longer attached to a
     * window. It never closes the outer dialog.
     */
    public final void dismissSafely() {
        switch (kind) {
            case PERMISSION: {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }
                break;
            }
            case IMPROVE_CALLAZA: {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }
                break;
            }
            case NOT_ENJOYING_CALLAZA_ANSWERED: {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }
                break;
            }
            case DISTRACTION_BARRIER_INFO_DIALOG: {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }
                break;
            }
            default: {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        switch (kind) {
            case ENTERING_PASSWORD_CALLAZA_FAMILY: {
                super.dismiss();
                // dialog is final and assigned in every constructor, so it is not checked for null
                // here.
                dialog.dismiss();
                break;
            }
            case WHAT_IS_CALLAZA_FAMILY: {
                super.dismiss();
                dialog.dismiss();
                break;
            }
            default:
                super.dismiss();
        }
    }
}
