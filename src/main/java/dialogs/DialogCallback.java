package dialogs;

/**
 * Told when the user confirmed the schedule-editing notice (ScheduleDisableDialog kind 2).
 */
public interface DialogCallback {
    void onConfirmed();
}
