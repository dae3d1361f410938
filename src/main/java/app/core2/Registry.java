package app.core2;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.measurement.i3_2;
import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.RedeemPremiumCodeActivity;

import annotations.AnnotationSet;
import app.glue.AppActivity;
import app.ChainStep;
import app.RequestOptionsBuilder;
import async.PendingTask;
import async.PendingTaskImpl;
import cameraapi.InactiveCameraException;
import cameracompat.CharacteristicsWrapper;
import collection.CompactMap;
import collection.CompactSparseArray;
import collection.SimpleMap;
import common.ZoomControl;
import concurrent.FutureCompleter;
import app.config.PremiumFromCodeConfig;
import app.core.ApiClient;
import app.core.AppInfoMapper;
import app.core.EmptyBytes;
import core.ParsedKey;
import crash.StackTraceTrimmer;
import dispatch.HandlerCallback;
import inject.InstanceProvider;
import keyproto.KeyPrefixType;
import keyproto.KeyStatus;
import keyproto.KeysetKey;
import network.RequestError;
import pool.ObjectPool;
import primitive.FullPrimitive;
import primitiveset.PrefixKey;
import primitiveset.PrimitiveEntry;
import scheduling.Scheduler;
import scheduling.SchedulerConfig;
import app.ui.message.MultiRoleHolder;
import serialization.KeyParser;
import serialization.KeyParserRegistry;
import serialization.KeySerialization;
import serialization.KeySerializer;
import serialization.Parser;
import serialization.ParserIndex;
import serialization.SerializationMaps;
import serialization.Serializer;
import serialization.SerializerIndex;
import app.server.JsonResponseCallback;
import storage.EventStore;
import supply.InstanceSupplier;
import tasks.TaskUtils;
import timing.TimeSource;
import app.gate.AppUtils;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;

/**
 * The four untyped slots mean different things depending on which constructor built the instance,
 * and each method casts them to what its own constructor stored. Calling a method on an instance
 * built for another role fails with a ClassCastException or NullPointerException.
 */
public final class Registry implements ZoomControl, InstanceSupplier, JsonResponseCallback {

    public static Registry instance;
    public static Registry fallbackInstance;

    public Object source;
    public Object map;
    public Object primary;
    public Object entries;

    // The mode selects which of the shared roles this instance is set up for.
    public Registry(int mode) {
        switch (mode) {
            case 2:
                this.source = new ObjectPool(10, 1);
                this.map = new SimpleMap();
                this.primary = new ArrayList();
                this.entries = new HashSet();
                return;
            case 3:
                this.source = new CompactMap();
                this.map = new SparseArray();
                this.primary = new CompactSparseArray();
                this.entries = new CompactMap();
                return;
            case 6:
                this.source = new Object();
                this.map = new Handler(Looper.getMainLooper(), new HandlerCallback(this, 2));
                return;
            case 8:
                this.source = new HashMap();
                this.map = new HashMap();
                this.primary = new HashMap();
                this.entries = new HashMap();
                return;
            default:
                this.source = null;
                this.map = null;
                this.primary = null;
                this.entries = new ArrayDeque();
                return;
        }
    }

    public Registry(Class cls) {
        this.map = new ConcurrentHashMap();
        this.source = cls;
        this.entries = AnnotationSet.EMPTY;
    }

    public Registry(Object source, Object map, Object primary, Object entries) {
        this.source = source;
        this.map = map;
        this.primary = primary;
        this.entries = entries;
    }

    /**
     * Mirrors the throwable's cause chain. Entries holds the wrapped cause, or null at the end of
     * the chain.
     */
    public Registry(Throwable th, StackTraceTrimmer trimmer) {
        this.source = th.getLocalizedMessage();
        this.map = th.getClass().getName();
        this.primary = trimmer.trim(th.getStackTrace());
        Throwable cause = th.getCause();
        this.entries = cause != null ? new Registry(cause, trimmer) : null;
    }

