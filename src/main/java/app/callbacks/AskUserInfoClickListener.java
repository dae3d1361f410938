/*
 * Handles the submit and skip buttons of the user-info survey. Submit (action 0) checks that one
 * age button and one occupation button are checked. It reads the text of the first checked button
 * in each group and posts both to the server when a user is known. It then marks the survey asked
 * and opens MainActivity. A missing answer only shows a toast. Skip (any other action) marks the
 * survey asked and opens MainActivity without sending anything.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import app.config.AppConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.gate.AppUtils;

import com.callaza.beta.R;
import com.callaza.beta.activities.AskUserInfoActivity;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.User;

public final class AskUserInfoClickListener implements View.OnClickListener {
    public final int action;
    public final AskUserInfoActivity activity;

    public AskUserInfoClickListener(AskUserInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AskUserInfoActivity activity = this.activity;

        switch (action) {
            case 0:
                // First pass: isNotChecked becomes true at the first checked age button and stays
                // false if none is checked.
                RadioButton[] ageButtons = activity.ageButtons;
                int applicationsLimit = ageButtons.length;
                boolean isNotChecked = false;
                int i1 = 0;

                for(; i1 < applicationsLimit; i1++) {

                    RadioButton value = ageButtons[i1];

                    if(value.isChecked()) {
                        isNotChecked = true;
                        break;
                    }
                }

                if(isNotChecked) {
                    RadioButton[] occupationButtons = activity.occupationButtons;
                    applicationsLimit = occupationButtons.length;
                    // The flag is reset and reused for the occupation group; both groups must pass
                    // before anything is read or sent.
                    isNotChecked = false;

                    for(i1 = 0; i1 < applicationsLimit; i1++) {

                        RadioButton value = occupationButtons[i1];

                        if(value.isChecked()) {

                            isNotChecked = true;
                            break;
                        }
                    }

                    if(isNotChecked) {
                        User user = AppConfig.getInstance(activity).user;

                        applicationsLimit = ageButtons.length;
                        // Second pass: the label of the first checked button is taken from its
                        // visible text, e.g. checking the third age button sends that button's
                        // text as age_range.
                        String checkedAge = "";
                        i1 = 0;

                        while(i1 < applicationsLimit) {
                            RadioButton value = ageButtons[i1];

                            if(value.isChecked()) {
                                checkedAge = value.getText().toString();

                                break;
                            }

                            i1++;
                        }

                        applicationsLimit = occupationButtons.length;
                        String checkedOccupation = "";

                        for(i1 = 0; i1 < applicationsLimit; i1++) {
                            RadioButton value = occupationButtons[i1];

                            if(value.isChecked()) {
                                checkedOccupation = value.getText().toString();
                                break;
                            }
                        }

                        // Without a user no request is made, but the asked_user_info flag is still
                        // set below and the user still moves on.
                        if(user != null) {

                            String url = "https://api.acme.example/api/v1/user-information";
                            String tag = "UserInfoServer";

                            // Names and values are index-aligned: age_range is sent with the age
                            // label, and occupation with the occupation label.
                            String[] values = {
                                    "age_range",
                                    "occupation"
                            };

                            Object[] occOrAge = {
                                    checkedAge,
                                    checkedOccupation
                            };

                            Context context = activity;

                            ApiClient.sendRequest(1, url, values, occOrAge, context, tag);
                        }

                        Prefs.putBoolean("asked_user_info", true, activity);

                        Intent intent = new Intent(activity, MainActivity.class);

                        // If a MainActivity instance is already in the task, CLEAR_TOP finishes
                        // the activities above it, this survey included.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        activity.startActivity(intent);
                    } else {
                        // Either missing answer shows the same toast and leaves the survey open
                        // with nothing stored.
                        AppUtils.showToast(0, activity, activity.getString(R.string.toast_please_answer_both_questions));
                    }
                } else {
                    AppUtils.showToast(0, activity, activity.getString(R.string.toast_please_answer_both_questions));
                }

                break;
            default:
                activity.getClass();

                // Skipping sets the same flag as submitting, so the two paths differ only in the
                // request and the answer checks.
                Prefs.putBoolean("asked_user_info", true, activity);

                Intent intent = new Intent(activity, MainActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                activity.startActivity(intent);
                break;
        }
    }
}
