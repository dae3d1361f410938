/*
 * Bundles callbacks around an event store, a CameraX preview and an in-app review flow. Each
 * method casts first, second and third to what it needs, and apply and attachCompleter also branch
 * on kind. Storing an event starts in execute: it runs a kind-5 instance inside a store
 * transaction, which writes the event with its context, payload chunks and metadata, then asks the
 * work scheduler to schedule uploads for that transport context. The other apply kinds advance and
 * prune retries, read events back, or assemble client metrics from dropped-event counts. The
 * camera methods move preview transform data and capture-result callbacks between objects. onDone
 * launches the review dialog and hands its outcome to a MultiCallback.
 */
package app.background2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import androidx.camera.view.PreviewView;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.ResultRelay;
import app.core.Contexts;

/**
 * Shared callback whose behaviour for {@link #apply(Object)} and {@link #attachCompleter} is chosen by {@link #kind}.
 */
public final class TaskDispatcher implements completer.Resolver, guard.CriticalSection, persistence.DbFunction,
        tasks.OutcomeListener, reactive.CompletionSource {
    /**
     * Chooses the branch in apply and attachCompleter; subscribe, execute, release,
     * updateTransformInfo and onDone ignore it.
     */
    public final int kind;
    /**
     * Each method casts these operands to its own types, so the constructor must receive them in
     * the order that method expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last here, unlike MultiCallback's (first, kind, second) order.
     */
    public TaskDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void subscribe(emitters.CompletionEmitter emitter) {
        runtime.Scope scope = (runtime.Scope) first;
        coroutinectx.CoroutineCtx context = (coroutinectx.CoroutineCtx) second;
        functions.SuspendBlock block = (functions.SuspendBlock) third;
        // The scope's context and the given context are merged before the dispatcher check below.
        coroutinectx.CoroutineCtx combined = Contexts.combine(scope.context(), context, true);
        dispatch.Dispatcher defaultDispatcher = runtime.DispatcherDefaults.DEFAULT;
        // Use the default dispatcher when the context has no interceptor of its own
        coroutinectx.CoroutineCtx effective = combined != defaultDispatcher
                && combined.get(contextkeys.ContextKeys.INTERCEPTOR) == null ? combined.plus(defaultDispatcher) : combined;
        // The coroutine reports its completion or failure to the emitter.
        rxbridge.CompletableCoroutine coroutine = new rxbridge.CompletableCoroutine(effective, emitter);
        rxbridge.CoroutineCancellable cancellable = new rxbridge.CoroutineCancellable(coroutine);
        // Disposing the emitter cancels the coroutine; the hook is registered before the block
        // starts, so it is in place for the whole run.
        disposables.DisposableRefs.set(emitter, new disposables.CancellableDisposable(cancellable));
        runtime.StartMode.DEFAULT.invoke(block, coroutine, coroutine);
    }

    @Override
    public final Object apply(Object input) {
        // Shared boxed zero, written as the initial next_request_ms and num_attempts.
        Integer zero = 0;
        switch (kind) {
            case 5:
                {
                    persistence.EventStore store = (persistence.EventStore) first;
                    eventmodel.EventInternal event = (eventmodel.EventInternal) second;
                    eventmodel.TransportContext transportContext = (eventmodel.TransportContext) third;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    // Store size is page_size × page_count; e.g. 4096-byte pages × 2500 pages =
                    // 10,240,000 bytes, compared against the configured limit.
                    long pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long storeSize = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    persistence.StoreConfig config = store.config;
                    Long eventId;
                    // At or above the limit the event is not written: one CACHE_FULL drop is
                    // recorded for its transport name, and -1 is returned in place of a row id.
                    if (storeSize >= config.maxStorageBytes) {
                        metrics.DropReason reason = metrics.DropReason.CACHE_FULL;
                        String transportName = event.transportName;
                        store.inTransaction(new upload.DroppedEventRecord(1L, transportName, reason));
                        eventId = -1L;
                    } else {
                        // An existing transport context row is reused; otherwise a new row is
                        // inserted and its row id is used.
                        Long existingContextId = persistence.EventStore.findContextId(database, transportContext);
                        long contextId;
                        if (existingContextId != null) {
                            contextId = existingContextId;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("backend_name", transportContext.backendName);
                            values.put("priority", Integer.valueOf(priority.PriorityMap.toValue(transportContext.priority)));
                            values.put("next_request_ms", zero);
                            byte[] extras = transportContext.extras;
                            if (extras != null) {
                                // Extras are stored as Base64 text with default flags; null extras
                                // leave the column unset.
                                values.put("extras", Base64.encodeToString(extras, 0));
                            }
                            contextId = database.insert("transport_contexts", null, values);
                        }
                        byte[] payloadBytes = event.payload.bytes;
                        int length = payloadBytes.length;
                        int maxBlobBytes = config.maxBlobBytesPerRow;
                        boolean inline;
                        // A payload exactly maxBlobBytesPerRow long still counts as inline.
                        if (length <= maxBlobBytes) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues values = new ContentValues();
                        values.put("context_id", Long.valueOf(contextId));
                        values.put("transport_name", event.transportName);
                        values.put("timestamp_ms", Long.valueOf(event.eventMillis));
                        values.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                        values.put("payload_encoding", event.payload.encoding.name);
                        values.put("code", event.code);
                        values.put("num_attempts", zero);
                        values.put("inline", Boolean.valueOf(inline));
                        // Non-inline rows store an empty blob; their bytes live only in
                        // event_payloads.
                        values.put("payload", inline ? payloadBytes : new byte[0]);
                        long insert = database.insert("events", null, values);
                        // Payloads too large for one row are split into numbered chunks
                        if (!inline) {
                            // e.g. 2500 bytes with a 1000-byte limit gives ceil(2.5) = 3 chunks:
                            // [0,1000), [1000,2000) and [2000,2500). Sequence numbers start at 1,
                            // and Math.min clips the last chunk.
                            int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobBytes);
                            for (int sequence = 1; sequence <= chunkCount; sequence++) {
                                byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobBytes,
                                        Math.min(sequence * maxBlobBytes, payloadBytes.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", Long.valueOf(insert));
                                chunkValues.put("sequence_num", Integer.valueOf(sequence));
                                chunkValues.put("bytes", chunk);
                                database.insert("event_payloads", null, chunkValues);
                            }
                        }
                        // One event_metadata row is written per metadata entry, each linked to the
                        // new event's row id.
                        for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            ContentValues metadataValues = new ContentValues();
                            metadataValues.put("event_id", Long.valueOf(insert));
                            metadataValues.put("name", (String) entry.getKey());
                            metadataValues.put("value", (String) entry.getValue());
                            database.insert("event_metadata", null, metadataValues);
                        }
                        eventId = insert;
                    }
                    // Either the new row id or -1 when the store was full.
                    return eventId;
                }
            case 6:
                {
                    persistence.EventStore store = (persistence.EventStore) first;
                    String updateSql = (String) second;
                    String selectSql = (String) third;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    // Runs the given update, reads the given query through a CursorReader, and
                    // only then deletes every event with 16 or more attempts, so the read still
                    // sees rows that the delete removes.
                    database.compileStatement(updateSql).execute();
                    persistence.EventStore.readCursor(database.rawQuery(selectSql, null), new persistence.CursorReader(store, 2));
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            case 7:
                {
                    persistence.EventStore store = (persistence.EventStore) first;
                    List list = (List) second;
                    eventmodel.TransportContext transportContext = (eventmodel.TransportContext) third;
                    Cursor cursor = (Cursor) input;
                    // Reads every row to the end; each becomes a StoredEvent in the caller's list,
                    // tagged with the given transport context and the row id from column 0.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // Column 7 decides where the payload comes from: column 5 for inline rows,
                        // otherwise this id's event_payloads chunks joined in sequence_num order.
                        boolean inline = cursor.getInt(7) != 0;
                        androidx.appcompat.widget.w_2 builder = new androidx.appcompat.widget.w_2(1);
                        builder.K = new HashMap<>();
                        builder.n(cursor.getString(1));
                        builder.I = cursor.getLong(2);
                        builder.J = cursor.getLong(3);
                        if (inline) {
                            String encoding;
                            // A null encoding column falls back to the store's default encoding.
                            builder.l(new eventmodel.EncodedPayload((encoding = cursor.getString(4)) == null
                                    ? persistence.EventStore.DEFAULT_ENCODING : new transport.PayloadEncoding(encoding),
                                    cursor.getBlob(5)));
                        } else {
                            String encoding;
                            builder.l(new eventmodel.EncodedPayload((encoding = cursor.getString(4)) == null
                                    ? persistence.EventStore.DEFAULT_ENCODING : new transport.PayloadEncoding(encoding),
                                    (byte[]) persistence.EventStore.readCursor(store.database()
                                    .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                    new String[]{String.valueOf(id)}, null, null, "sequence_num"), new mappers.BlobJoiner(10))));
                        }
                        // Column 6 is applied only when it is not null; otherwise the builder
                        // keeps its own value.
                        if (!cursor.isNull(6)) {
                            builder.G = cursor.getInt(6);
                        }
                        eventmodel.EventInternal event = builder.d();
                        list.add(new persistence.StoredEvent(id, transportContext, event));
                    }
                    return null;
                }
            default:
                {
                    persistence.EventStore store = (persistence.EventStore) first;
                    Map map = (Map) second;
                    shared.MetricsBuilder builder = (shared.MetricsBuilder) third;
                    Cursor cursor = (Cursor) input;
                    // Each row is (name, reason number, count); rows are grouped by name into
                    // lists of DroppedCount, keeping cursor order within each name.
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        int reasonNumber = cursor.getInt(1);
                        // The number is matched against each known reason in turn; e.g.
                        // CACHE_FULL's number yields CACHE_FULL. An unmatched number is logged as
                        // a warning and stays REASON_UNKNOWN.
                        metrics.DropReason reason = metrics.DropReason.REASON_UNKNOWN;
                        if (reasonNumber != reason.getNumber()) {
                            metrics.DropReason candidate = metrics.DropReason.MESSAGE_TOO_OLD;
                            if (reasonNumber != candidate.getNumber()) {
                                candidate = metrics.DropReason.CACHE_FULL;
                                if (reasonNumber != candidate.getNumber()) {
                                    candidate = metrics.DropReason.PAYLOAD_TOO_BIG;
                                    if (reasonNumber != candidate.getNumber()) {
                                        candidate = metrics.DropReason.MAX_RETRIES_REACHED;
                                        if (reasonNumber != candidate.getNumber()) {
                                            candidate = metrics.DropReason.INVALID_PAYLOD;
                                            if (reasonNumber != candidate.getNumber()) {
                                                candidate = metrics.DropReason.SERVER_ERROR;
                                                if (reasonNumber != candidate.getNumber()) {
                                                    util.Helpers.warn("SQLiteEventStore", reasonNumber,
                                                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                                                } else {
                                                    reason = candidate;
                                                }
                                            } else {
                                                reason = candidate;
                                            }
                                        } else {
                                            reason = candidate;
                                        }
                                    } else {
                                        reason = candidate;
                                    }
                                } else {
                                    reason = candidate;
                                }
                            } else {
                                reason = candidate;
                            }
                        }
                        long count = cursor.getLong(2);
                        // The first row for a name creates its list.
                        if (!map.containsKey(name)) {
                            map.put(name, new ArrayList<>());
                        }
                        ((List) map.get(name)).add(new metrics.DroppedCount(count, reason));
                    }
                    // One SourceLog per name is added to the builder, each holding a read-only
                    // view of its counts.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        shared.Holder holder = new shared.Holder(8);
                        holder.first = (String) entry.getKey();
                        holder.second = (List) entry.getValue();
                        metrics.SourceLog sourceLog = new metrics.SourceLog((String) holder.first,
                                Collections.unmodifiableList((List) holder.second));
                        ((List) builder.logSources).add(sourceLog);
                    }
                    long now = ((clock.Clock) store.clock).now();
                    // The time window comes from a WindowReader run in its own transaction, using
                    // the current clock time.
                    builder.window = (metrics.TimeWindow) store.inTransaction(new persistence.WindowReader(0, now));
                    long pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long storeSize = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    // Capacity comes from the default store config, not from this store instance's
                    // config.
                    long maxSize = persistence.StoreConfig.DEFAULT.maxStorageBytes;
                    metrics.StorageStats storageStats = new metrics.StorageStats(storeSize, maxSize);
                    builder.storage = new metrics.GlobalMetrics(storageStats);
                    builder.namespace = (String) store.namespaceSupplier.get();
                    // The returned metrics are built from the values just placed on the builder.
                    return new metrics.ClientMetrics((metrics.TimeWindow) builder.window,
                            Collections.unmodifiableList((List) builder.logSources), (metrics.GlobalMetrics) builder.storage,
                            (String) builder.namespace);
                }
        }
    }

    @Override
    public final Object execute() {
        scheduling.DefaultScheduler scheduler = (scheduling.DefaultScheduler) first;
        Object[] args = new Object[3];
        eventmodel.TransportContext transportContext = (eventmodel.TransportContext) second;
        eventmodel.EventInternal event = (eventmodel.EventInternal) third;
        // The event is written by a kind-5 dispatcher inside a store transaction. Its returned id
        // is unboxed but not used, and scheduling follows even when the id is -1 for a full store.
        persistence.EventStore store = (persistence.EventStore) scheduler.eventStore;
        args[0] = transportContext.priority;
        args[1] = event.transportName;
        args[2] = transportContext.backendName;
        String tag = util.Helpers.logTag("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", args));
        }
        ((Long) store.inTransaction(new TaskDispatcher(store, event, transportContext, 5))).longValue();
        ((upload.WorkScheduler) scheduler.workScheduler).schedule(transportContext, 1, false);
        return null;
    }

    public final void release() {
        previewui.PreviewCallbacks previewCallbacks = (previewui.PreviewCallbacks) first;
        StreamStateObserver observer = (StreamStateObserver) second;
        androidx.camera.core.impl.j_2 cameraInternal = (androidx.camera.core.impl.j_2) third;
        AtomicReference reference = ((PreviewView) previewCallbacks.view).J;
        boolean cleared;
        // Clear the active observer only while it is still the registered one
        while (true) {
            // A failed compareAndSet is retried only while the reference still holds this
            // observer; once another value is seen the loop stops without clearing.
            if (reference.compareAndSet(observer, null)) {
                cleared = true;
                break;
            }
            if (reference.get() != observer) {
                cleared = false;
                break;
            }
        }
        // Only a caller that cleared the reference sets IDLE; clear() below runs in either case.
        if (cleared) {
            observer.setState(androidx.camera.view.j_2.IDLE);
        }
        observer.clear();
        UnblockedSchedules registry = ((CameraImpl) cameraInternal).useCaseRegistry;
        // The removal happens under the map's own lock; an observer absent from the map leaves
        // nothing further to do.
        synchronized ((Map) registry.H) {
            androidx.camera.core.impl.h0_2 entry = (androidx.camera.core.impl.h0_2) ((Map) registry.H).remove(observer);
            if (entry != null) {
                // A removed entry is flagged false before its follow-up is posted to the main
                // thread with the registry and the entry.
                entry.F.set(false);
                runtime.ExecutorSource.mainThread().execute(new androidx.appcompat.widget.j_2(registry, 2, entry));
            }
            return;
        }
    }

    public final void updateTransformInfo(cameracore.TransformationInfo info) {
        previewui.PreviewCallbacks previewCallbacks = (previewui.PreviewCallbacks) first;
        androidx.camera.core.impl.j_2 cameraInternal = (androidx.camera.core.impl.j_2) second;
        cameracore.SurfaceOrder surfaceOrder = (cameracore.SurfaceOrder) third;
        logging.Logger.debug("PreviewView", "Preview transformation info updated. " + info, null);
        boolean frontCamera;
        // In CameraX, lens facing 0 is the front-facing value.
        if (((CameraImpl) cameraInternal).cameraInfo.lensFacing().intValue() == 0) {
            frontCamera = true;
        } else {
            frontCamera = false;
        }
        PreviewView view = (PreviewView) previewCallbacks.view;
        androidx.camera.view.e_2 transform = view.H;
        Size resolution = (Size) surfaceOrder.resolution;
        logging.Logger.debug("PreviewTransform", "Transformation info set: " + info + " " + resolution + " " + frontCamera, null);
        Rect cropRect = info.cropRect;
        // Devices with the stretch quirk get the crop rect narrowed horizontally
        if ((quirks.PreviewStretchQuirk) quirks.QuirkRegistry.INSTANCE.get(quirks.PreviewStretchQuirk.class) != null) {
            RectF scaledRect = new RectF(cropRect);
            Matrix matrix = new Matrix();
            // Scales the width by 0.75 around the rect's centre and keeps the height; e.g.
            // (0,0,1000,600) becomes (125,0,875,600) after rounding.
            matrix.setScale(0.75F, 1.0F, cropRect.centerX(), cropRect.centerY());
            matrix.mapRect(scaledRect);
            cropRect = new Rect();
            scaledRect.round(cropRect);
        }
        // The possibly narrowed rect and the original crop rect are stored separately, and every
        // value is assigned before view.a() is called.
        transform.b = cropRect;
        transform.c = info.cropRect;
        transform.d = info.rotationDegrees;
        transform.e = info.targetRotation;
        transform.a = resolution;
        transform.f = frontCamera;
        view.a();
    }

    @Override
    public final String attachCompleter(completer.Completer resultCompleter) throws CameraAccessException {
        switch (kind) {
            case 0:
                {
                    CaptureSessionBase session = (CaptureSessionBase) first;
                    compat.DeviceCompat device = (compat.DeviceCompat) second;
                    sessionparams.SessionSettings sessionSettings = (sessionparams.SessionSettings) third;
                    String description;
                    // Under the session lock the completer may be set only once; a second call
                    // fails the state check before anything is replaced.
                    synchronized (session.lock) {
                        util.Helpers.checkState("The openCaptureSessionCompleter can only set once!", session.openCompleter == null);
                        // The completer is stored before the device implementation is called, so
                        // it is already set while that call runs.
                        session.openCompleter = resultCompleter;
                        ((UnblockedSchedules) device.impl).g(sessionSettings);
                        description = "openCaptureSession[session=" + session + "]";
                    }
                    return description;
                }
            default:
                {
                    // This branch does not read first. The new callback is added to
                    // captureCallbacks before it is registered on the container.
                    androidx.camera.core.impl.h_2 cameraCallbacks = (androidx.camera.core.impl.h_2) second;
                    List captureCallbacks = (List) third;
                    androidx.camera.view.c_2 callback = new androidx.camera.view.c_2(resultCompleter, cameraCallbacks);
                    captureCallbacks.add(callback);
                    executors.DirectExecutor executor = runtime.ExecutorSource.direct();
                    DateFormatter container = (DateFormatter) cameraCallbacks;
                    Object lock;
                    lock = container.lock;
                    // The container's lock makes the target check and the queue-or-dispatch a
                    // single step.
                    synchronized (lock) {
                        CallbackTarget target = container.target;
                        // Queue the callback until a target is attached
                        if (target == null) {
                            if (container.pending == null) {
                                // The pending list is created on first use.
                                container.pending = new ArrayList<>();
                            }
                            container.pending.add(new Pair(callback, executor));
                        } else {
                            // With a target present, the callback is dispatched at once on the
                            // target's own executor.
                            BackgroundTask task = new BackgroundTask(target, executor, callback, 0);
                            target.executor.execute(task);
                        }
                    }
                    // Only a label; the completer is resolved through the callback.
                    return "waitForCaptureResult";
                }
        }
    }

    @Override
    public final void onDone(tasks.Outcome outcome) {
        review.ReviewPrompt prompt = (review.ReviewPrompt) first;
        shared.ReviewClient client = (shared.ReviewClient) second;
        Activity activity = (Activity) third;
        // A failed outcome does nothing: no dialog is shown, and the prompt is not marked
        // dismissed.
        if (outcome.isSuccessful()) {
            reviews.ReviewToken token = (reviews.ReviewToken) outcome.getResult();
            reviews.ReviewTokenImpl tokenImpl = (reviews.ReviewTokenImpl) token;
            tasks.OutcomeImpl flowOutcome;
            // A no-op token skips the dialog and uses an already completed outcome, so the
            // dismissal listener still runs.
            if (tokenImpl.noOp) {
                flowOutcome = util.Helpers.completedOutcome(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", tokenImpl.confirmationIntent);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                tasks.OutcomeSource source = new tasks.OutcomeSource();
                // Results come back through a relay on the client's handler into source, whose
                // outcome then drives the listener below.
                intent.putExtra("result_receiver", new ResultRelay((Handler) client.handler, source, 1));
                activity.startActivity(intent);
                flowOutcome = source.outcome;
            }
            // Kind 11 does not change behaviour here; MultiCallback.onDone marks the prompt
            // dismissed and stores the do-not-show flag once the flow finishes.
            flowOutcome.addListener(new MultiCallback(prompt, 11, activity));
        }
    }
}