    /**
     * The tail starts as an already completed task, so the first submission chains onto it at
     * once. The primary slot serves only as a lock.
     */
    public Registry(Executor executor) {
        this.map = TaskUtils.completed(null);
        this.primary = new Object();
        this.entries = new ThreadLocal<>();
        this.source = executor;
        executor.execute(new androidx.activity.h_2(this, 22));
    }

    public Registry(Registry parent, MultiRoleHolder evaluator) {
        this.primary = new HashMap();
        this.entries = new HashMap();
        this.source = parent;
        this.map = evaluator;
    }

    public Registry(CharacteristicsWrapper characteristics) {
        this.map = null;
        this.entries = null;
        this.source = characteristics;
    }

    /**
     * Each map is copied, so later registrations never change the given SerializationMaps.
     * Serializers go in source, parsers in map, key serializers in primary and key parsers in
     * entries.
     */
    public Registry(SerializationMaps maps) {
        this.source = new HashMap(maps.serializers);
        this.map = new HashMap(maps.parsers);
        this.primary = new HashMap(maps.keySerializers);
        this.entries = new HashMap(maps.keyParsers);
    }

    /**
     * Created lazily with mode 0, which takes the default branch, so only entries is set.
     */
    public static synchronized Registry getInstance() {
        Registry registry;
        synchronized (Registry.class) {
            if (instance == null) {
                instance = new Registry(0);
            }
            registry = instance;
        }
        return registry;
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        // The pending future completes only when a result's crop region equals the requested one.
        // Both slots are then cleared so later results cannot complete it again. A result without
        // a request never matches.
        if (((FutureCompleter) this.primary) != null) {
            CaptureRequest request = totalCaptureResult.getRequest();
            Rect rect = request == null ? null : (Rect) request.get(CaptureRequest.SCALER_CROP_REGION);
            Object object = this.entries;
            if (((Rect) object) != null && ((Rect) object).equals(rect)) {
                ((FutureCompleter) this.primary).complete(null);
                this.primary = null;
                this.entries = null;
            }
        }
    }

