/*
 * Lets the user lock the distraction barrier for a period and shows when an existing lock ends.
 * Both the confirmation dialog and the lock display turn a millisecond span into a date by adding
 * it to the current time. The span is split into whole hours and a remainder. refreshLockState
 * runs on create and on every resume, so a lock confirmed through the dialog's listener shows up
 * once the screen refreshes.
 */
package com.callaza.beta.activities.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;

import app.config.BlockingTimers;
import app.gate.AppUtils;
import app.gate.DateUtils;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;
import app.listeners.LockBarrierConfirmListener;

import java.util.Calendar;

import formats.DateFormat;

public class LockBarrierActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;
    public EditText daysInput;
    public EditText hoursInput;

    public TextView lockedUntilView;

    public LinearLayout lockActiveLayout;
    public LinearLayout lockInactiveLayout;

    /**
     * Either negative value shows a toast and no dialog. Otherwise the two values are added as
     * they are, and the sum is treated as milliseconds.
     */
    public final void showLockConfirmation(final long hours, final long days) {
        if (days < 0 || hours < 0)
            AppUtils.showToast(0, this,
                    getString(R.string.error_negative_numbers_incorrect));
        else {
            final long timeLocked = hours + days;
            final String message = getString(R.string.this_will_lock_your_distraction_barrier_until);
            final DateFormat format = DateFormat.EDDMMMYYYYHHMM;
            // Splits the span into whole hours plus leftover milliseconds. For 5400000 ms that
            // gives 1 hour plus 1800000 ms, so the end time shown is 1 hour 30 minutes from now.
            // The remainder is below 3600000, so it fits the int cast.
            final int lockedHours = (int) (timeLocked / 3600000L);
            final Calendar lockedUntil = Calendar.getInstance();
            lockedUntil.add(Calendar.HOUR_OF_DAY, lockedHours);
            lockedUntil.add(Calendar.MILLISECOND, (int) (timeLocked - lockedHours * 3600000L));
            // The same millisecond total goes to LockBarrierConfirmListener, so the lock that is
            // set matches the end time the dialog shows.
            new AlertDialog.Builder(this, R.style.CallazaDefaultDialogTheme)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.lock_barrier_question)
                    .setMessage(
                            message
                                    + " "
                                    + DateUtils.format(format, lockedUntil.getTime()))
                    .setPositiveButton(getString(android.R.string.ok), new LockBarrierConfirmListener(this, timeLocked)).setNegativeButton(
                            android.R.string.cancel, null).show();
        }
    }

    public final void refreshLockState() {
        // Any non-zero remaining time counts as locked. Exactly one of the two layouts is visible.
        final boolean locked = BlockingTimers.getInstance(this).getRemainingBarrierMillis() != 0;
        lockActiveLayout.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        lockInactiveLayout.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);

        if (locked) {
            final long remaining = BlockingTimers.getInstance(this).getRemainingBarrierMillis();
            // Uses the same hour-and-remainder split as the dialog, so the end time is shown in
            // the same format.
            final int remainingHours = (int) (remaining / 3600000L);
            final Calendar lockedUntil = Calendar.getInstance();
            lockedUntil.add(Calendar.HOUR_OF_DAY, remainingHours);
            lockedUntil.add(Calendar.MILLISECOND, (int) (remaining - remainingHours * 3600000L));
            lockedUntilView.setText(DateUtils
                    .format(DateFormat.EDDMMMYYYYHHMM, lockedUntil.getTime()));
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_barrier_activity);

        setHeader(getString(R.string.lock_barrier_changing), false);
        lockActiveLayout = (LinearLayout) findViewById(R.id.layout_lock_active);
        lockInactiveLayout = (LinearLayout) findViewById(R.id.layout_lock_inactive);
        lockedUntilView = (TextView) findViewById(R.id.barrier_locked_until);
        hoursInput = (EditText) findViewById(R.id.hours);
        daysInput = (EditText) findViewById(R.id.days);
        ((Button) findViewById(R.id.lockBarrierBtn))
                .setOnClickListener(new ActionClickListener(this, 2));
        refreshLockState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshLockState();
    }
}
