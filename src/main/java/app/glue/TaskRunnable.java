/*
 * Packs many unrelated small jobs into one Runnable: the constructor stores a kind code with a
 * target and a payload, and run() switches on the kind, casts both objects to the types that
 * branch needs and performs one action on them. The branches cover camera capture callbacks and
 * session state, surface lifetime, preview surface requests, typeface delivery, a delayed profile
 * write, table invalidation notices, work futures, SDK token refresh and install logging. The
 * object holds no state beyond its three final fields, so a caller must pair each kind with target
 * and payload objects of the expected types or the cast throws ClassCastException. Any throwable
 * that escapes a branch is rethrown unchanged through rethrowUnchecked, so checked exceptions
 * reach the caller of run() unwrapped.
 */
package app.glue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.u0_2;
import androidx.camera.view.PreviewView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.category.Category;
import com.google.android.gms.internal.measurement.UnblockedSchedules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import appevents.ActivityType;
import appevents.AppEventsState;
import appevents.EventPayloads;

import attribution.AttributionIds;
import attribution.LoggerHolder;

import camera.CameraController;
import camera.CameraState;
import camera.CaptureCallbackSet;
import camera.CaptureControl;
import camera.CaptureSession;
import camera.ReleaseOperation;
import camera.ResultListener;
import camera.ResultMatcher;
import camera.SessionRepository;
import app.background2.TaskDispatcher;

import chains.FutureChains;

import checks.NullChecks;

import completion.Completer;

import conditions.StateChecks;

import controllers.ConstraintController;

import core.FutureBuilder;
import core.TypefaceCallback;

import executors.ExecutorProvider;

import foreground.ForegroundUpdater;

import futures.AsyncFuture;

import guard.CrashGuard;

import internal.AttributionLookup;
import internal.GraphUtils;

import invalidation.InvalidationService;
import invalidation.ObserverEntry;
import invalidation.RemoteInvalidationClient;
import invalidation.TableTracker;
import invalidation.TablesObserver;

import logging.CameraLog;

import preview.PreviewBinding;

import profile.HandlerFactory;
import profile.ProfileWriter;

import referrer.ReferrerInfo;

import runner.WorkRunner;

import sdk.AccessCredential;
import sdk.BatchCallback;
import sdk.CallResponse;
import sdk.GraphCall;
import sdk.GraphCallback;
import sdk.LogCategory;
import sdk.PermissionRefreshCallback;
import sdk.RequestBatch;
import sdk.SdkCore;
import sdk.SdkException;
import sdk.TokenManager;

import settable.CancelledState;
import settable.ResultFuture;

import surfaces.SurfaceTracker;

import threads.ThreadChecks;

import trackers.ConstraintTracker;

import usecase.CameraUseCase;
import usecase.CaptureUseCase;
import usecase.ImageQueue;
import usecase.PreviewDefaults;
import usecase.PreviewUseCase;
import usecase.SurfaceRequestInfo;
import usecase.SurfaceResetListener;
import usecase.SurfaceSupplier;

import app.text.StringUtils;

import work.RetryResult;

import workers.ConstraintLog;

/**
 * Instances are immutable, so running the same instance again repeats the action for its kind
 * against the same target and payload.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 to 27 each have a case, and any other value falls to the
     * default branch, which treats target as a list of callback and response pairs and payload as
     * a RequestBatch.
     */
    public final int kind;
    public final Object target;  // the object on which the action acts
    public final Object payload; // extra data for the action

    // Constructor for common 3-field usage
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // Constructor for kind 20: wraps an entry set with a command runnable
    public TaskRunnable(AbstractEntrySet set, Runnable command) {
        // The kind is fixed here, so this constructor always yields the branch that runs the
        // command and then calls scheduleNext on the set.
        this.kind = 20;
        this.target = set;
        this.payload = command;
    }

    private void propagateInnerFuture() {
    ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
    AsyncFuture innerFuture = (AsyncFuture) payload;

    synchronized (worker.G) {
        if (worker.H) {
            String tag = ConstraintLog.TAG;
            ResultFuture resultFuture = worker.I;
            NullChecks.checkValue(resultFuture, "future");
            resultFuture.set(new RetryResult());
        } else {
            worker.I.setFuture(innerFuture);
        }
    }
}

 @Override
