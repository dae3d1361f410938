package onboarding.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.callaza.beta.R;
import com.callaza.beta.activities.settings.AccountActivity;

import org.json.JSONObject;

import app.config.AppConfig;
import app.core.ApiClient;
import app.gate.AppUtils;
import app.server.ImageHolder;
import app.server.JsonResponseCallback;
import dialogs.PromptDialog;

/**
 * Continue of the password dialog. Kind 1: with parental control on, the account screen asks for
 * the account's password before an account action; the server checks it (POST /user/signin with
 * the signed-in e-mail) and, when it is right, the dialog closes and the target runs. A wrong
 * password shows the server's message and leaves the dialog open.
 */
public final class PasswordContinueListener implements View.OnClickListener {
    public final PromptDialog dialog;
    public final EditText passwordInput;
    public final AccountActivity activity;
    public final RelativeLayout layout;
    public final ImageHolder target;
    public final int kind;

    public PasswordContinueListener(PromptDialog dialog, EditText passwordInput, AccountActivity activity,
                                    RelativeLayout layout, ImageHolder target, int kind) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
        this.activity = activity;
        this.layout = layout;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                String password = passwordInput.getText().toString();
                if (password.isEmpty() || !AppConfig.getInstance(activity).hasUser()) {
                    AppUtils.showToast(0, activity, activity.getString(R.string.error_wrong_password));
                    return;
                }
                final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
                ApiClient.showProgressBar(progressBar, layout);
                String email = AppConfig.getInstance(activity).user.getEmail();
                ApiClient.sendRequest(1, "https://backend.example/api/v1/user/signin", new String[]{"email", "password"},
                        new Object[]{email, password}, activity, true, "CallazaFamily", false, null, new JsonResponseCallback() {
                            @Override
                            public void onResponse(JSONObject response) {
                                ApiClient.hideProgress(progressBar, layout);
                                if (response != null && response.has("token")) {
                                    dialog.dismiss();
                                    target.run();
                                } else {
                                    AppUtils.showToast(0, activity, activity.getString(R.string.error_wrong_password));
                                }
                            }

                            @Override
                            public void onError2(VolleyError error) {
                                ApiClient.hideProgress(progressBar, layout);
                            }
                        });
                return;
            }
            default:
        }
    }
}
