package app.toggles;

import android.text.format.DateFormat;
import android.widget.CompoundButton;

import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;

import app.adapters.ContactAdapter;
import app.barrier.model.Contact;
import app.config.AppConfig;
import app.core.Prefs;
import app.glue.SelectableItemAdapter;

/**
 * Checked changes of the app's switches, picked by kind: 1 the all-day switch of the schedule
 * editor, 2 the reminder switch, 3 a barrier's radio button and 5 a "heard from" check box (both
 * handed to SelectableItemAdapter), 4 a contact's whitelist switch.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public SwitchChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 1: {
                // All day runs from 00:00 to 23:59; turning it off keeps the times shown.
                CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) target;
                if (isChecked) {
                    boolean is24Hour = DateFormat.is24HourFormat(activity);
                    activity.startTimeView.setText(is24Hour ? "00:00" : "12:00 AM");
                    activity.endTimeView.setText(is24Hour ? "23:59" : "11:59 PM");
                }
                return;
            }
            case 2: {
                AppConfig.getInstance(buttonView.getContext()).reminderIsOn = isChecked;
                Prefs.putBoolean("reminder_is_on", isChecked, buttonView.getContext());
                return;
            }
            case 4: {
                ContactAdapter adapter = (ContactAdapter) target;
                Contact contact = (Contact) buttonView.getTag();
                contact.selected = isChecked;
                if (!isChecked) {
                    adapter.whitelistedContacts.remove(contact);
                } else if (!adapter.whitelistedContacts.contains(contact)) {
                    adapter.whitelistedContacts.add(contact);
                }
                return;
            }
            default:
                ((SelectableItemAdapter) target).onItemChecked(buttonView);
        }
    }
}
