/*
 * An ArrayAdapter working in one of two modes fixed by its constructor. Mode 1 shows software
 * barriers with a radio button, difficulty views, and edit and lock markers. Mode 2 shows options
 * with check boxes. Each constructor copies the given list into items, which getCount and getView
 * read instead of the superclass storage. getView tags each check widget with its row data, which
 * onItemChecked reads back in mode 2.
 */
package app.glue;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.model.BarrierViewHolder;
import com.callaza.beta.model.HeardFromCallazaOption;

import app.listeners.ActionClickListener;
import app.barrier.model.SoftwareBarrier;
import app.toggles.SwitchChangeListener;
import app.config.BlockingTimers;
import app.config.SubscriptionConfig;
import app.core.FocusMode;
import androidx.core.content.ContextCompat;
import app.gate.DifficultyLevelPicker;
import app.adapters.CheckRowHolder;
import app.comparators.ScheduleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that lists either software barriers (mode 1) or "heard from" options with check boxes (mode 2).
 */
public final class SelectableItemAdapter extends ArrayAdapter {

    /**
     * Holds a plain Context in mode 2 and the BarrierConfigActivity in mode 1; code in mode 1
     * casts it to that activity.
     */
    public final Object context;
    public final int mode;
    /**
     * A copy of the constructor's list in display order. Changes the caller later makes to its own
     * list are not seen here.
     */
    public Object items;

    public SelectableItemAdapter(Context context, List heardSelectorItems) {
        super(context, R.layout.text_with_checkbox, heardSelectorItems);
        this.mode = 2;
        this.context = context;
        Log.i("Testinggg", "Size: " + heardSelectorItems.size());
        // Only the list is copied: the option objects are shared with the caller, so isSelected
        // changes made in onItemChecked show through the caller's list.
        this.items = new ArrayList<>(heardSelectorItems);
    }

    public static final int DEFAULT_MODE = 0;

    public SelectableItemAdapter(BarrierConfigActivity context, ArrayList<SoftwareBarrier> softwareBarriers) {
        super(context, R.layout.software_barrier, softwareBarriers);
        this.mode = 1;
        this.context = context;
        ArrayList<SoftwareBarrier> barriers = new ArrayList<>(softwareBarriers);
        this.items = barriers;
        // With full access, the copy is sorted in place and kept as items. Otherwise, items is
        // replaced by a new ordered list built below.
        if (SubscriptionConfig.getInstance(getContext()).hasFullAccess(getContext())) {
            Collections.sort(barriers, new ScheduleComparator(9));
        } else {
            // Barriers that may be unlocked come first; each group is sorted on its own
            Context adapterContext = getContext();
            ArrayList<SoftwareBarrier> ordered = new ArrayList<>();
            ArrayList<SoftwareBarrier> unlockable = new ArrayList<>();
            ArrayList<SoftwareBarrier> locked = new ArrayList<>();
            for (SoftwareBarrier barrier : barriers) {
                if (BlockingTimers.isUnlockAllowed(adapterContext, barrier.barrierType)) {
                    unlockable.add(barrier);
                    continue;
                }
                locked.add(barrier);
            }
            Collections.sort(unlockable, new ScheduleComparator(9));
            Collections.sort(locked, new ScheduleComparator(9));
            ordered.addAll(locked);
            // Adding locked first and then inserting unlockable at index 0 gives, for example,
            // unlockable [A, B] and locked [C] the order [A, B, C].
            ordered.addAll(0, unlockable);
            this.items = ordered;
        }
    }

    @Override
    public int getCount() {
        // Both modes count the copied items list, not the superclass's list.
        switch (mode) {
            case 1: return ((ArrayList<?>) items).size(); // Barriers mode
            default: return ((ArrayList<?>) items).size();
        }
    }

