/*
 * Gathers several unrelated callbacks in one class. Each interface method casts first and second
 * to the types it needs, and only apply and execute also branch on kind. The branches cover
 * capture-session surface checks, one-time CameraX initialisation and event-store cleanup. The
 * other methods forward a result to a single target: a loader, a pair of callbacks, an outcome
 * source, a config builder, a preview surface or the review prompt. startFeatureIfEnabled gates a
 * background start on both app settings and an SDK flag.
 */
package app.background2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Surface;

import com.amplifyframework.datastore.AWSDataStorePlugin;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.FutureAdapter;
import app.core.Prefs;

/**
 * Shared callback whose behaviour for {@link #apply(Object)} and {@link #execute()} is chosen by {@link #kind}.
 */
public final class MultiCallback implements futures.FutureTransform, cameracore.ConfigBuilderConsumer, completer.Resolver,
        reactive.CompletionSource, files.FileListener, guard.CriticalSection, callbacks.Callback,
        transport.CompletionCallback, tasks.OutcomeListener {
    /**
     * Selects the branch in apply and execute; every other method ignores it.
     */
    public final int kind;
    /**
     * Operands whose types depend on which method is called; each method casts them itself, so a
     * wrong pairing fails with ClassCastException only when that method runs.
     */
    public final Object first;
    public final Object second;

    public MultiCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(emitters.CompletionEmitter emitter) {
        // Passes the whole subscription to the static helper, with first as the plugin and second
        // as the context, and the emitter unchanged.
        AWSDataStorePlugin.v((AWSDataStorePlugin) first, (Context) second, emitter);
    }

    @Override
    public pending.PendingResult apply(Object input) {
        switch (kind) {
            case 0:
                {
                    CaptureSessionBase session = (CaptureSessionBase) first;
                    List surfaces = (List) second;
                    // Opened surfaces are expected in the same order as the requested list, so an
                    // index into one picks the matching entry in the other.
                    List openedSurfaces = (List) input;
                    logging.Logger.debug("SyncCaptureSessionBase", "[" + session + "] getSurface...done", null);
                    futures.ImmediateResult result;
                    // A null entry marks a surface that was closed before it could be opened
                    if (openedSurfaces.contains(null)) {
                        // The first null position names the failed surface; e.g. opened [s0, null,
                        // s2] fails with surfaces.get(1).
                        androidx.camera.core.impl.w_2 closedSurface = (androidx.camera.core.impl.w_2) surfaces.get(openedSurfaces.indexOf(null));
                        androidx.camera.core.impl.v_2 closedError = new androidx.camera.core.impl.v_2(closedSurface, "Surface closed");
                        result = new futures.FailedResult(closedError);
                    } else if (openedSurfaces.isEmpty()) {
                        IllegalArgumentException e = new IllegalArgumentException("Unable to open capture session without surfaces");
                        result = new futures.FailedResult(e);
                    } else {
                        result = results.Results.immediateList(openedSurfaces);
                    }
                    return result;
                }
            default:
                {
                    cameracore.CameraXCore cameraX = (cameracore.CameraXCore) first;
                    Context context = (Context) second;
                    // The lock makes the UNINITIALIZED check and the move to INITIALIZING one
                    // step, so a second caller fails the check instead of starting initialisation
                    // again.
                    synchronized (cameraX.lock) {
                        util.Helpers.checkState("CameraX.initInternal() should only be called once per instance",
                                cameraX.state == cameracore.InitState.UNINITIALIZED);
                        cameraX.state = cameracore.InitState.INITIALIZING;
                        // The state stays INITIALIZING here; the returned future wraps the init
                        // task and this method does not advance the state further.
                        return FutureAdapter.create(new cameracore.InitTask(cameraX, context, 1));
                    }
                }
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 7:
                {
                    upload.Uploader uploader = (upload.Uploader) first;
                    Iterable ids = (Iterable) second;
                    persistence.EventStore store = (persistence.EventStore) uploader.eventStore;
                    // With no ids the delete is skipped, so no statement is compiled for an empty
                    // IN list.
                    if (ids.iterator().hasNext()) {
                        // The id list is built into the SQL text itself rather than bound as
                        // parameters.
                        String sql = "DELETE FROM events WHERE _id in " + persistence.EventStore.idList(ids);
                        store.database().compileStatement(sql).execute();
                    }
                    return null;
                }
            default:
                {
                    upload.Uploader uploader = (upload.Uploader) first;
                    Map counts = (Map) second;
                    // Each entry becomes its own dropped-event record in its own inTransaction
                    // call, keyed by the entry's name and counted by its Integer value widened to
                    // long; an empty map records nothing.
                    for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                        long count = ((Integer) entry.getValue()).intValue();
                        // Every count from this map is filed under the same reason.
                        metrics.DropReason reason = metrics.DropReason.INVALID_PAYLOD;
                        String key = (String) entry.getKey();
                        persistence.EventStore store = (persistence.EventStore) uploader.metricsStore;
                        store.inTransaction(new upload.DroppedEventRecord(count, key, reason));
                    }
                    return null;
                }
        }
    }

    @Override
    public void onFile(File file) {
        loading.SlaveLoader slave = (loading.SlaveLoader) first;
        loading.LoadRequest request = (loading.LoadRequest) second;
        // Both fields are set before onReady runs, so the callback sees this file and request;
        // with no callback registered the values are only stored.
        slave.request = request;
        slave.file = file;
        Runnable onReady = slave.onReady;
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public void handle(callbacks.Payload payload) {
        callbacks.Callback firstCallback = (callbacks.Callback) first;
        callbacks.Callback secondCallback = (callbacks.Callback) second;
        // Called in order, first then second; an exception from the first keeps the second from
        // seeing the payload.
        firstCallback.handle(payload);
        secondCallback.handle(payload);
    }

    @Override
    public void onComplete(Exception e) {
        tasks.OutcomeSource source = (tasks.OutcomeSource) first;
        resultvalues.ResultValue value = (resultvalues.ResultValue) second;
        // A null exception means success, and the source completes with the value fixed at
        // construction, not with anything from the caller.
        if (e != null) {
            source.fail(e);
        } else {
            source.complete(value);
        }
    }

    @Override
    public void accept(cameracore.ConfigBuilder builder) {
        cameracore.UseCaseBase useCase = (cameracore.PreviewUseCase) first;
        cameracore.ConfigBuilderConsumer next = (cameracore.ConfigBuilderConsumer) second;
        Rect cropRect = useCase.viewPortCropRect;
        // A null crop rect leaves the builder untouched; next always runs afterwards and sees any
        // rect already set.
        if (cropRect != null) {
            builder.setCropRect(cropRect);
        }
        next.accept(builder);
    }

    public void startFeatureIfEnabled() {
        settings.AppSettings appSettings = (settings.AppSettings) first;
        String appId = (String) second;
        // Each layer is wrapped in the crash shield: a disabled layer is skipped, and a throwable
        // is reported against the class or tracker instead of propagating.
        if (!shield.CrashShield.isDisabled(features.FeatureTracker.class)) {
            try {
                // Stays false if settings loading is disabled or throws, which keeps the feature
                // off.
                boolean flagEnabled = false;
                boolean settingsEnabled = appSettings != null && appSettings.enabled;
                if (!shield.CrashShield.isDisabled(sdk.SdkSettings.class)) {
                    try {
                        sdk.SdkSettings.INSTANCE.load();
                        flagEnabled = sdk.SdkSettings.featureFlag.isEnabled();
                    } catch (Throwable e) {
                        shield.CrashShield.report(sdk.SdkSettings.class, e);
                    }
                }
                // Both the app settings and the SDK flag must be on; null settings count as off.
                if (settingsEnabled && flagEnabled) {
                    features.FeatureTracker tracker = features.FeatureTracker.INSTANCE;
                    if (!shield.CrashShield.isDisabled(tracker)) {
                        try {
                            // Start only once per process
                            if (!features.FeatureTracker.started) {
                                // The flag is set before the task is submitted, so later calls
                                // skip the start even if the task has not run yet.
                                features.FeatureTracker.started = true;
                                sdk.Sdk.executor().execute(new androidx.activity.d_2(appId, 24));
                            }
                        } catch (Throwable e) {
                            shield.CrashShield.report(tracker, e);
                        }
                    }
                }
            } catch (Throwable e) {
                shield.CrashShield.report(features.FeatureTracker.class, e);
            }
        }
    }

    @Override
    public String attachCompleter(completer.Completer resultCompleter) {
        androidx.camera.view.r_2 textureView = (androidx.camera.view.r_2) first;
        Surface surface = (Surface) second;
        logging.Logger.debug("TextureViewImpl", "Surface set on Preview.", null);
        // The completer is wrapped in a listener and handed over with the surface on a direct
        // executor; that listener resolves it, not this method.
        textureView.g.provideSurface(surface, runtime.ExecutorSource.direct(), new androidx.camera.view.n_2(resultCompleter, 1));
        // The returned text only labels the completer for debugging.
        return "provideSurface[request=" + textureView.g + " surface=" + surface + "]";
    }

    @Override
    public void onDone(tasks.Outcome outcome) {
        review.ReviewPrompt prompt = (review.ReviewPrompt) first;
        Activity activity = (Activity) second;
        // Runs whatever the outcome, so a failed review flow still marks the prompt dismissed and
        // stores the preference that stops it from showing again.
        prompt.dismissed = true;
        Prefs.putBoolean("DONT_SHOW_IN_APP_REVIEW_AGAIN", true, activity);
    }
}
