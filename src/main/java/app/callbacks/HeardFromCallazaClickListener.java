/*
 * Handles the two buttons of the heard-from prompt, chosen by the action number given at
 * construction. Action 0 submits the user's answers: if a user is signed in, it posts every option
 * with its selected flag to the backend, then thanks the user. Both actions mark the prompt as
 * shown, both in stored preferences and in the shared PromptState, and then open MainActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.HeardFromCallazaActivity;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.HeardFromCallazaOption;

import app.config.AppConfig;
import app.core.ApiClient;
import app.core.Prefs;
import app.gate.AppUtils;
import glue.PromptState;

import java.util.ArrayList;
import java.util.List;

public final class HeardFromCallazaClickListener implements View.OnClickListener {
    public final int action;
    public final HeardFromCallazaActivity activity;

    public HeardFromCallazaClickListener(HeardFromCallazaActivity heardFromCallazaActivity, int i) {
        this.action = i;
        this.activity = heardFromCallazaActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        HeardFromCallazaActivity heardFromCallazaActivity = this.activity;
        switch (i) {
            case 0:
                // The adapter's items are cast to ArrayList, so the adapter must hold that list
                // type or the cast throws.
                List<HeardFromCallazaOption> heardFromCallazaOptions = (ArrayList<HeardFromCallazaOption>) heardFromCallazaActivity.optionsAdapter.items;
                if (AppConfig.getInstance(heardFromCallazaActivity).user != null) {
                    Log.d("HeardFromCallazaServer", "Sending heard from Callaza to backend");
                    // Keys and values are parallel arrays one longer than the option list because
                    // slot 0 is reserved; with 3 options both arrays have length 4.
                    String[] strArr = new String[(heardFromCallazaOptions.size() + 1)];
                    Object[] objArr = new Object[(heardFromCallazaOptions.size() + 1)];
                    strArr[0] = "app_store";
                    objArr[0] = Boolean.FALSE;
                    // Each option lands at index i2 + 1, pairing its name with its selected flag
                    // as a Boolean; the first option goes to slot 1.
                    for (int i2 = 0; i2 < heardFromCallazaOptions.size(); i2++) {
                        HeardFromCallazaOption heardFromCallazaOption = heardFromCallazaOptions.get(i2);
                        int i3 = i2 + 1;
                        strArr[i3] = heardFromCallazaOption.name;
                        objArr[i3] = Boolean.valueOf(heardFromCallazaOption.isSelected);
                    }
                    // Only signed-in users reach this request; the toast and the shown marking
                    // below run either way.
                    ApiClient.request(1, "https://api.service.example/api/v1/heard-from", strArr, objArr, heardFromCallazaActivity, "HeardFromCallazaServer");
                }
                AppUtils.showToast(0, heardFromCallazaActivity, heardFromCallazaActivity.getString(R.string.thank_you));
                // The shared state is created on first use, so both branches can rely on it being
                // non-null.
                if (PromptState.heardFromState == null) {
                    PromptState.heardFromState = new PromptState(heardFromCallazaActivity, 2);
                }
                PromptState state = PromptState.heardFromState;
                state.getClass();
                // The preference persists across launches, while the field updates the live state
                // object.
                Prefs.putBoolean("heard_from_callaza_shown", true, heardFromCallazaActivity);
                state.shown = true;
                heardFromCallazaActivity.startActivity(new Intent(heardFromCallazaActivity, MainActivity.class));
                return;
            // Any other action sends no answers but still marks the prompt shown and moves on to
            // MainActivity.
            default:
                int i3 = HeardFromCallazaActivity.DEFAULT_VALUE;
                heardFromCallazaActivity.getClass();
                if (PromptState.heardFromState == null) {
                    PromptState.heardFromState = new PromptState(heardFromCallazaActivity, 2);
                }
                PromptState onboardingState = PromptState.heardFromState;
                onboardingState.getClass();
                Prefs.putBoolean("heard_from_callaza_shown", true, heardFromCallazaActivity);
                onboardingState.shown = true;
                heardFromCallazaActivity.startActivity(new Intent(heardFromCallazaActivity, MainActivity.class));
                return;
        }
    }
}
