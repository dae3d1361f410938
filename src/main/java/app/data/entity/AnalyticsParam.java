package app.data.entity;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.c0_2;

import com.google.android.gms.internal.measurement.i3_2;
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
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import app.libversion.Analytics;
import apiclient.ClientSettings;
import app.gate.AppUtils;
import apputils.Checks;
import cache.PackagesCallback;
import callbacks.ResultCallback;
import camera.ExecutorCaptureCallback;
import camera.HandlerHolder;
import cancel.CancelListener;
import capture.BurstCallback;
import capture.RepeatingCallback;
import app.util.CoreUtils;
import app.tasks2.BackgroundTask;
import common.CloseableResource;
import app.tasks2.CollectionUtils;
import app.config.ScheduleEditingUnlock;
import app.config.UnpluqFamilyConfig;
import core.ParamCache;
import app.core.Prefs;
import crypto.KeyParams;
import crypto.KeyVariant;
import database.Database;
import errors.ErrorMapper;
import events.EventBuffer;
import executors.BackgroundExecutor;
import inject.RequestTracker;
import jobs.CancellableJob;
import markers.MarkerStore;
import app.onboarding.CompletionCallback;
import app.onboarding.FamilyUnlockManager;
import position.PositionResolver;
import reflection.InstanceFactory;
import app.core2.Registry;
import sessions.ResultCollector;
import sessions.Session;
import sessions.SessionStore;
import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskSource;
import app.listeners.UnlockResult;
import app.listeners.UnlockResultListener;
import app.barrier.model.ItemsViewModel;

/**
 * Two-slot holder; what first and second hold depends on which constructor built it. Each method
 * casts both slots to the types its own constructor stores, so calling it on an instance built
 * another way throws ClassCastException.
 */
