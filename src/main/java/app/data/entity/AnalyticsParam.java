/*
 * Holds two untyped slots whose meaning depends on which constructor or factory built the instance
 * and which callback later runs on it. As a key/value pair it feeds analytics events, and as color
 * and stop arrays it describes a gradient. Holding a Constructor, it creates instances. As an
 * observer it passes package lists to a background task, and as an unlock listener it turns
 * parental control off. From acquire it wraps a file channel and its lock for release2. Each
 * method casts the slots to the types it expects, so an instance built for another role fails with
 * ClassCastException.
 */
package app.data.entity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.callaza.beta.R;
import com.callaza.beta.activities.AccessAppsActivity;
import com.callaza.beta.activities.settings.CallazaFamilyActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;

import app.libversion.Analytics;
import app.gate.AppUtils;
import app.tasks2.BackgroundTask;
import app.config.ScheduleEditingUnlock;
import app.config.FamilyConfig;
import app.core.Prefs;
import executor.BackgroundExecutor;
import app.onboarding.FamilyUnlockManager;
import app.listeners.UnlockResult;
import app.listeners.UnlockResultListener;
import app.barrier.model.ItemsViewModel;

public class AnalyticsParam implements Observer,
		UnlockResultListener {

	public Object first;
	public Object second;

	// constructors

	public AnalyticsParam(Object first, Object second) {
		initFields(first, second);
	}

	// takes the two values in reverse order
	public AnalyticsParam(Object secondValue, Object firstValue, int kind) {
		second = secondValue;
		first = firstValue;
	}

	/**
	 * Two colors get stops at 0 and 1, so (c1, c2) gives first={c1, c2} and second={0.0, 1.0}.
	 */
	public AnalyticsParam(int startColor, int endColor) {
		initFields(new int[]{startColor, endColor}, new float[]{0.0f, 1.0f});
	}

	/**
	 * Three values are paired with stops at 0, 0.5 and 1.
	 */
	public AnalyticsParam(int width, int height, int maxTiles) {
		initFields(new int[]{width, height, maxTiles}, new float[]{0.0f, 0.5f, 1.0f});
	}

	public AnalyticsParam(int type) {
		initByType(type);
	}

	/**
	 * Any type other than 8 leaves both slots null.
	 */
	private void initByType(int type) {
		switch (type) {
			case 8:
				initFields("", new ArrayList<>());
				break;
		}
	}

	private void initFields(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Copies both lists into parallel primitive arrays sized by arrayList. relativeStopPositions
	 * needs at least that many entries or get throws, and a null element in either list throws on
	 * unboxing.
	 */
	public AnalyticsParam(ArrayList<Integer> arrayList, ArrayList<Float> relativeStopPositions) {
		int size = arrayList.size();
		first = new int[size];
		second = new float[size];
		for (int i = 0; i < size; i++) {
			((int[]) first)[i] = arrayList.get(i);
			((float[]) second)[i] = relativeStopPositions.get(i);
		}
	}

	/**
	 * Expects first to hold a no-arg Constructor. A failure inside the constructor is rethrown
	 * with the target's own exception as cause, and an access failure becomes an AssertionError.
	 */
	public final Object newInstance2() {
		try {
			return ((Constructor) first).newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException("Failed to invoke " + (Constructor) first + " with no args", e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Failed to invoke " + (Constructor) first + " with no args", e.getTargetException());
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public final void onChanged(Object packages) {
		List packageList = (List) packages;
		AccessAppsActivity activity = (AccessAppsActivity) second;
		// The package list, the view model in first and the activity in second are handed to the
		// executor rather than processed inside the observer callback.
		BackgroundExecutor.getInstance().execute(new BackgroundTask(this, packageList, activity, (ItemsViewModel) first, 8));
	}

	public final void onComplete(Object result) {
		Void voidResult = (Void) result;
	}

	@Override
	public final void onResult(UnlockResult result) {

		final CallazaFamilyActivity activity = (CallazaFamilyActivity) second;

		switch (result) {
			case WRONG_CODE:
				AppUtils.showToast(Toast.LENGTH_SHORT, activity, ((CallazaFamilyActivity) second).getString(R.string.wrong_code_given_too_many_times));
				break;

			case SUCCESS:

				// Success clears the editing unlock and sets both the in-memory and the stored
				// last-unlock time to -1 so they agree, then disables parental control.
				ScheduleEditingUnlock.getInstance(activity).editingUnlocked = false;
				FamilyUnlockManager.getInstance(activity).lastUnlock = -1L;

				Prefs.storeLong(-1L, activity, "callaza_family_last_unlock");

				FamilyConfig.getInstance(activity).setParentalControlEnabled(activity, false, true);

				// first carries the unlock type string, logged as the event's type value.
				Analytics.getInstance(activity).trackEvent("callaza family unlocked", new AnalyticsParam("type", (String) first));

				AppUtils.showToast(Toast.LENGTH_SHORT, activity, ((CallazaFamilyActivity) second).getString(R.string.callaza_family_turned_off));
				((CallazaFamilyActivity) second).updateLayoutVisibility();
			default:
				break;
		}
	}

	/**
	 * The lock is released before its channel is closed; an IOException from release skips the
	 * close and is only logged.
	 */
	public final void release2() {
		try {
			((FileLock) this.second).release();
			((FileChannel) this.first).close();
		} catch (IOException e) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}

	/**
	 * channel.lock() blocks until this process holds an exclusive lock on generatefid.lock in the
	 * files directory. On failure it logs, undoes whatever was obtained and returns null, so
	 * callers must check for null before calling release2.
	 */
	public static AnalyticsParam acquire(Context applicationContext) {
		FileChannel channel = null;
		FileLock lock = null;
		try {
			File lockFile = new File(applicationContext.getFilesDir(), "generatefid.lock");
			channel = new RandomAccessFile(lockFile, "rw").getChannel();
			lock = channel.lock();
			return new AnalyticsParam(channel, lock);
		} catch (IOException | Error | OverlappingFileLockException e) {
			Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
		}
		// Cleanup is reached only after an exception, since success returns above.
		if (lock != null) {
			try {
				lock.release();
			} catch (IOException ignored) {} // nothing to do here
		}
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException ignored) {} // nothing to do here
		}
		return null;
	}
}
