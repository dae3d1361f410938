/*
 * Decides when a temporary unblock has run out and switches focus mode back on. A single shared
 * instance loads the unblock start times from preferences when it is first created and runs one
 * check straight away. checkBackToBlocked can be called again later to repeat that check. The
 * deadline is the later of two times: the normal unblock start plus the configured alarm time, and
 * the emergency unblock start plus five minutes.
 */
package app.onboarding;

import android.content.Context;
import android.util.Log;

import java.util.Date;

import app.config.AppConfig;
import app.config.BlockingTimers;
import app.core.FocusMode;
import app.core.Prefs;

public class BlockedModeManager {
	private static final String TAG = "SetBackToBlockedModeManager";

	public static BlockedModeManager instance;

	/**
	 * Epoch milliseconds when unblocking began; it stays 1 when nothing is stored.
	 */
	public long unblockingStarted = 1;
	public long emergencyUnblockingStarted = 1;
	public static boolean initialized;

	public static BlockedModeManager getInstance(final Context context) {
		if (instance == null) {
			instance = new BlockedModeManager(context);
		}
		return instance;
	}

	public BlockedModeManager(Context context) {
		Log.d("SetBackToBlockedModeManager", "Init");
		if (Prefs.contains(context, "unblocking_started_storage")) {
			unblockingStarted = Prefs.getLong(context, "unblocking_started_storage");
			Log.d("SetBackToBlockedModeManager", "Unblocking started from storage: " + new Date(unblockingStarted));
		}

		if (Prefs.contains(context, "emergency_unblocking_started_storage")) {
			emergencyUnblockingStarted = Prefs.getLong(context, "emergency_unblocking_started_storage");
			Log.d("SetBackToBlockedModeManager", "Emergency unblocking started from storage: " + new Date(emergencyUnblockingStarted));
		}

		// Checks once at load, so an unblock that expired while the app was not running ends
		// immediately.
		checkBackToBlocked(context, "");
		initialized = true;
	}

	public void checkBackToBlocked(final Context context, final String prefix) {
		final BlockingTimers blockingTimers = BlockingTimers.getInstance(context);

		// Only set-back mode 1 re-enables blocking; any other mode leaves the unblock in place.
		if (blockingTimers.focusModeSetBackMode == 1) {
			Log.d(TAG, "Checking to set back to blocked mode");
			final StringBuilder s = new StringBuilder();
			s.append(prefix).append(", time not set: ").append(unblockingStarted == 1)
					.append(", unblocking started: ").append(unblockingStarted)
					.append(", alarm set back time: ").append(BlockingTimers.getInstance(context).focusModeAlarmTime)
					.append(" (current millis: ").append(System.currentTimeMillis()).append(")");

			// setting back to blocked
			final long backToBlockedTime = getBackToBlockedTime(context);

			// Re-enables only when the deadline has passed and focus mode is off, so repeated
			// checks after re-enabling change nothing.
			if (backToBlockedTime != 1 && backToBlockedTime <= System.currentTimeMillis() && !FocusMode.isEnabled(context)) {
				Log.d(TAG, "Setting back to focus mode.");
				// user has been unblocked for too long; set back to blocked state
				AppConfig.getInstance(context).askedHomeAppUsage = false;

				FocusMode.enable(context, false, false);
			}
		}
	}

	/**
	 * Example: an unblock at T with an alarm time of 600000 and no stored emergency start (1)
	 * gives max(T+600000, 300001) = T+600000. An emergency start E later than T+300000 moves the
	 * deadline to E+300000.
	 */
	public long getBackToBlockedTime(Context context) {
		return Math.max(unblockingStarted + BlockingTimers.getInstance(context).focusModeAlarmTime, emergencyUnblockingStarted + 300000L);
	}
}