    /**
     * In mode 1, while focus mode is active or barrier time remains, the button is flipped back to
     * its previous state before the activity is told. The activity's onClick runs in every mode-1
     * case.
     */
    public final void onItemChecked(CompoundButton compoundButton) {
        switch (mode) {
            case 1:
                if(FocusMode.isActive(getContext())){
                    ((RadioButton)compoundButton).setChecked(!compoundButton.isChecked());
                } else if(BlockingTimers.getInstance(getContext()).getRemainingBarrierMillis() != 0){
                    ((RadioButton)compoundButton).setChecked(!compoundButton.isChecked());
                }
                BarrierConfigActivity checkBoxContext = (BarrierConfigActivity)context;
                checkBoxContext.onClick(compoundButton);
                break;
            default:
                // Mode 2 reads the option from the tag set in getView and stores the new checked
                // state on it.
                boolean isChecked = compoundButton.isChecked();
                HeardFromCallazaOption option = (HeardFromCallazaOption) compoundButton.getTag();
                Log.i("Testinggg", "Setting " + option.optionName + " to " + isChecked);
                option.isSelected = isChecked;
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 1: {
                BarrierViewHolder barrierViewHolder;
                // A new row is inflated, and its views are looked up once into a holder stored as
                // the view tag. A recycled row reuses that holder.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from((BarrierConfigActivity)context);
                    convertView = inflater.inflate(R.layout.software_barrier, parent, false);
                    barrierViewHolder = new BarrierViewHolder();
                    barrierViewHolder.name = (TextView) convertView.findViewById(R.id.software_barrier_name);
                    barrierViewHolder.difficultyText = (TextView) convertView.findViewById(R.id.difficultyText);
                    barrierViewHolder.difficultyLevel1 = (View) convertView.findViewById(R.id.difficultyLevel_1);
                    barrierViewHolder.difficultyLevel2 = (View) convertView.findViewById(R.id.difficultyLevel_2);
                    barrierViewHolder.difficultyLevel3 = (View) convertView.findViewById(R.id.difficultyLevel_3);
                    barrierViewHolder.difficultyLevel4 = (View) convertView.findViewById(R.id.difficultyLevel_4);
                    barrierViewHolder.difficultyLevel5 = (View) convertView.findViewById(R.id.difficultyLevel_5);
                    barrierViewHolder.barrierBackground = (LinearLayout) convertView.findViewById(R.id.software_barrier_layout);
                    barrierViewHolder.radioButtonSelected = (RadioButton) convertView.findViewById(R.id.radio_button_selected);
                    barrierViewHolder.editBarrier = (ImageView) convertView.findViewById(R.id.edit_software_barrier);
                    barrierViewHolder.lockedView = (LinearLayout) convertView.findViewById(R.id.locked_view);

                    convertView.setTag(barrierViewHolder);
                } else {
                    barrierViewHolder = (BarrierViewHolder) convertView.getTag();
                }
                SoftwareBarrier softwareBarrier = ((ArrayList<SoftwareBarrier>) items).get(position);

                // isBlockingState decides whether the difficulty views and the edit button show.
                // isUnlockAllowed separately decides whether the radio button is enabled and
                // whether the lock overlay is hidden.
                boolean isBlockingState = BlockingTimers.isBlockingState(softwareBarrier.barrierType);
                barrierViewHolder.barrier = softwareBarrier;
                barrierViewHolder.name.setText(softwareBarrier.name);
                DifficultyLevelPicker.setup((BarrierConfigActivity)context, softwareBarrier.difficultyLevel, barrierViewHolder.difficultyLevel1,
                        barrierViewHolder.difficultyLevel2, barrierViewHolder.difficultyLevel3,
                        barrierViewHolder.difficultyLevel4, barrierViewHolder.difficultyLevel5);

                int visibility = isBlockingState ? View.VISIBLE : View.GONE;
                barrierViewHolder.difficultyLevel1.setVisibility(visibility);
                barrierViewHolder.difficultyLevel2.setVisibility(visibility);
                barrierViewHolder.difficultyLevel3.setVisibility(visibility);
                barrierViewHolder.difficultyLevel4.setVisibility(visibility);
                barrierViewHolder.difficultyLevel5.setVisibility(visibility);
                barrierViewHolder.difficultyText.setVisibility(visibility);

                barrierViewHolder.editBarrier.setEnabled(isBlockingState);
                // INVISIBLE, unlike the GONE used for the difficulty views, keeps the edit
                // button's space in the row.
                barrierViewHolder.editBarrier.setVisibility(isBlockingState ? View.VISIBLE : View.INVISIBLE);

                // The listener is removed before setChecked so that binding a recycled row does
                // not fire the previous row's listener with a change the user never made.
                barrierViewHolder.radioButtonSelected.setOnCheckedChangeListener(null);
                barrierViewHolder.radioButtonSelected.setChecked(softwareBarrier.active);

                barrierViewHolder.radioButtonSelected.setEnabled(BlockingTimers.isUnlockAllowed(getContext(), softwareBarrier.barrierType));
                // An active barrier gets the accent-stroked background; any other barrier gets the
                // plain rounded one.
                int selectedBackgroundId = softwareBarrier.active ? R.drawable.bg_secondary_rounded_corners_brand_accent_stroke : R.drawable.bg_secondary_round;
                barrierViewHolder.barrierBackground.setBackground(ContextCompat.getDrawable((BarrierConfigActivity)context, selectedBackgroundId));

                barrierViewHolder.lockedView.setVisibility(BlockingTimers.isUnlockAllowed(getContext(), softwareBarrier.barrierType) ? View.INVISIBLE : View.VISIBLE);

                // Both widgets carry the holder, whose barrier field was updated above. Handlers
                // therefore read the barrier of the current position, even on recycled views.
                barrierViewHolder.editBarrier.setTag(barrierViewHolder);
                barrierViewHolder.radioButtonSelected.setTag(barrierViewHolder);
                barrierViewHolder.radioButtonSelected.setOnCheckedChangeListener(new SwitchChangeListener(this, 3));
                barrierViewHolder.editBarrier.setOnClickListener(new ActionClickListener(this, 7));
                // Clicks on the whole row go to the activity, which must implement
                // View.OnClickListener.
                convertView.setOnClickListener((BarrierConfigActivity)context);
                break;
            }

            default: {
                CheckRowHolder dropdownHolder;

                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from((Context) context);
                    convertView = inflater.inflate(R.layout.text_with_checkbox, parent, false);

                    dropdownHolder = new CheckRowHolder();
                    dropdownHolder.label = convertView.findViewById(R.id.text_option);
                    dropdownHolder.checkBox = convertView.findViewById(R.id.checkbox_option);
                    convertView.setTag(dropdownHolder);
                } else {
                    dropdownHolder = (CheckRowHolder) convertView.getTag();
                }

                HeardFromCallazaOption checkboxOption = ((ArrayList<HeardFromCallazaOption>) items).get(position);
                dropdownHolder.label.setText(checkboxOption.optionName);
                // Uses the same detach, set and reattach order as mode 1. The tag is refreshed so
                // that a recycled check box points at this position's option.
                dropdownHolder.checkBox.setOnCheckedChangeListener(null);
                dropdownHolder.checkBox.setChecked(checkboxOption.isSelected);
                dropdownHolder.checkBox.setTag(checkboxOption);
                dropdownHolder.checkBox.setOnCheckedChangeListener(new SwitchChangeListener(this, 5));
                break;
            }
        }
        return convertView;
    }
}
