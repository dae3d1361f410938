package familyflow;

import android.app.Activity;
import android.content.Intent;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.family.AllPermissionsSuccessActivity;
import com.callaza.beta.activities.onboarding.family.CreateFirstScheduleAppsFamilyActivity;
import com.callaza.beta.activities.onboarding.family.CreateFirstScheduleTimeFamilyActivity;
import com.callaza.beta.activities.onboarding.family.CreateNewChildAccountActivity;
import com.callaza.beta.activities.onboarding.family.DeviceRegisteredActivity;
import com.callaza.beta.activities.onboarding.family.FamilyPermissionActivity;
import com.callaza.beta.activities.onboarding.family.GrantPermissionsIntroActivity;
import com.callaza.beta.activities.onboarding.family.RegisterDeviceWithChildAccountActivity;
import com.callaza.beta.activities.onboarding.family.StartSetupFamilyActivity;
import com.callaza.beta.activities.onboarding.family.WelcomeToCallazaFamilyActivity;
import com.callaza.beta.model.Schedule;

import app.billing.ScheduleManager;
import app.config.ScheduleDraft;
import app.gate.AppUtils;
import navigation.FamilyNavigator;

/**
 * The buttons of the family setup screens that go through the shared click handlers
 * (com.amplifyframework.devmenu.ScreenClickListener and b_2). Those screens number their kinds on their own
 * (13 to 22, and b_2 kind 1), so the handlers first ask here: a (screen, kind) pair of the
 * family setup is handled and true returned.
 */
public final class FamilySetupClicks {
    private FamilySetupClicks() {
    }

    public static boolean handle(Object screen, int kind, Object extra) {
        if (screen instanceof WelcomeToCallazaFamilyActivity && kind == 22
                || screen instanceof StartSetupFamilyActivity && kind == 21
                || screen instanceof DeviceRegisteredActivity && kind == 17
                || screen instanceof GrantPermissionsIntroActivity && kind == 19
                || screen instanceof AllPermissionsSuccessActivity && kind == 13) {
            next((Activity) screen);
            return true;
        }
        if (screen instanceof CreateFirstScheduleTimeFamilyActivity && kind == 15) {
            CreateFirstScheduleTimeFamilyActivity activity = (CreateFirstScheduleTimeFamilyActivity) screen;
            activity.saveDraftTimes(activity.startTimeView, activity.endTimeView, activity.selectedDays);
            next(activity);
            return true;
        }
        if (screen instanceof CreateFirstScheduleAppsFamilyActivity && kind == 14) {
            saveSchedule((CreateFirstScheduleAppsFamilyActivity) screen);
            return true;
        }
        if (screen instanceof CreateNewChildAccountActivity && kind == 16) {
            CreateNewChildAccountActivity activity = (CreateNewChildAccountActivity) screen;
            activity.createChild(() -> {
                activity.startActivity(new Intent(activity, RegisterDeviceWithChildAccountActivity.class));
                activity.finish();
            });
            return true;
        }
        if (screen instanceof RegisterDeviceWithChildAccountActivity && kind == 20) {
            RegisterDeviceWithChildAccountActivity activity = (RegisterDeviceWithChildAccountActivity) screen;
            if (activity.isChildRegistered) {
                activity.registerDevice();
            } else {
                activity.createChild(activity::registerDevice);
            }
            return true;
        }
        if (screen instanceof FamilyPermissionActivity && kind == 18) {
            FamilyPermissionActivity activity = (FamilyPermissionActivity) screen;
            FamilyPermissionStep.getCurrentStep(activity).skip(activity);
            activity.showCurrentStep();
            return true;
        }
        if (screen instanceof FamilyPermissionActivity && kind == 1 && extra instanceof FamilyPermissionStep) {
            ((FamilyPermissionStep) extra).request((FamilyPermissionActivity) screen);
            return true;
        }
        return false;
    }

    private static void next(Activity activity) {
        FamilyNavigator.getInstance(activity).navigateNext(activity);
    }

    /** The child's first schedule from the draft and the chosen apps; then the setup goes on. */
    private static void saveSchedule(CreateFirstScheduleAppsFamilyActivity activity) {
        ScheduleDraft draft = ScheduleDraft.getInstance();
        draft.apps = activity.getSelectedApps();
        Schedule schedule = new Schedule(draft.name, draft.days, draft.startTime, draft.endTime, draft.apps,
                true, System.currentTimeMillis(), draft.barrierType, draft.barrierDifficulty);
        ScheduleManager.getInstance().addSchedule(activity, schedule);
        AppUtils.showToast(0, activity, activity.getString(R.string.schedule) + " " + draft.name + " "
                + activity.getString(R.string.saved));
        next(activity);
    }
}
