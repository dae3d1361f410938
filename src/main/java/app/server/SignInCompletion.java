/*
 * Finishes sign-in once the schedule backup fetch reports back. It marks the user as first-time
 * exactly when no schedules were restored, shows a welcome or welcome-back toast chosen by that
 * stored flag, then asks OnboardingNavigator to move on from the current page.
 */
package app.server;

import android.util.Log;

import com.callaza.beta.R;

import app.gate.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.onboarding.OnboardingNavigator;

public final class SignInCompletion {

    public final Object activity;

    public final void onSchedulesRetrieved(boolean schedulesRetrieved) {
        Log.d("UserAuthentication", "Schedules retrieved: " + schedulesRetrieved);

        AppCompatActivity activity;
        activity = (AppCompatActivity) this.activity;
        // Example: true stores first-time as false, so the toast below reads welcome back.
        OnboardingNavigator.getInstance(activity).setFirstTimeUsingApp(activity, !schedulesRetrieved);

        // The flag is read back from the navigator instead of reusing the argument, so the message
        // follows what was stored.
        AppUtils.showToast(1, activity,
                activity.getString(OnboardingNavigator.getInstance(activity).firstTimeUsingApp ?
                        R.string.welcome_to_callaza :
                        R.string.welcome_back
                 )
        );
        OnboardingNavigator.getInstance(activity).navigateFromPage(activity);
    }

    public SignInCompletion(AppCompatActivity activityReference) {


        this.activity = activityReference;
    }

    /**
     * This instance holds a ThreadLocal rather than an activity, so onSchedulesRetrieved would
     * fail the AppCompatActivity cast on it.
     */
    public SignInCompletion() {
        this.activity = new ThreadLocal();
    }
}
