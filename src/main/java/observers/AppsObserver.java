package observers;

import androidx.lifecycle.Observer;

import com.callaza.beta.activities.onboarding.CreateFirstScheduleAppsActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Observes the installed apps (AppInfo list). Kind 29: fills the first-schedule app grid, the
 * apps already marked distracting preselected. Kind 28: the software barriers (MainActivity).
 */
public final class AppsObserver implements Observer {
    public final Object owner;
    public final int kind;

    public AppsObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object apps) {
        switch (this.kind) {
            // Further kinds: add a case here.
            case 28:
                // MainActivity observes the stored software barriers: BarrierManager keeps a copy,
                // so later changes to the observed list do not reach it.
                app.barrier.BarrierManager.getInstance().target = new ArrayList((List) apps);
                return;
            default:
                // The family setup's apps step (familyflow.ScheduleStepActivity) fills its grid the same way.
                if (this.owner instanceof familyflow.ScheduleStepActivity) {
                    ((familyflow.ScheduleStepActivity) this.owner).appsAdapter.loadApps(new ArrayList((List) apps));
                    return;
                }
                // The schedule editor marks its schedule's apps as the distracting ones.
                if (this.owner instanceof CreateOrEditScheduleActivity) {
                    ((CreateOrEditScheduleActivity) this.owner).showApps((List) apps);
                    return;
                }
                ((CreateFirstScheduleAppsActivity) this.owner).appsAdapter.loadApps(new ArrayList((List) apps));
                return;
        }
    }
}