public class AnalyticsParam implements InstanceFactory,
		CancelListener,
		com.google.android.gms.internal.measurement.v_2, ResultCollector,
		CompletionListener,
		ResultCallback, c0_2,
		UnlockResultListener,
		CompletionCallback {

	public Object first;
	public Object second;

	// constructors

	public AnalyticsParam() {
		// Builds from the cached instance: a new PackagesCallback from its first slot and a
		// 10-element copy of its long array, so writes here never reach the cache's array. A
		// shorter source array is padded with zeros.
		AnalyticsParam oldCache = ParamCache.current;
		initFields(new PackagesCallback((PackagesCallback) oldCache.first), Arrays.copyOf((long[]) oldCache.second, 10));
	}

	public AnalyticsParam(Object first, Object second) {
		initFields(first, second);
	}

	// takes the two values in reverse order
	public AnalyticsParam(Object secondValue, Object firstValue, int kind) {
		// kind is never read; only the parameter order differs from the two-argument constructor.
		second = secondValue;
		first = firstValue;
	}

	public AnalyticsParam(int startColor, int endColor) {
		initFields(new int[]{startColor, endColor}, new float[]{0.0f, 1.0f});
	}

	public AnalyticsParam(int width, int height, int maxTiles) {
		// Values get evenly spaced positions 0, 0.5 and 1, one per value.
		initFields(new int[]{width, height, maxTiles}, new float[]{0.0f, 0.5f, 1.0f});
	}

	public AnalyticsParam(int type) {
		initByType(type);
	}

	/**
	 * Any type other than 8, 16 or 17 leaves both slots null.
	 */
	private void initByType(int type) {
		switch (type) {
			case 8:
				initFields("", new ArrayList<>());
				break;

			case 16:
				initFields(null, KeyVariant.DEFAULT);
				break;

			case 17:
				PackagesCallback callback = new PackagesCallback(1);
				initFields(callback, new long[10]);
				break;
		}
	}

	private void initFields(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public AnalyticsParam(ArrayList<Integer> arrayList, ArrayList<Float> relativeStopPositions) {
		// relativeStopPositions must have at least as many entries as arrayList; extra entries are
		// ignored, fewer throw IndexOutOfBoundsException, and a null element throws
		// NullPointerException on unboxing.
		int size = arrayList.size();
		first = new int[size];
		second = new float[size];
		for (int i = 0; i < size; i++) {
			((int[]) first)[i] = arrayList.get(i);
			((float[]) second)[i] = relativeStopPositions.get(i);
		}
	}

	public AnalyticsParam(PositionResolver startResolver, PositionResolver endResolver) {
		// The getClass calls act as null checks, throwing before anything is stored.
		startResolver.getClass();
		endResolver.getClass();
		float startPositionAdjustment = 0.0f;
		boolean condition = startPositionAdjustment <= 0.0f;
		CoreUtils.checkArgument(condition);
		first = startResolver;
		second = endResolver;
	}

	public AnalyticsParam(Database appDatabase) {
		this.first = appDatabase;
		this.second = new EntityAdapter(this, appDatabase, 3);
	}

	public AnalyticsParam(SessionEventList dataCaptureEvents) {
		this.second = new EventBuffer();
		first = dataCaptureEvents;
		Checks.verify();
	}

	public AnalyticsParam(Context context, int errorCode) {
		// Code 18 keeps the raw context and no package name. Any other code stores Resources plus
		// the package that owns the given string, which getStringResource relies on.
		if (errorCode != 18) {
			CollectionUtils.checkNotNull(context);
			Resources resources2 = context.getResources();
			first = resources2;
			second = resources2.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
		} else {
			first = context;
			second = null;
		}
	}

	public AnalyticsParam(CameraCaptureSession captureSession, HandlerHolder handler) {
		captureSession.getClass();
		this.first = captureSession;
		this.second = handler;
	}

	@Override
	public final Object newInstance2() {
		// The constructor's own exception is unwrapped, so the RuntimeException's cause is the
		// real failure. IllegalAccessException is treated as impossible.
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
	public final void D(Object packages) {
		List packageList = (List) packages;
		AccessAppsActivity activity = (AccessAppsActivity) second;
		// The package list is handled on the background executor, not the calling thread.
		BackgroundExecutor.getInstance().execute(new BackgroundTask(this, packageList, activity, (ItemsViewModel) first, 8));
	}

	@Override
	public final void stop() {
		((CancellableJob) this.first).cancel();
	}

	// keeps, for each name in the list, the session with the highest id
	@Override
	public final Object collect() {
		SessionStore store = (SessionStore) this.first;
		List list = (List) this.second;
		store.getClass();
		HashMap hashMap = new HashMap();
		for (Session session : (Collection<Session>) store.sessions.values()) {
			String name = session.pack.name;
			if (list.contains(name)) {
				Session existing = (Session) hashMap.get(name);
				// -1 lets the first session for a name win whenever ids are non-negative; on equal
				// ids the one seen first stays. An empty list yields an empty map.
				int existingId = existing == null ? -1 : existing.sessionId;
				if (existingId < session.sessionId) {
					hashMap.put(name, session);
				}
			}
		}
		return hashMap;
	}

	@Override
	public final void onComplete(Object result) {
		Void voidResult = (Void) result;
	}

	public final ClientSettings createHandler() {
		// Missing parts default to ErrorMapper(4) and the main looper, written back so later calls
		// reuse them.
		if ((ErrorMapper) first == null) {
			first = new ErrorMapper(4);
		}
		if ((Looper) second == null) {
			second = Looper.getMainLooper();
		}
		return new ClientSettings((ErrorMapper) this.first, (Looper) this.second);
	}

	@Override
	public final void onComplete() {
		((i3_2) this.second).p((Context) first);
	}

	public final KeyParams buildKeyParams() throws GeneralSecurityException {
		Integer keySizeInBytes = (Integer) first;

		// Key size is checked before the variant, so a missing size is reported first.
		if (keySizeInBytes == null) {
			throw new GeneralSecurityException("Key size is not set");
		}
		if ((KeyVariant) second == null) {
			throw new GeneralSecurityException("Variant is not set");
		}

		return new KeyParams(keySizeInBytes, (KeyVariant) second);
	}

	@Override
	public final void handleResult(UnlockResult result) {

		final CallazaFamilyActivity activity = (CallazaFamilyActivity) second;

		// WRONG_CODE only shows a toast. SUCCESS clears the editing unlock, resets the last unlock
		// to -1 in memory and in prefs, turns parental control off, logs the event and refreshes
		// the layout, then falls through to default, which does nothing. Other results do nothing.
		switch (result) {
			case WRONG_CODE:
				AppUtils.showToast(Toast.LENGTH_SHORT, activity, ((CallazaFamilyActivity) second).getString(R.string.wrong_code_given_too_many_times));
				break;

			case SUCCESS:

				ScheduleEditingUnlock.getInstance(activity).editingUnlocked = false;
				FamilyUnlockManager.getInstance(activity).lastUnlock = -1L;

				Prefs.storeLong(-1L, activity, "callaza_family_last_unlock");

				UnpluqFamilyConfig.getInstance(activity).setParentalControlEnabled(activity, false, true);

				// The event parameter pairs the key "type" with the value held in first.
				Analytics.getInstance(activity).trackEvent("callaza family unlocked", new AnalyticsParam("type", (String) first));

				AppUtils.showToast(Toast.LENGTH_SHORT, activity, ((CallazaFamilyActivity) second).getString(R.string.callaza_family_turned_off));
				((CallazaFamilyActivity) second).updateLayoutVisibility();
			default:
				break;
		}
	}

	@Override
	public final Registry i(com.google.android.gms.internal.measurement.n_2 value) {
		((Registry) this.first).setValue((String) this.second, value);
		// The same registry is returned, so calls can be chained.
		return (Registry) this.first;
	}

	public int startBurst(ArrayList arrayList, Executor executor, BurstCallback callback) throws CameraAccessException {
		// The callback is wrapped so results reach it through the given executor, while the
		// holder's handler is passed to the session.
		return ((CameraCaptureSession) this.first).captureBurst(arrayList, new ExecutorCaptureCallback(executor, callback), ((HandlerHolder) this.second).handler);
	}

	public final void createMarker() {
		try {
			MarkerStore crashlyticsCore = (MarkerStore) this.second;
			String sessionId = (String) this.first;
			crashlyticsCore.getClass();

			// An empty marker file named by the session id; an existing file is left as it is. I/O
			// failure is logged, not thrown.
			File session = new File((File) crashlyticsCore.directory, sessionId);
			session.createNewFile();
		} catch (IOException e) {
			Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) this.first, e);
		}
	}

	public final String getStringResource(String name) {
		String packageName = (String) this.second;
		int resourceId = ((Resources) this.first).getIdentifier(name, "string", packageName);

		// getIdentifier returns 0 when the package has no string of that name.
		if (resourceId == 0) {
			return null;
		} else {
			return ((Resources) this.first).getString(resourceId);
		}
	}

	public final void release2() {
		// The lock is released before the channel closes; if release throws, close is skipped.
		try {
			((FileLock) this.second).release();
			((FileChannel) this.first).close();
		} catch (IOException e) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}

	/**
	 * Cross-process lock on a file in the app's files dir; channel.lock() blocks until held. On
	 * any failure, including Errors, whatever was opened is released and null returned, so callers
	 * must handle null.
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

	@Override
	public final void removeListener(PendingTask task) {
		RequestTracker tracker = (RequestTracker) this.first;
		TaskSource source = (TaskSource) this.second;
		// Removal happens under the tracker's lock so it cannot interleave with other users of
		// pending.
		synchronized (tracker.lock) {
			tracker.pending.remove(source);
		}
	}

	public int startRepeating(CaptureRequest captureRequest, Executor executor, RepeatingCallback callback) {
		try {
			ExecutorCaptureCallback callback2 = new ExecutorCaptureCallback(executor, callback);
			HandlerHolder handler = (HandlerHolder) this.second;
			return ((CameraCaptureSession) this.first).setRepeatingRequest(captureRequest, callback2, handler.handler);
		} catch (Throwable throwable) {
			// Any throwable, including the checked CameraAccessException, is rethrown unchanged
			// without being declared.
			throw sneakyThrow(throwable);
		}
	}

	@Override
	public final void onFailure(Throwable throwable) {
		((CloseableResource) first).close();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Never returns normally; the declared RuntimeException return only lets callers write
		// "throw".
		throw (T) thrown;
	}
}
