package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.family.AllPermissionsSuccessActivity;
import com.callaza.beta.activities.onboarding.family.AskLinkTagToDeviceActivity;
import com.callaza.beta.activities.onboarding.family.AskOwnsTagActivity;
import com.callaza.beta.activities.onboarding.family.CreateFirstScheduleAppsFamilyActivity;
import com.callaza.beta.activities.onboarding.family.CreateFirstScheduleTimeFamilyActivity;
import com.callaza.beta.activities.onboarding.family.DeviceRegisteredActivity;
import com.callaza.beta.activities.onboarding.family.FamilyPermissionActivity;
import com.callaza.beta.activities.onboarding.family.GrantPermissionsIntroActivity;
import com.callaza.beta.activities.onboarding.family.RegisterDeviceWithChildAccountActivity;
import com.callaza.beta.activities.onboarding.family.SelectChildAccountActivity;
import com.callaza.beta.activities.onboarding.family.StartSetupFamilyActivity;
import com.callaza.beta.activities.onboarding.family.WelcomeToCallazaFamilyActivity;

import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;

/**
 * The order of the parent's family setup. The side screens (subscription not found, new child,
 * tag needed, battery optimization) are opened by the screen they belong to; after the last step
 * the setup ends in the app's main screen.
 */
public final class FamilyNavigator {
    public static final List<Class<? extends Activity>> STEPS = Arrays.asList(
            WelcomeToCallazaFamilyActivity.class,
            StartSetupFamilyActivity.class,
            SelectChildAccountActivity.class,
            RegisterDeviceWithChildAccountActivity.class,
            DeviceRegisteredActivity.class,
            AskOwnsTagActivity.class,
            AskLinkTagToDeviceActivity.class,
            GrantPermissionsIntroActivity.class,
            FamilyPermissionActivity.class,
            AllPermissionsSuccessActivity.class,
            CreateFirstScheduleTimeFamilyActivity.class,
            CreateFirstScheduleAppsFamilyActivity.class);

    private static FamilyNavigator instance;

    public static synchronized FamilyNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new FamilyNavigator();
        }
        return instance;
    }

    /** Opens the step after the given screen's; after the last step, the main screen. */
    public void navigateNext(Activity activity) {
        int step = STEPS.indexOf(activity.getClass());
        if (step < 0) {
            throw new IllegalArgumentException(activity.getClass().getSimpleName() + " is no step of the family setup");
        }
        if (step + 1 < STEPS.size()) {
            activity.startActivity(new Intent(activity, STEPS.get(step + 1)));
            return;
        }
        AppConfig.getInstance(activity).setOnboarding(activity, false, true);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