public void run() {
    // Wraps the whole switch so that any throwable, checked ones included, passes through
    // rethrowUnchecked instead of being wrapped in another exception.
    try {
        switch (kind) {

            // case 0: run the command, then let the set schedule the next one
            case 0: {
                AbstractEntrySet set = (AbstractEntrySet) target;
                Runnable r = (Runnable) payload;
                // Dereferences the set up front, so a null target throws NullPointerException
                // before the command runs.
                set.getClass();
                // The finally block makes scheduleNext run even when the command throws, so one
                // failing command does not stop the next from being scheduled; the exception still
                // propagates after scheduling.
                try {
                    r.run();
                } finally {
                    set.scheduleNext();
                }
                return;
            }

            // case 1: unregister a capture callback and its executor
            case 1: {
                CaptureControl surfaceManager = (CaptureControl) target;
                androidx.camera.core.impl.e_2 deferredSurface = (androidx.camera.core.impl.e_2) payload;
                // The same key is removed from both the callback set and the executor map, so
                // neither keeps an entry the other lacks.
                CaptureCallbackSet q1 = surfaceManager.captureCallbacks;
                ((Set) q1.callbacks).remove(deferredSurface);
                ((Map) q1.executors).remove(deferredSurface);
                return;
            }

            // case 2: forward a capture source to the callback
            case 2: {
                androidx.camera.core.impl.e_2 suspension = (androidx.camera.core.impl.e_2) target;
                CaptureSource event = (CaptureSource) payload;
                // The target receives the payload directly through c; kind 3 does the same through
                // b with an UnblockedSchedules value, with no checks or thread changes.
                suspension.c(event);
                return;
            }

            // case 3: forward the parameter to the callback
            case 3: {
                androidx.camera.core.impl.e_2 suspension = (androidx.camera.core.impl.e_2) target;
                UnblockedSchedules startParams = (UnblockedSchedules) payload;
                suspension.b(startParams);
                return;
            }

            // case 4: drop the matchers that accept the capture result
            case 4: {
                ResultListener cameraRestClass = (ResultListener) target;
                android.hardware.camera2.TotalCaptureResult result = (android.hardware.camera2.TotalCaptureResult) payload;
                int d1 = ResultListener.sequence;
                cameraRestClass.getClass();
                // Matches are collected first and removed after the loop, because removing from
                // mSet while its iterator is open would throw ConcurrentModificationException for
                // standard sets. Example: matchers m1, m2, m3 with only m2 matching gives removals
                // {m2}, and the set ends as {m1, m3}.
                java.util.HashSet removals = new java.util.HashSet();
                Set mSet = (Set) cameraRestClass.matchers;
                Iterator iter = mSet.iterator();
                while (iter.hasNext()) {
                    ResultMatcher fr = (ResultMatcher) iter.next();
                    if (fr.matches(result)) {
                        removals.add(fr);
                    }
                }
                // Skips removeAll when nothing matched, leaving the set untouched.
                if (!removals.isEmpty()) {
                    mSet.removeAll(removals);
                }
                return;
            }

            // case 5: rebuild the session config after a surface reset error
            case 5: {
        SurfaceResetListener wrapper = (SurfaceResetListener) target;
    String deviceId  = wrapper.cameraId;
        CameraUseCase session     = wrapper.useCase;
    Object holder    = wrapper.config;
u0_2 error = u0_2.SESSION_ERROR_SURFACE_NEEDS_RESET;
Size size      = wrapper.resolution;
// A wrapper kind of 0 treats the use case as a CaptureUseCase with an a0_2 config; any other value
// treats it as a PreviewUseCase with an n0_2 config, so a wrong pairing fails at the cast.
switch (wrapper.kind) {
    case 0: {
        CaptureUseCase ctx = (CaptureUseCase) session;
        androidx.camera.core.impl.a0_2 metadata = (androidx.camera.core.impl.a0_2) holder;

        ctx.getClass();
        ThreadChecks.checkMainThread();

        DeferrableSurface deferred = ctx.deferrableSurface;
        // Releases the old deferrable surface and nulls the field, so a later reset does not act
        // on the same surface again.
        if (deferred != null) {
            deferred.a();
            ctx.deferrableSurface = null;
        }

        // The pipeline is closed before any new session config is built, and it is closed even
        // when no rebuild follows.
        ctx.pipeline.close();

        androidx.camera.core.impl.j_2 sessionConfig;
        // Reads the attached camera under cameraLock so the check sees the value last written
        // under that lock.
        synchronized (ctx.cameraLock) {
            sessionConfig = ctx.attachedCamera;
        }
        // A rebuild happens only when a camera is attached and its id equals the id captured in
        // the wrapper; if the camera was detached or swapped meanwhile, nothing is rebuilt.
        // Example: a reset for id "0" while camera "1" is attached gives false, so the branch does
        // nothing more.
        boolean deviceChanged = (sessionConfig != null)
            ? Objects.equals(deviceId, ctx.cameraId())
            : false;
        if (deviceChanged) {
            // The new config is built from the same id, config and resolution the wrapper
            // captured, and updateSessionConfig then applies it.
            ctx.sessionConfig = ctx.createSessionConfig(deviceId, metadata, size).build();
            ctx.updateSessionConfig();
        }
        break;
    }

    default: {
        // Uses the same attach and id test as the capture branch, but this path neither checks the
        // thread nor releases a surface or pipeline before rebuilding.
        PreviewUseCase ctx = (PreviewUseCase) session;
        androidx.camera.core.impl.n0_2 metadata = (androidx.camera.core.impl.n0_2) holder;

        PreviewDefaults info = PreviewUseCase.DEFAULTS;
        androidx.camera.core.impl.j_2 sessionConfig;
        synchronized (ctx.cameraLock) {
            sessionConfig = ctx.attachedCamera;
        }
        boolean deviceChanged = (sessionConfig != null)
            ? Objects.equals(deviceId, ctx.cameraId())
            : false;
        if (deviceChanged) {
            ctx.sessionConfig = ctx.createSessionConfig(deviceId, metadata, size).build();
            ctx.updateSessionConfig();
        }
        break;
    }
}

                return;
            }

            // case 6: release a surface and its texture
            case 6: {
                // Surface and texture are released by separate calls, each on its own object, in
                // this order.
                Surface s1 = (Surface) target;
                SurfaceTexture s2 = (SurfaceTexture) payload;
                s1.release();
                s2.release();
                return;
            }

            // case 7: release the camera and complete the completer with the release future
            case 7: {
                CameraController cHost = (CameraController) target;
                Completer completer = (Completer) payload;
                // The release future is created only once and reused by later release requests, so
                // every completer follows the same outcome; when the state is already RELEASED, an
                // already-completed null future is used instead.
                if (cHost.releaseFuture == null) {
                    if (cHost.state != CameraState.RELEASED) {
                        cHost.releaseFuture = FutureBuilder.create(new ReleaseOperation(cHost, 0));
                    } else {
                        cHost.releaseFuture = FutureChains.immediate(null);
                    }
                }
                AsyncFuture releaseFuture = cHost.releaseFuture;
                // INITIALIZED and PENDING_OPEN have no capture session, so release finishes at
                // once; the transitional states cancel the reopen timer first; OPENED moves to
                // RELEASING and closes the camera without calling finishRelease here; any other
                // state only logs.
                switch (cHost.state) {
                    case INITIALIZED:
                    case PENDING_OPEN:
                        StateChecks.check(null, cHost.captureSession == null);
                        cHost.transitionTo(CameraState.RELEASING);
                        StateChecks.check(null, cHost.canRelease());
                        cHost.finishRelease();
                        break;
                    case CLOSING:
                    case OPENING:
                    case REOPENING:
                    case RELEASING:
                        // finishRelease runs here only when cancel() returned true; otherwise the
                        // state is RELEASING and nothing more is done in this branch.
                        boolean closed = cHost.reopenTimer.cancel();
                        cHost.transitionTo(CameraState.RELEASING);
                        if (closed) {
                            StateChecks.check(null, cHost.canRelease());
                            cHost.finishRelease();
                        }
                        break;
                    case OPENED:
                        cHost.transitionTo(CameraState.RELEASING);
                        cHost.closeCamera();
                        break;
                    default:
                        cHost.log("release() ignored due to being in state: " + cHost.state, null);
                        break;
                }
                // Links the completer to releaseFuture on the default executor, whichever branch
                // ran above, including the log-only default.
                FutureChains.propagate(true, releaseFuture, completer, ExecutorProvider.defaultExecutor());
                return;
            }

            // case 8: remove the session from the repository and report it closed
            case 8: {
                CaptureSession thisWrapper = (CaptureSession) target;
                CaptureSession inputBundle = (CaptureSession) payload;
                SessionRepository authState = thisWrapper.repository;
                // Both collections are edited under the repository lock, so readers that take the
                // same lock see the session leave both at once; onClosed is called only after the
                // lock is released.
                synchronized (authState.lock) {
                    authState.pending.remove(thisWrapper);
                    authState.closing.remove(thisWrapper);
                }
                // The callback receives the payload session, not necessarily the target that was
                // removed above.
                thisWrapper.callback.onClosed(inputBundle);
                return;
            }
            // cases 9–10: hand the producer to the listener
            case 9: {
                CaptureSource producer = (CaptureSource) target;
                androidx.camera.core.impl.e0_2 consumer = (androidx.camera.core.impl.e0_2) payload;
                // getClass dereferences the producer, so a null target throws before consumer.a is
                // called.
                producer.getClass();
                consumer.a(producer);
                return;
            }
            case 10: {
                ImageQueue producer = (ImageQueue) target;
                androidx.camera.core.impl.e0_2 consumer = (androidx.camera.core.impl.e0_2) payload;
                producer.getClass();
                consumer.a(producer);
                return;
            }
            case 11: {
                SurfaceSupplier sessionFactory = (SurfaceSupplier) target;
                SurfaceRequestInfo tupleIn = (SurfaceRequestInfo) payload;
                PreviewDefaults tupleInfo = PreviewUseCase.DEFAULTS;
                ((PreviewBinding) sessionFactory).provideSurface(tupleIn);
                return;
            }
            case 12: {
                // drop the surface; complete and clear the completer once none are left
        SurfaceTracker outer = (SurfaceTracker) target;
        androidx.camera.core.impl.j_2 deferred = (androidx.camera.core.impl.j_2) payload;
// Removal and the empty check happen in one lock hold, so only the removal that empties the set
// completes the completer. Example: with surfaces {s1, s2}, removing s1 leaves one and completes
// nothing; removing s2 empties the set, the completer gets null, and both completer and
// closeFuture are cleared.
synchronized (outer.lock) {
    ((Set) outer.surfaces).remove(deferred);
    if (((Set) outer.surfaces).isEmpty()) {
       Completer completer = (Completer) outer.completer;
       // Throws NullPointerException if the completer was already cleared by an earlier emptying.
       completer.getClass();
completer.set(null);
                    outer.completer = null;
                    outer.closeFuture = null;
                }
            }
            return;
        }

            // case 13: log the surface termination, or fail if it ended with an exception
    case 13: {
    DeferrableSurface deferred = (DeferrableSurface) target;
String stackTrace                     = (String) payload;
boolean f                                 = DeferrableSurface.f;
deferred.getClass();
try {
    // get() blocks until the termination future finishes; on normal completion the log line
    // carries the value of h after decrementAndGet and the current value of g, while any exception
    // from get() goes to the catch.
    deferred.e.get();
   deferred.d(
    "Surface terminated",
    DeferrableSurface.h.decrementAndGet(),
    DeferrableSurface.g.get()
        );
    } catch (Exception e) {
      // Logs first, then throws while holding the monitor of a, so c and b are read under that
      // lock for the message; the original exception is kept as the cause and the payload string
      // is placed in the log after "Stack Trace:".
      CameraLog.error(
        "DeferrableSurface",
        "Unexpected surface termination for " + deferred + "\nStack Trace:\n" + stackTrace,
        null
          );
    synchronized (deferred.a) {
       throw new IllegalArgumentException(
        String.format(
            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
            deferred,
                        deferred.c,
                        deferred.b),
                        e);
                }
            }
            return;
        }

            // case 14: hand the surface request to the preview view
            case 14: {
                PreviewBinding previewHolder = (PreviewBinding) target;
                SurfaceRequestInfo update = (SurfaceRequestInfo) payload;
               ((PreviewView) previewHolder.view).M.s(update);
                return;
            }

            // case 15: apply a new surface request to the surface view
            case 15: {
                androidx.camera.view.p_2 surfaceHost = (androidx.camera.view.p_2) target;
                SurfaceRequestInfo surfaceRequest = (SurfaceRequestInfo) payload;
                // holder.a() runs before the fields are reset; the new request and its resolution
                // are stored and d is cleared. When holder.b() returns false, the view's surface
                // holder is resized to the requested size, e.g. 1920 by 1080, and the code waits
                // for a new surface.
                androidx.camera.view.o_2 holder = surfaceHost.e;
                holder.a();
                holder.b = surfaceRequest;
                Size size = (Size) surfaceRequest.resolution;
                holder.a = size;
                holder.d = false;
                if (!holder.b()) {
                    CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.", null);
                    holder.e.d.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                }
                return;
            }

            // case 16: clear the finished surface request
            case 16: {
                androidx.camera.view.r_2 surfaceHost = (androidx.camera.view.r_2) target;
                SurfaceRequestInfo cleanupRequest = (SurfaceRequestInfo) payload;
                SurfaceRequestInfo currentSurfaceRequest = surfaceHost.g;
                // The request is cleared only if it is the very same object that finished, so a
                // newer request set meanwhile is not cleared by a late cleanup of an older one.
                if (currentSurfaceRequest != null && currentSurfaceRequest == cleanupRequest) {
                    surfaceHost.g = null;
                    surfaceHost.f = null;
                }
                // k is finished and cleared whether or not the request matched.
                TaskDispatcher fl = surfaceHost.k;
                if (fl != null) {
                    fl.finish();
                    surfaceHost.k = null;
                }
                return;
            }

            // case 17: deliver the loaded typeface
            case 17: {
                TypefaceCallback writer = (TypefaceCallback) target;
                Typeface face = (Typeface) payload;
                writer.onTypefaceLoaded(face);
                return;
            }

            // case 18: schedule the profile write after a random delay
           case 18: {
    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
    Context appContext                                = (Context) payload;
    initializer.getClass();
    Handler handler;
    int sdk = android.os.Build.VERSION.SDK_INT;

    // From API 28 the handler comes from HandlerFactory.createAsync on the main looper; older
    // versions get a plain Handler on the same looper.
    if (sdk >= 28) {
        android.os.Looper mainLooper = android.os.Looper.getMainLooper();
        handler = HandlerFactory.createAsync(mainLooper);
    } else {
        Looper mainLooper = Looper.getMainLooper();
        handler = new Handler(mainLooper);
    }

    java.util.Random random = new java.util.Random();
    // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay falls between 5000 and
    // 5999 milliseconds; a draw of 237 gives 5237 ms.
    int randMax = Math.max(1000, 1);
    int delay = random.nextInt(randMax) + 5000;
    // The ProfileWriter runs on the main looper once the delay elapses; this branch returns
    // without waiting for it.
    ProfileWriter runnable = new ProfileWriter(appContext, 0);
    handler.postDelayed(runnable, delay);

    return;
}

            // case 19: notify the local observers of invalidated tables
     case 19: {
        RemoteInvalidationClient outer             = (RemoteInvalidationClient) target;
String[] tables = (String[]) payload;
     int f          = InvalidationService.flags;
NullChecks.checkParameter(outer, "this$0");
NullChecks.checkParameter(tables, "$tables");
TableTracker observer = outer.tracker;
// Observers get a copy, so none of them can change the array this task holds in payload.
String[] copy  = Arrays.copyOf(tables, tables.length);
NullChecks.checkParameter(copy, "tables");
// Holds the observers collection's monitor for the whole walk, so code that locks the same object
// cannot add or remove entries in the middle.
synchronized (observer.observers) {
    for (Iterator it = observer.observers.iterator(); it.hasNext(); ) {
   Map.Entry entry = (Map.Entry) it.next();
 NullChecks.checkValue(entry, "(observer, wrapper)");
   TablesObserver o = (TablesObserver) entry.getKey();
  ObserverEntry w = (ObserverEntry) entry.getValue();
        // Entries whose key reports isRemote get no call; every other entry's wrapper receives the
        // same copied array.
        if (o.isRemote()) {
          continue;
           }
 w.notifyTables(copy);
        }
      }
        return;
       }

          // case 20: run the command, then let the set schedule the next one
    case 20: {
        Runnable command = (Runnable) payload;
       AbstractEntrySet set     = (AbstractEntrySet) target;
// Unlike kind 0, both references are checked before the command runs; the finally then schedules
// the next command the same way.
NullChecks.checkParameter(command, "$command");
NullChecks.checkParameter(set, "this$0");
      try {
        command.run();
  } finally {
     set.scheduleNext();
}
            return;
        }

            // case 21: cancel the inner future once the outer one is cancelled
            case 21: {
                WorkRunner callback = (WorkRunner) target;
                AsyncFuture future = (AsyncFuture) payload;
                // Only a CancelledState in the outer future's value triggers cancel(true); a
                // finished or still-pending outer future leaves the inner one untouched.
                if (callback.future.value instanceof CancelledState) {
                    future.cancel(true);
                }
                return;
            }

            // case 22: push the tracker's current state to each controller
            case 22: {
                List<ConstraintController> listeners = (List<ConstraintController>) target;
                ConstraintTracker callback = (ConstraintTracker) payload;
                // Each controller gets the same currentState value, stored before updateCallback
                // so the callback is handed the new value; controllers are updated in list order.
                for (ConstraintController l : listeners) {
                    l.currentValue = callback.currentState;
                    l.updateCallback(l.callback, l.currentValue);
                }
                return;
            }

            // case 23: chain the worker's foreground info future unless cancelled
            case 23: {
                ForegroundUpdater task = (ForegroundUpdater) target;
                ResultFuture foregroundFuture = (ResultFuture) payload;
                // If the task's own future is not cancelled, foregroundFuture follows the worker's
                // getForegroundInfoAsync result; if it is cancelled, getForegroundInfoAsync is
                // never called and foregroundFuture is cancelled with interruption allowed.
                if (!(task.future.value instanceof CancelledState)) {
                    AsyncFuture inner = task.worker.getForegroundInfoAsync();
                    foregroundFuture.setFuture(inner);
                } else {
                    foregroundFuture.cancel(true);
                }
                return;
            }

            // case 24: propagate the inner future to the worker's result
            case 24: {
                propagateInnerFuture();
                return;
            }

            // case 25: hand the category and context to Amplify
            case 25: {
                Category activator = (Category) target;
                Context appContext = (Context) payload;
                Amplify.a(activator, appContext);
                return;
            }

            // case 26: refresh the current access token
    case 26: {
TokenManager handler   = (TokenManager) target;
           // The payload is only passed to StringUtils.inspect; the refresh itself takes no
           // argument.
           StringUtils.inspect(payload);
           NullChecks.checkParameter(handler, "this$0");
handler.refreshCurrentToken();
               return;
               }

            // case 27: publish the app install event once per application id
            case 27: {
                Context appContext = (Context) target;
String applicationId = (String) payload;
SdkCore v = SdkCore.INSTANCE;
NullChecks.checkParameter(appContext, "$applicationContext");
NullChecks.checkParameter(applicationId, "$applicationId");
SdkCore core = SdkCore.INSTANCE;
// The whole body is skipped while CrashGuard reports the SDK core disabled.
if (!CrashGuard.isDisabled(core)) {
try {
    AttributionIds cachedIds = AttributionIds.CACHED;
    AttributionIds ids = AttributionLookup.lookup(appContext);
    SharedPreferences preferences = appContext.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
    // The key is built from "ping" and the application id, so each id has its own entry;
    // lastPingTime stays 0 when nothing was ever stored for it.
    String pingKey = NullChecks.concat("ping", applicationId);
    long lastPingTime = preferences.getLong(pingKey, 0L);
    JSONObject installEvent;
    try {
        HashMap registry = EventPayloads.registry;
        // A JSON error while building the event becomes an SdkException, which then reaches the
        // outer handlers.
        installEvent = EventPayloads.build(ActivityType.MOBILE_INSTALL_EVENT, ids,
                AppEventsState.anonymousId(appContext), SdkCore.limitEventUsage(appContext), appContext);
    } catch (org.json.JSONException e) {
        throw new SdkException("An error occurred while publishing install.", e);
    }
    String referrerTag = ReferrerInfo.TAG;
    String installReferrer = GraphUtils.installReferrer();
    // install_referrer is added only when a referrer string is available.
    if (installReferrer != null) {
        installEvent.put("install_referrer", installReferrer);
    }
    // The path is the application id followed by "/activities"; an id of 123 gives
    // "123/activities".
    String activitiesPath = String.format("%s/activities", Arrays.copyOf(new Object[]{ applicationId }, 1));
    NullChecks.checkValue(activitiesPath, "java.lang.String.format(format, *args)");
    SdkCore.registry.getClass();
    String version = GraphCall.version;
    GraphCall request = GraphUtils.newPostRequest(null, activitiesPath, installEvent, null);
    // Short-circuiting means the request is built but not executed once a ping time is stored; the
    // timestamp is written only when execute() returns no error, so a failed post leaves
    // lastPingTime at 0 and is tried again on a later run.
    if (lastPingTime == 0L && request.execute().error == null) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(pingKey, System.currentTimeMillis());
        editor.apply();
        GraphUtils d = LoggerHolder.logger;
        GraphUtils.log(LogCategory.APP_EVENTS, "a4.v", "MOBILE_APP_INSTALL has been logged");
    }
} catch (Exception ignored) {
    // Swallow any exception
}
 catch (Throwable failure) {
        // Exceptions are swallowed by the handler above; only throwables that are not Exceptions,
        // such as Errors, reach the crash guard.
        CrashGuard.report(core, failure);
     }
}
        return;
        }

            // default: deliver the batch results, then update the access token from the refresh result
            default: {
                // Each pair's callback first receives its own response, in list order; then each
                // batch callback, cast to PermissionRefreshCallback, merges its refresh result
                // into the cached current token.
                ArrayList<Pair<GraphCallback, CallResponse>> callbacks = (ArrayList<Pair<GraphCallback, CallResponse>>) target;
                RequestBatch requestIdentifier = (RequestBatch) payload;
                for (Pair<GraphCallback, CallResponse> p : callbacks) {
                    p.first.onCompleted(p.second);
                }
                for (BatchCallback token : (ArrayList<BatchCallback>) requestIdentifier.callbacks) {
                    PermissionRefreshCallback tokenCallback = (PermissionRefreshCallback) token;
                    AccessCredential a = tokenCallback.token;
                    androidx.camera.core.impl.HiddenNotificationStore n = tokenCallback.refreshResult;
                    NullChecks.checkParameter(n, "$refreshResult");
                    AtomicBoolean b = tokenCallback.permissionsCallSucceeded;
                    NullChecks.checkParameter(b, "$permissionsCallSucceeded");
                    Set<String> c2 = tokenCallback.permissions;
                    NullChecks.checkParameter(c2, "$permissions");
                    Set<String> d2 = tokenCallback.declinedPermissions;
                    NullChecks.checkParameter(d2, "$declinedPermissions");
                    Set<String> e2 = tokenCallback.expiredPermissions;
                    NullChecks.checkParameter(e2, "$expiredPermissions");
                    TokenManager parent = tokenCallback.manager;
                    NullChecks.checkParameter(parent, "this$0");
                    // isRefreshInProgress is cleared on every way out of a loop pass: the
                    // user-mismatch continue, the normal end and the catch that rethrows.
                    AtomicBoolean isRefreshInProgress = parent.refreshInProgress;
                    String accessToken = (String) n.c;
                    int dataErrorCode = n.a;
                    Long expiresAt = (Long) n.d;
                    String dataSource = (String) n.e;
                    try {
                        AppEventsState f2 = TokenManager.shared;
                        AccessCredential oldToken = f2.cache().current;
                        // With no current token nothing is stored; when the cached token's userId
                        // differs from the refreshed token's, the result is dropped.
                        if (oldToken != null) {
                            AccessCredential oldToken2 = f2.cache().current;
                            if ((oldToken2 == null ? null : oldToken2.userId) != a.userId) {
                                isRefreshInProgress.set(false);
                                continue;
                            }
                            // A new token is stored only if the permissions call succeeded, a new
                            // access token came back, or n.a is non-zero.
                            if (b.get() || accessToken != null || dataErrorCode != 0) {
                                Date expirationDate = a.expires;
                                // A non-zero n.a is read as seconds since the epoch, so 2000 gives
                                // a Date of 2,000,000 ms; otherwise a non-zero n.b is added in
                                // seconds to now, so 3600 means one hour ahead; with both zero the
                                // old expiry stays.
                                if (n.a != 0) {
                                    expirationDate = new Date(n.a * 1000L);
                                } else if (n.b != 0) {
                                    long newTime = new Date().getTime();
                                    expirationDate = new Date(n.b * 1000L + newTime);
                                }
                                // Each field falls back to the old token: permission sets come
                                // from the refresh only when b is true, the value and graph domain
                                // only when the new ones are non-null, and the data-access expiry
                                // converts seconds to milliseconds.
                                AccessCredential newToken = new AccessCredential(
                                        accessToken == null ? a.value : accessToken,
                                        a.applicationId,
                                        a.userId,
                                        !b.get() ? a.permissions : c2,
                                        !b.get() ? a.declinedPermissions : d2,
                                        !b.get() ? a.expiredPermissions : e2,
                                        a.source,
                                        expirationDate,
                                        new Date(),
                                        expiresAt != null ? new Date(expiresAt.longValue() * 1000L) : a.dataAccessExpiration,
                                        dataSource == null ? a.graphDomain : dataSource);
                                // The rebuilt token replaces the cached current one.
                                f2.cache().setCurrent(newToken, true);
                            }
                        }

                        isRefreshInProgress.set(false);
                    } catch (Throwable t) {
                        isRefreshInProgress.set(false);
                        // Rethrown after clearing the flag; the outer try then passes it through
                        // rethrowUnchecked.
                        throw t;
                    }
                }
                return;
            }
        }
    } catch (Throwable t) {
        throw rethrowUnchecked(t);
    }
}

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is;
        // callers write "throw rethrowUnchecked(t)" only to satisfy the compiler, and the method
        // never returns.
        throw (T) thrown;
    }

}
