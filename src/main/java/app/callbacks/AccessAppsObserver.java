/*
 * Connects two events to the access-apps screen. As an observer, it replaces the BarrierManager
 * singleton's target with each newly emitted list. As a completion callback, it tells the activity
 * that its schedules have been fetched.
 */
package app.callbacks;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.barrier.BarrierManager;
import app.onboarding.CompletionCallback;

import com.callaza.beta.activities.AccessAppsActivity;

import java.util.ArrayList;
import java.util.List;

public final class AccessAppsObserver implements CompletionCallback, Observer {
    public final AccessAppsActivity activity;

    public AccessAppsObserver(AccessAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        AccessAppsActivity activity = this.activity;
        activity.getClass();
        Log.w("AccessAppsActivity", "Software barriers changed: " + list.size());
        BarrierManager barrierManager = BarrierManager.getInstance();
        // A shallow copy is stored, so later changes to the emitted list do not alter the
        // manager's target; a null emission fails earlier, at size().
        ArrayList newList = new ArrayList(list);
        barrierManager.target = newList;
    }

    @Override
    public final void onComplete() {
        AccessAppsActivity activity = this.activity;
        activity.getClass();
        Log.d("AccessAppsActivity", "Schedules fetched");
        activity.onSchedulesFetched();
    }
}
