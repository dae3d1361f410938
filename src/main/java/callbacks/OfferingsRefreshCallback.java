package callbacks;

import com.callaza.beta.model.Schedule;

import app.adapters.MultiTypeScheduleAdapter;
import app.gate.AppUtils;
import dialogs.DialogCallback;

/**
 * Kind 24: after the schedule-editing notice is confirmed on the schedule list, opens the barrier
 * of the schedule whose switch was touched.
 */
public final class OfferingsRefreshCallback implements DialogCallback {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public OfferingsRefreshCallback(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onConfirmed() {
        MultiTypeScheduleAdapter adapter = (MultiTypeScheduleAdapter) owner;
        Schedule schedule = (Schedule) payload;
        AppUtils.showBarrier(adapter.getContext(), schedule.getBarrierType(), schedule.getBarrierDifficulty());
    }
}