    @Override
    public final float getMaxZoom() {
        // The result falls back to 1.0 when the characteristic is absent, and reported values
        // below 1.0 are raised to 1.0. For example, 0.5 gives 1.0 and 4.0 stays 4.0.
        Float maxZoom = (Float) ((CharacteristicsWrapper) this.source).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) {
            return 1.0f;
        }
        return Math.max(maxZoom.floatValue(), 1.0f);
    }

    @Override
    public final void onResponse(org.json.JSONObject jSONObject) {
        RelativeLayout relativeLayout = (RelativeLayout) this.source;
        // The progress view is hidden before parsing, so it goes away on both the success and the
        // parse-failure path.
        ApiClient.hideProgress((ProgressBar) this.map, relativeLayout);
        String str = jSONObject.toString();
        Objects.requireNonNull(str);
        Log.d("PremiumCodeActivationServer", str);
        try {
            // free_days comes as a string, so "30" grants 30 days. If the field is missing or not
            // a number, the catch shows an error toast and no days are recorded or added.
            int parseInt = Integer.parseInt(jSONObject.getString("free_days"));
            String str2 = ((AppActivity) this.primary).getString(R.string.you_now_have) + " " + parseInt + " " + ((AppActivity) this.primary).getString(R.string.days_extra_premium);
            AppUtils.showToast(1, (AppActivity) this.primary, str2);
            AppInfoMapper.recordFreeDays((AppActivity) this.primary, parseInt);
            PremiumFromCodeConfig.getInstance((AppActivity) this.primary).addPremiumDays((AppActivity) this.primary, parseInt);
            Object obj = this.entries;
            // With no callback holder there is no navigation; the days are still granted.
            if (((androidx.camera.core.impl.k_2) obj) != null) {
                RedeemPremiumCodeActivity redeemPremiumCodeActivity = (RedeemPremiumCodeActivity) ((androidx.camera.core.impl.k_2) obj).G;
                // During onboarding the code is marked as asked instead of leaving the screen.
                if (redeemPremiumCodeActivity.isOnboarding) {
                    redeemPremiumCodeActivity.markPremiumCodeAsked();
                } else {
                    redeemPremiumCodeActivity.onBackPressed();
                }
            }
        } catch (org.json.JSONException | NumberFormatException e) {
            AppUtils.showToast(1, (AppActivity) this.primary, ((AppActivity) this.primary).getString(R.string.toast_error_please_contact_support) + " " + e.getLocalizedMessage());
        }
    }

    @Override
    public final float getMinZoom() {
        return 1.0f;
    }

    @Override
    public final void abort() {
        // A pending future is failed rather than dropped, so anyone waiting on it gets
        // InactiveCameraException. It is cleared so it is never failed twice.
        this.entries = null;
        this.map = null;
        Object obj = this.primary;
        if (((FutureCompleter) obj) != null) {
            ((FutureCompleter) obj).fail(new InactiveCameraException("Camera is not active."));
            this.primary = null;
        }
    }

    @Override
    public final void applyCropRegion(RequestOptionsBuilder builder) {
        // No option is set while no crop rect is held, so the builder keeps whatever it already
        // has.
        Rect rect = (Rect) this.map;
        if (rect != null) {
            builder.setOption(CaptureRequest.SCALER_CROP_REGION, rect);
        }
    }

    @Override
    public final void onError2(RequestError error) {
        ApiClient.hideProgress((ProgressBar) this.map, (RelativeLayout) this.source);
    }

    /**
     * Every call resolves all four providers and builds a new Scheduler.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((InstanceProvider) this.source).get();
        EventStore eventStore = (EventStore) ((InstanceProvider) this.map).get();
        SchedulerConfig config = (SchedulerConfig) ((InstanceProvider) this.primary).get();
        // Resolved but not passed to the scheduler.
        TimeSource timeSource = (TimeSource) ((InstanceProvider) this.entries).get();
        return new Scheduler(context, eventStore, config);
    }

    /**
     * Adding stops once the map is null, which marks the set as built. At least one of the two
     * primitive forms must be given, and only ENABLED keys are accepted.
     */
    public final void addPrimitive(FullPrimitive fullPrimitive, Object obj, KeysetKey key, boolean isPrimary) throws GeneralSecurityException {
        if (((ConcurrentMap) this.map) == null) {
            throw new IllegalStateException("addPrimitive cannot be called after build");
        }
        if (fullPrimitive == null && obj == null) {
            throw new GeneralSecurityException("at least one of the `fullPrimitive` or `primitive` must be set");
        }
        if (key.getStatus() != KeyStatus.ENABLED) {
            throw new GeneralSecurityException("only ENABLED key is allowed");
        }
        ConcurrentMap concurrentMap = (ConcurrentMap) this.map;
        Integer keyId = key.getKeyId();
        // RAW keys carry no id requirement when parsed, while every other prefix type is tied to
        // its key id.
        Integer idRequirement = key.getPrefixType() == KeyPrefixType.RAW ? null : keyId;
        ParsedKey parsedKey = KeyParserRegistry.INSTANCE.parse(KeySerialization.of(key.getKeyData().getTypeUrl(), key.getKeyData().getValue(), key.getKeyData().getMaterialType(), key.getPrefixType(), idRequirement));
        byte[] array;
        switch (key.getPrefixType()) {
            case LEGACY:
            case CRUNCHY:
                // The prefix is five bytes: a tag byte, then the key id in big-endian order. Key
                // id 0x01020304 gives 00 01 02 03 04 here and 01 01 02 03 04 for TINK.
                array = ByteBuffer.allocate(5).put((byte) 0).putInt(keyId.intValue()).array();
                break;
            case TINK:
                array = ByteBuffer.allocate(5).put((byte) 1).putInt(keyId.intValue()).array();
                break;
            case RAW:
                array = EmptyBytes.EMPTY_BYTES;
                break;
            default:
                throw new GeneralSecurityException("unknown output prefix type");
        }
        PrimitiveEntry entry = new PrimitiveEntry(fullPrimitive, obj, array, key.getStatus(), key.getPrefixType(), key.getKeyId(), key.getKeyData().getTypeUrl(), parsedKey);
        ArrayList arrayList = new ArrayList();
        arrayList.add(entry);
        byte[] identifier = entry.getIdentifier();
        PrefixKey prefixKey = new PrefixKey(identifier);
        // Lists are never changed in place; a key whose identifier is already present replaces the
        // old list with a new one that has the entry appended. Insertion order is kept within each
        // identifier.
        List list = (List) concurrentMap.put(prefixKey, Collections.unmodifiableList(arrayList));
        if (list != null) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.addAll(list);
            arrayList2.add(entry);
            concurrentMap.put(prefixKey, Collections.unmodifiableList(arrayList2));
        }
        // Only one primary is allowed. When this throws, the entry has already been stored in the
        // map.
        if (isPrimary) {
            if (((PrimitiveEntry) this.primary) != null) {
                throw new IllegalStateException("you cannot set two primary primitives");
            }
            this.primary = entry;
        }
    }

    /**
     * Depth-first topological sort. A node's dependencies from the map are appended before the
     * node itself, so A->[B] and B->[C] give C, B, A. The set holds only the current path, so
     * meeting a node already on it means a cycle.
     */
    public final void dfsSort(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList arrayList2 = (ArrayList) ((SimpleMap) this.map).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                dfsSort(arrayList2.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * The check runs once and is cached in primary, so later grant changes are not seen. A missing
     * permission is logged at DEBUG level on every call.
     */
    public final boolean hasNetworkStatePermission(Context context) {
        if (((Boolean) this.primary) == null) {
            this.primary = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!((Boolean) this.primary).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.primary).booleanValue();
    }

    /**
     * The result is cached in map the same way the network-state check is cached in primary.
     */
    public final boolean hasWakeLockPermission(Context context) {
        if (((Boolean) this.map) == null) {
            this.map = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!((Boolean) this.map).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.map).booleanValue();
    }

    /**
     * A repeat registration under the same index is accepted only if both objects are equal in
     * each direction. Otherwise the first one stays and this throws. The same rule applies to the
     * three methods below.
     */
    public final void registerParser(Parser parser) throws GeneralSecurityException {
        ParserIndex index = new ParserIndex(parser.objectIdentifier, parser.serializationClass);
        if (((Map) this.map).containsKey(index)) {
            Parser existing = (Parser) ((Map) this.map).get(index);
            if (!existing.equals(parser) || !parser.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + index);
            }
        } else {
            ((Map) this.map).put(index, parser);
        }
    }

    public final void registerSerializer(Serializer serializer) throws GeneralSecurityException {
        SerializerIndex index = new SerializerIndex(serializer.objectClass, serializer.serializationClass);
        if (((Map) this.source).containsKey(index)) {
            Serializer existing = (Serializer) ((Map) this.source).get(index);
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + index);
            }
        } else {
            ((Map) this.source).put(index, serializer);
        }
    }

    public final void registerKeyParser(KeyParser parser) throws GeneralSecurityException {
        ParserIndex index = new ParserIndex(parser.objectIdentifier, parser.serializationClass);
        if (((Map) this.entries).containsKey(index)) {
            KeyParser existing = (KeyParser) ((Map) this.entries).get(index);
            if (!existing.equals(parser) || !parser.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + index);
            }
        } else {
            ((Map) this.entries).put(index, parser);
        }
    }

    public final void registerKeySerializer(KeySerializer serializer) throws GeneralSecurityException {
        SerializerIndex index = new SerializerIndex(serializer.objectClass, serializer.serializationClass);
        if (((Map) this.primary).containsKey(index)) {
            KeySerializer existing = (KeySerializer) ((Map) this.primary).get(index);
            if (!existing.equals(serializer) || !serializer.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + index);
            }
        } else {
            ((Map) this.primary).put(index, serializer);
        }
    }

    /**
     * Holding the lock on primary makes reading and replacing the tail one step, so callables run
     * in submission order. The tail becomes a follow-up of the new task, so the next submission
     * chains after it.
     */
    public final PendingTaskImpl submitTask(Callable callable) {
        PendingTaskImpl task;
        synchronized (this.primary) {
            task = ((PendingTask) this.map).continueWith((Executor) this.source, new i3_2(this, callable, 18));
            this.map = task.continueWith((Executor) this.source, new ChainStep(this, 21));
        }
        return task;
    }

    /**
     * This works the same as submitTask, but it chains through continueWithTask.
     */
    public final PendingTaskImpl submitDelayedTask(Callable callable) {
        PendingTaskImpl task;
        synchronized (this.primary) {
            task = ((PendingTask) this.map).continueWithTask((Executor) this.source, new i3_2(this, callable, 18));
            this.map = task.continueWith((Executor) this.source, new ChainStep(this, 21));
        }
        return task;
    }

    /**
     * The child gets its own bindings and looks names up through this instance as its parent,
     * sharing the same evaluator.
     */
    public final Registry createChild() {
        return new Registry(this, (MultiRoleHolder) this.map);
    }

    public final com.google.android.gms.internal.measurement.n_2 evaluate(com.google.android.gms.internal.measurement.n_2 expression) {
        return ((MultiRoleHolder) this.map).evaluateExpression(this, expression);
    }

    /**
     * Statements run in the order of the indices from v(). The first result that is an f_2 stops
     * the loop and is returned; otherwise the last result is returned, and n_2.s is returned for
     * no statements.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateAll(com.google.android.gms.internal.measurement.d_2 statements) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.s;
        Iterator iterator = statements.v();
        while (iterator.hasNext()) {
            int intValue = ((Integer) iterator.next()).intValue();
            result = ((MultiRoleHolder) this.map).evaluateExpression(this, statements.t(intValue));
            if (result instanceof com.google.android.gms.internal.measurement.f_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Lookup walks up the parent chain and throws if no scope defines the name.
     */
    public final com.google.android.gms.internal.measurement.n_2 resolve(String str) {
        if (((Map) this.primary).containsKey(str)) {
            return (com.google.android.gms.internal.measurement.n_2) ((Map) this.primary).get(str);
        }
        Registry registry = (Registry) this.source;
        if (registry != null) {
            return registry.resolve(str);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", str));
    }

    /**
     * Only this scope is touched. Names listed in entries are never changed, and a null value
     * removes the local binding.
     */
    public final void setValue(String str, com.google.android.gms.internal.measurement.n_2 value) {
        if (((Map) this.entries).containsKey(str)) {
            return;
        }
        if (value == null) {
            ((Map) this.primary).remove(str);
        } else {
            ((Map) this.primary).put(str, value);
        }
    }

    /**
     * A name not bound locally but defined in an ancestor is updated in that ancestor; otherwise
     * it is bound here. Names in entries are left unchanged.
     */
    public final void assign(String str, com.google.android.gms.internal.measurement.n_2 value) {
        Registry registry;
        if (!((Map) this.primary).containsKey(str) && (registry = (Registry) this.source) != null && registry.isDefined(str)) {
            ((Registry) this.source).assign(str, value);
        } else {
            if (((Map) this.entries).containsKey(str)) {
                return;
            }
            if (value == null) {
                ((Map) this.primary).remove(str);
            } else {
                ((Map) this.primary).put(str, value);
            }
        }
    }

    public final boolean isDefined(String str) {
        if (((Map) this.primary).containsKey(str)) {
            return true;
        }
        Registry registry = (Registry) this.source;
        if (registry != null) {
            return registry.isDefined(str);
        }
        return false;
    }
}
