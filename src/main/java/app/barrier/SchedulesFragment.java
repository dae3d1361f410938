/*
 * Lists the schedules held by the ScheduleManager singleton and writes edits back to it.
 * loadSchedules filters the manager's list for non-premium use, copies each non-null schedule and
 * hands the copies to a new MultiTypeScheduleAdapter. onPause replaces the manager's list with
 * those copies only when the adapter's checked flag is set, then saves and starts the current
 * schedules. onCreateView must assign mlistView before it calls loadSchedules, and onPause expects
 * an adapter to exist.
 */
package app.barrier;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import app.adapters.MultiTypeScheduleAdapter;
import app.billing.ScheduleManager;
import app.gate.DifficultyLevelPicker;
import app.listeners.ActionClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class SchedulesFragment extends BarrierHost {
    public static final int DEFAULT_INDEX = 0;
    public ListView mlistView;
    public MultiTypeScheduleAdapter mMultiScheduleAdapter;
    public ArrayList<Schedule> schedules;
    public ConstraintLayout editingUnlockedLayout;
    public LinearLayout lockedView;
    public FloatingActionButton flatFab;

    public final void loadSchedules() {
        ScheduleManager instance = ScheduleManager.getInstance();
        Context requireContext = requireContext();
        // Filtering runs first, so the copies reflect the manager's list after non-premium
        // filtering.
        instance.filterForNonPremium(requireContext);
        this.schedules = new ArrayList<>();
        Iterator<Schedule> it = ((ArrayList<Schedule>) ScheduleManager.getInstance().schedules).iterator();
        while (it.hasNext()) {
            Schedule next = it.next();
            Log.i("SchedulesFragment", "Schedule for adapter: " + next);
            if (next != null) {
                // The copies keep adapter edits away from the manager's own objects until onPause
                // commits them. Null entries in the source are dropped.
                this.schedules.add(new Schedule(next));
            }
        }
        MultiTypeScheduleAdapter multiTypeScheduleAdapter = new MultiTypeScheduleAdapter(requireActivity(), this.schedules);
        this.mMultiScheduleAdapter = multiTypeScheduleAdapter;
        this.mlistView.setAdapter(multiTypeScheduleAdapter);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.schedules_fragment, viewGroup, false);
        this.editingUnlockedLayout = inflate.findViewById(R.id.editing_unlocked_layout);
        this.lockedView = inflate.findViewById(R.id.locked_view);
        DifficultyLevelPicker.setupLockedView(requireActivity(), this.lockedView);
        setHeaderTitle(inflate.findViewById(R.id.header), getString(R.string.schedules));
        this.mlistView = inflate.findViewById(R.id.schedule_list_view);
        // With no schedules, the list shows the no-schedules text instead.
        this.mlistView.setEmptyView(inflate.findViewById(R.id.empty_text_no_schedules));
        this.flatFab = inflate.findViewById(R.id.create_new_schedule_button);
        this.flatFab.setOnClickListener(new ActionClickListener(this, 19));
        DifficultyLevelPicker.setupEditingUnlockedLayout(requireContext(), this.editingUnlockedLayout);
        loadSchedules();
        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When the adapter's checked flag is not set, nothing is written back, and the next
        // loadSchedules in onResume rebuilds the list from the manager.
        if (this.mMultiScheduleAdapter.checked) {
            Log.d("SchedulesFragment", "Schedule list changed. Setting new list");
            Iterator<Schedule> it = this.schedules.iterator();
            while (it.hasNext()) {
                Schedule next = it.next();
                Log.d("SchedulesFragment", "Schedule: " + next);
            }
            // The edited copies replace the manager's list before it is saved and before the
            // current schedules are started.
            ScheduleManager.getInstance().schedules = this.schedules;
            ScheduleManager.getInstance().saveSchedules(requireContext(), true);
            ScheduleManager.getInstance().startCurrentSchedules(requireContext());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The add-schedule button is passed to both calls, so it follows the lock state along with
        // the list.
        DifficultyLevelPicker.refreshEditingUnlockedLayout(requireActivity(), this.editingUnlockedLayout, this.lockedView, new View[]{this.flatFab});
        DifficultyLevelPicker.applyLockedState(requireActivity(), this.lockedView, new View[]{this.flatFab});
        // Reloading here replaces the previous adapter, so on first display the list is built
        // twice: once in onCreateView and once here.
        loadSchedules();
        ScheduleManager.getInstance().startCurrentSchedules(requireContext());
    }
}
