/*
 * Handles a scanned NFC tag. It reads the Tag from the launching intent, then asks the current
 * ScheduleManager whether it can take a tag. If it can, the tag goes to NfcTagHandler; if it
 * cannot, the tag is ignored and StartSetupRunnable runs on the background executor.
 */
package com.callaza.beta.activities.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import executor.BackgroundExecutor;

import nfc.NfcTagHandler;

import schedules.ScheduleManager;

import tasks.StartSetupRunnable;

public class CallazaTagReadActivity extends AppCompatActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This is null when the intent has no EXTRA_TAG, and that null is passed to handleTag
        // unchanged.
        Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (!ScheduleManager.getCurrent().canHandleTag())
        {
            BackgroundExecutor.getInstance().execute(new StartSetupRunnable(this, 14));
        }
        else
        {
            NfcTagHandler.handleTag(this, tag);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        getOnBackPressedDispatcher().b();
    }
}
