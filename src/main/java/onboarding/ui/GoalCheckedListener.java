/*
 * When a preset goal option is checked, logs the goal and fills the schedule draft with that
 * goal's name, times and days, all taken from values fixed when the listener was built.
 */
package onboarding.ui;

import app.libversion.Analytics;

import android.widget.CompoundButton;

import app.config.ScheduleDraft;

import app.core.TimeFormatUtils;

import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;

import app.data.entity.AnalyticsParam;

public final class GoalCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateFirstScheduleGoalActivity activity;
    /**
     * Logged with the event and used as the draft's schedule name.
     */
    public final String goal;
    /**
     * True gives all seven days, false only the first five.
     */
    public final boolean allWeek;
    /**
     * Start and end are kept as text and parsed only when the option is checked.
     */
    public final String startTime;
    public final String endTime;

    public GoalCheckedListener(CreateFirstScheduleGoalActivity createFirstScheduleGoalActivity, String goal, boolean allWeek, String startTime, String endTime) {
        this.activity = createFirstScheduleGoalActivity;
        this.goal = goal;
        this.allWeek = allWeek;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreateFirstScheduleGoalActivity activity = this.activity;
        String goal = this.goal;
        // Only checking is logged and written to the draft.
        if (!isChecked) {
            return;
        }
        // The goal string goes out as the first_schedule_goal parameter.
        Analytics.getInstance(activity).logEvent("onboarding_goal set", new AnalyticsParam("first_schedule_goal", goal));
        // the first 5 or all 7 days are enabled
        int dayCount = 7;
        boolean[] days = new boolean[7];
        if (!this.allWeek) {
            dayCount = 5;
        }
        // With allWeek false, days[0] to days[4] become true and days[5], days[6] stay false.
        for (int day = 0; day < dayCount; day++) {
            days[day] = true;
        }
        ScheduleDraft draft = ScheduleDraft.getInstance();
        // Both times come from the strings captured at construction, not from any view.
        draft.startTime = TimeFormatUtils.parseTime(this.startTime);
        ScheduleDraft draftForEnd = ScheduleDraft.getInstance();
        draftForEnd.endTime = TimeFormatUtils.parseTime(this.endTime);
        // A new array replaces the draft's days, so earlier toggles are discarded.
        ScheduleDraft.getInstance().days = days;
        ScheduleDraft.getInstance().name = goal;
    }
}
