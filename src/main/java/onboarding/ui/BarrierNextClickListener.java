/*
 * Handles the two buttons of the first-schedule barrier screen: action 0 opens the barrier
 * configuration screen seeded from the schedule draft, and any other code finishes onboarding by
 * saving the draft as a real schedule and moving to the next page.
 */
package onboarding.ui;

import android.content.Intent;
import android.view.View;

import app.billing.ScheduleManager;

import app.config.ScheduleDraft;

import app.core.Prefs;

import app.gate.AppUtils;

import app.onboarding.OnboardingNavigator;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleBarrierActivity;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;

public final class BarrierNextClickListener implements View.OnClickListener {
    public final int action;
    public final CreateFirstScheduleBarrierActivity activity;

    public BarrierNextClickListener(CreateFirstScheduleBarrierActivity createFirstScheduleBarrierActivity, int action) {
        this.action = action;
        this.activity = createFirstScheduleBarrierActivity;
    }

    @Override
    public final void onClick(View view) {
        CreateFirstScheduleBarrierActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                // The draft's current barrier type and difficulty go in as extras, so the config
                // screen starts from what was chosen.
                Intent intent = new Intent(activity, BarrierConfigActivity.class);
                intent.putExtra("activity_to_open_after_selection", 1);
                intent.putExtra("BARRIER_TYPE", ScheduleDraft.getInstance().barrierType);
                intent.putExtra("BARRIER_DIFFICULTY", ScheduleDraft.getInstance().barrierDifficulty);
                // Passing false here lets the barrier be changed without unblocked mode.
                intent.putExtra("NEED_UNBLOCKED_MODE_TO_CHANGE", false);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Onboarding is marked finished both in the navigator and in preferences before
                // the schedule is built.
                OnboardingNavigator.getInstance(activity).onboardingFinished = true;
                Prefs.putBoolean("onboarding_finished", true, activity);
                // The on-screen times and day toggles are written to the draft first; without this
                // the schedule would be built from older draft values.
                activity.saveDraftTimes(activity.startTimeText, activity.endTimeText, activity.dayStates);
                ScheduleDraft draft = ScheduleDraft.getInstance();
                // The new schedule is created enabled, stamped with the current time, and takes
                // every other field from the draft.
                Schedule schedule = new Schedule(draft.name, (boolean[]) draft.days, (String) draft.startTime, (String) draft.endTime,
                        (ArrayList) draft.apps, true, System.currentTimeMillis(), draft.barrierType, draft.barrierDifficulty);
                ScheduleManager.getInstance().addSchedule(activity, schedule);
                AppUtils.showToast(0, activity,
                        activity.getString(R.string.schedule) + " " + ScheduleDraft.getInstance().name + " "
                        + activity.getString(R.string.saved));
                // Navigation comes last, after the schedule is stored and the toast is shown.
                OnboardingNavigator.getInstance(activity).navigateFromPage(activity);
                return;
            }
        }
    }
}
