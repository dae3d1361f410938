package app.ui.message;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.camera.core.impl.b1_2;
import androidx.camera.core.impl.c1_2;
import androidx.camera.core.impl.v0_2;
import androidx.camera.core.impl.w0_2;

import api.StatusFailure;

import camera.CameraAvailabilityCallback;
import camera.CameraDeviceController;
import camera.CaptureSessionHandle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.j_2;
import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n5_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.r_2;
import com.google.android.gms.internal.measurement.s_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.t_2;
import com.revenuecat.purchases.PurchasesError;
import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilySetup1Activity;

import commands.Registry;

import executor.BackgroundExecutor;
import common.SerialExecutor;
import common.ViewHelper;

import compat.AvailabilityCallbackWrapper;
import compat.CameraAccessError;
import compat.CameraManagerState;
import compat.StateCallbackWrapper;

import config.SpecPair;

import crash.CrashHandler;

import app.data.entity.AnalyticsParam;
import eval.ConfigCallback;
import eval.OfferingsRefreshCallback;
import eval.ViewModelFactory;

import futures.FutureListener;

import geometry.EdgeInsets;

import app.gate.AppUtils;
import helpers.DebugLog;

import insets.InsetsListener;
import insets.InsetsSnapshot;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import layout.InitialPadding;

import modelcache.CacheKey;
import modelcache.CacheKeyBuilder;
import modelcache.InstanceMap;
import modelcache.ModelManager;
import modelcache.ModelManagerHolder;

import app.server.JsonResponseCallback;

import onboarding.ui.OnboardingScreenBase;

import org.json.JSONObject;

import payload.Payload;

import pending.PendingRequests;

import app.onboarding.OfferingsListener;
import app.onboarding.PurchasesManager;

import reflect.ObjectFactory;

import reports.ReportHelper;
import reports.ReportRunner;

import requests.RequestError;

import runnables.DispatchRunnable;

import script.Scope;

import sessions.SessionCheck;
import sessions.SessionEntry;
import sessions.SessionRegistry;

import settings.AppSettings;

import app.billing.ScheduleManager;

import spec.ValueSpec;

import state.FlagState;

import taskutil.TaskHelper;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.ResultTask;
import tasks.SuccessStep;
import tasks.TaskSource;

import util.StatusUtils;
import app.core.TimePickerHelper;

import vision.DetectorClient;

/**
 * The library-only roles of MultiRoleHolder (renamed internals of CameraX, Google Tag Manager's
 * script runtime, Play services, Crashlytics, Material's bottom sheet and a model cache). No app
 * code constructs them and they have no public API to point at, so they are kept here, out of the
 * build (src/library-cases is no source root). Multi-purpose holder; kind selects which of its roles an
 * instance plays.
 */
class MultiRoleHolderLibraryCases implements FutureListener, InsetsListener, SessionCheck, CompletionListener,
        SuccessStep, ObjectFactory, OfferingsListener, JsonResponseCallback {

    int kind;
    Object primary;
    Object secondary;


    /**
     * Constructor for the kind-only roles; kinds not listed below are rewritten to kind 5 with
     * both specs defaulted.
     */
    MultiRoleHolderLibraryCases(int kind) {
        this.kind = kind;
        // Kinds 17 and 19 keep both fields null.
        if (kind == 17 || kind == 19) {
            return;
        }
        switch (kind) {
            case 7:
                return;
            case 8:
                this.primary = Boolean.FALSE;
                return;
            case 9:
                // Kind 9 keeps two synchronized weak maps, so entries leave once their keys are
                // otherwise unreachable; notifyPendingResults reads them.
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 10:
                // Kind 10 builds the command table: primary maps each command name to its handler,
                // and secondary is the fallback handler for names not in the table.
                this.primary = new HashMap<>();
                this.secondary = new s_2(6);
                // A later registration overwrites an earlier one for the same command name, so
                // this order decides which handler wins on overlap.
                registerHandler(new s_2(0));
                registerHandler(new s_2(1));
                registerHandler(new s_2(2));
                registerHandler(new s_2(3));
                registerHandler(new s_2(4));
                registerHandler(new s_2(5));
                registerHandler(new s_2(7));
                return;
            case 11:
                // Kind 11 keeps two TreeMaps so applyTransforms visits transforms in ascending key
                // order.
                this.primary = new TreeMap<>();
                this.secondary = new TreeMap<>();
                return;
            default:
                // Same state as a holder built from a missing SpecPair.
                this.kind = 5;
                this.primary = ValueSpec.DEFAULT;
                this.secondary = ValueSpec.DEFAULT;
                return;
        }
    }

    MultiRoleHolderLibraryCases(Payload payload) {
        kind = 12;
        this.secondary = payload;
    }

    MultiRoleHolderLibraryCases(DetectorClient service) {
        kind = 0;
        ModelManager manager;
        // The inner lock on the same class is re-entrant, so the nested synchronized block does
        // not deadlock.
        synchronized (ModelManagerHolder.class) {
            CacheKeyBuilder builder = new CacheKeyBuilder();
            builder.name = "common";
            builder.enabled = Boolean.TRUE;
            builder.mode = 1;
            CacheKey options = builder.build();
            synchronized (ModelManagerHolder.class) {
                // The shared instance map is created lazily under the class lock, so concurrent
                // first callers see one map.
                if (ModelManagerHolder.instances == null) {
                    ModelManagerHolder.instances = new InstanceMap(0);
                }
                manager = (ModelManager) ModelManagerHolder.instances.get(options);
            }
        }
        this.primary = service;
        this.secondary = manager;
    }


    MultiRoleHolderLibraryCases(Context context, CameraManagerState state) {
        kind = 2;
        this.primary = (CameraManager) context.getSystemService("camera");
        this.secondary = state;
    }


    MultiRoleHolderLibraryCases(Object first, Object second, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    MultiRoleHolderLibraryCases(String cameraId) {
        kind = 3;
        this.primary = cameraId;
        this.secondary = new HashMap<>();
    }

    MultiRoleHolderLibraryCases(SpecPair settings) {
        kind = 5;
        // A null pair or a null half falls back to ValueSpec.DEFAULT, so neither field is ever
        // null here.
        this.primary = (settings != null && settings.first != null) ? settings.first : ValueSpec.DEFAULT;
        this.secondary = (settings != null && settings.second != null) ? settings.second : ValueSpec.DEFAULT;
    }

    MultiRoleHolderLibraryCases(Registry registry) {
        this(17);
    }

    MultiRoleHolderLibraryCases(FlagState settings) {
        kind = 8;
        // This Boolean.FALSE is overwritten on the next line; settings must be non-null or this
        // constructor throws.
        this.primary = Boolean.FALSE;
        this.primary = settings.value;
        this.secondary = settings.extra;
    }

    /**
     * Builds an EnumMap for a type such as EnumMap<Color, V>; primary must be that parameterized
     * type, and its first type argument must be a concrete Class.
     */
    @Override
    public final Object construct() {
        Type type = (Type) this.primary;
        if (!(type instanceof ParameterizedType)) {
            throw new t_2("Invalid EnumMap type: " + ((Type) this.primary).toString());
        }
        Type enumType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(enumType instanceof Class)) {
            throw new t_2("Invalid EnumMap type: " + ((Type) this.primary).toString());
        }
        return new EnumMap((Class) enumType);
    }

    /**
     * Collects the configs of use cases whose b flag is set into one attach state; primary is the
     * camera id, used only for logging.
     */
    public final v0_2 buildAttachState() {
        v0_2 attachState = new v0_2();
        ArrayList enabledUseCases = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.secondary).entrySet()) {
            c1_2 useCase = (c1_2) entry.getValue();
            if (useCase.b) {
                attachState.a(useCase.a);
                enabledUseCases.add((String) entry.getKey());
            }
        }
        DebugLog.log("UseCaseAttachState", "All use case: " + enabledUseCases
                + " for camera: " + (String) this.primary, null);
        return attachState;
    }

    /**
     * Returns TRUE when the tracked session is finished: id 0 and unknown ids count as done,
     * status 6 is never done, and otherwise the session is done when its status no longer matches
     * the one in the bundle.
     */
    @Override
    public final Object isSessionDone() {
        SessionRegistry session = (SessionRegistry) this.primary;
        Bundle args = (Bundle) this.secondary;
        int sessionId = args.getInt("session_id");
        Boolean returnValue;
        if (sessionId == 0) {
            returnValue = Boolean.TRUE;
        } else {
            HashMap sessions = session.sessions;
            Integer key = sessionId;
            if (!sessions.containsKey(key)) {
                returnValue = Boolean.TRUE;
            } else {
                SessionEntry sessionHolder = (SessionEntry) sessions.get(key);
                if (sessionHolder.state.status == 6) {
                    returnValue = Boolean.FALSE;
                } else {
                    // The status key is built from "status" plus a suffix taken from the same
                    // bundle.
                    int status = args.getInt(TimePickerHelper.concat("status", SessionRegistry.keySuffix(args)));
                    returnValue = !StatusUtils.matches(sessionHolder.state.status, status);
                }
            }
        }
        return returnValue;
    }


    /**
     * Runs when a releasing capture session finishes; it drops the session and closes the device
     * once no session close is still pending.
     */
    @Override
    public final void onSuccess(Object result) {
        CaptureSessionHandle releasing = (CaptureSessionHandle) this.primary;
        CameraDeviceController camera = (CameraDeviceController) this.secondary;
        camera.releasingSessions.remove(releasing);
        switch (camera.state) {
            case REOPENING:
                // Error code 0 means a plain reopen, so the device stays open for reuse.
                if (camera.errorCode == 0) {
                    break;
                }
                // fall through: a reopen after an error closes the device like CLOSING does
            case CLOSING:
            case RELEASING:
                if (camera.isSessionCloseComplete()) {
                    CameraDevice device = camera.cameraDevice;
                    // The device is cleared after closing, so a second completion does not close
                    // it twice.
                    if (device != null) {
                        device.close();
                        camera.cameraDevice = null;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Applies window insets to a bottom sheet: padding is the view's initial padding plus the
     * system-bar inset, with start and end swapped for RTL. For example, an initial start of 16
     * with a left inset of 24 gives a left padding of 40 in LTR.
     */
    @Override
    public final InsetsSnapshot applyWindowInsets(View view, InsetsSnapshot windowInsets) {
        ScheduleManager helper = (ScheduleManager) this.primary;
        InitialPadding initialPadding = (InitialPadding) this.secondary;
        int paddingStart = initialPadding.start;
        int paddingEnd = initialPadding.end;
        int paddingBottom = initialPadding.bottom;
        // 7 and 32 are WindowInsetsCompat type masks; 7 covers the status bar, navigation bars and
        // caption bar, and 32 is mandatory system gestures.
        EdgeInsets systemBarInsets = windowInsets.getInsets(7);
        EdgeInsets mandatoryGestureInsets = windowInsets.getInsets(32);
        ((BottomSheetBehavior) helper.target).w = systemBarInsets.top;
        boolean isRtl = ViewHelper.isRtl(view);
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        BottomSheetBehavior behavior = (BottomSheetBehavior) helper.target;
        if (behavior.o) {
            behavior.v = windowInsets.getSystemWindowInsetBottom();
            bottomPadding = ((BottomSheetBehavior) helper.target).v + paddingBottom;
        }
        behavior = (BottomSheetBehavior) helper.target;
        int insetLeft = systemBarInsets.left;
        if (behavior.p) {
            leftPadding = (isRtl ? paddingEnd : paddingStart) + insetLeft;
        }
        int insetRight = systemBarInsets.right;
        if (behavior.q) {
            rightPadding = (!isRtl ? paddingEnd : paddingStart) + insetRight;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        behavior = (BottomSheetBehavior) helper.target;
        boolean viewMarginChanged = false;
        if (behavior.s && params.leftMargin != insetLeft) {
            params.leftMargin = insetLeft;
            viewMarginChanged = true;
        }
        if (behavior.t && params.rightMargin != insetRight) {
            params.rightMargin = insetRight;
            viewMarginChanged = true;
        }
        if (behavior.u && params.topMargin != systemBarInsets.top) {
            params.topMargin = systemBarInsets.top;
            viewMarginChanged = true;
        }
        // setLayoutParams triggers a new layout pass, so it is called only when a margin actually
        // changed.
        if (viewMarginChanged) {
            view.setLayoutParams(params);
        }
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        boolean handleGestures = helper.flag;
        if (handleGestures) {
            ((BottomSheetBehavior) helper.target).m = mandatoryGestureInsets.bottom;
        }
        behavior = (BottomSheetBehavior) helper.target;
        // The behavior recomputes its peek height only when a bottom inset or gesture inset was
        // applied.
        if (behavior.o || handleGestures) {
            behavior.J();
        }
        return windowInsets;
    }


    public CameraCharacteristics getCameraCharacteristics2(String cameraId) throws CameraAccessError {
        try {
            return ((CameraManager) this.primary).getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw CameraAccessError.from(e);
        }
    }

    /**
     * Filter mode 0 takes use cases with b set; any other mode also needs c.
     */
    public final ArrayList collectEnabledUseCases(b1_2 filter) {
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.secondary).entrySet()) {
            c1_2 useCase = (c1_2) entry.getValue();
            boolean include;
            switch (filter.F) {
                case 0:
                    include = useCase.b;
                    break;
                default:
                    include = useCase.c && useCase.b;
                    break;
            }
            if (include) {
                list.add(((c1_2) entry.getValue()).a);
            }
        }
        return list;
    }

    public void openCamera2(String cameraId, SerialExecutor executor, CameraDevice.StateCallback callback)
            throws CameraAccessError {
        // getClass() is an implicit null check that fails fast before the wrapper is built.
        executor.getClass();
        callback.getClass();
        StateCallbackWrapper wrapper = new StateCallbackWrapper(executor, callback);
        CameraManagerState cameraManagerCompat = (CameraManagerState) this.secondary;
        try {
            ((CameraManager) this.primary).openCamera(cameraId, wrapper, cameraManagerCompat.handler);
        } catch (CameraAccessException e) {
            throw new CameraAccessError(e);
        }
    }

    /**
     * One wrapper per callback is reused through callbackMap, so registering the same callback
     * twice does not create a second wrapper.
     */
    public void registerAvailabilityCallback2(SerialExecutor executor, CameraAvailabilityCallback callback) {
        CameraManagerState cameraManagerCompat = (CameraManagerState) this.secondary;
        AvailabilityCallbackWrapper wrapper;
        synchronized (cameraManagerCompat.callbackMap) {
            wrapper = (AvailabilityCallbackWrapper) cameraManagerCompat.callbackMap.get(callback);
            if (wrapper == null) {
                wrapper = new AvailabilityCallbackWrapper(executor, callback);
                cameraManagerCompat.callbackMap.put(callback, wrapper);
            }
        }
        ((CameraManager) this.primary).registerAvailabilityCallback(wrapper, cameraManagerCompat.handler);
    }

    /**
     * With settings present, legacy and new reports are sent together and the task finishes when
     * both do; null settings give an already-completed task.
     */
    @Override
    public final ResultTask then(Object result) {
        ResultTask reportTask;
        AppSettings appSettings = (AppSettings) result;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            reportTask = TaskHelper.completed(null);
        } else {
            PendingTask legacyReports = ReportHelper.sendPending(((ReportRunner) this.secondary).controller);
            PendingTask newReports = ((ReportRunner) this.secondary).controller.reportManager
                    .sendReports((Executor) this.primary);
            reportTask = TaskHelper.allOf((List) Arrays.asList(new PendingTask[]{legacyReports, newReports}));
        }
        return reportTask;
    }

    /**
     * Clears c; the entry is removed only when b is also false, so an attached use case stays
     * tracked.
     */
    public final void disableUseCase(String useCaseId) {
        if (!((Map) this.secondary).containsKey(useCaseId)) {
            return;
        }
        c1_2 useCase = (c1_2) ((Map) this.secondary).get(useCaseId);
        useCase.c = false;
        if (!useCase.b) {
            ((Map) this.secondary).remove(useCaseId);
        }
    }

    @Override
    public final void onComplete(PendingTask task) {
        PendingRequests controller = (PendingRequests) this.primary;
        TaskSource source = (TaskSource) this.secondary;
        synchronized (controller.lock) {
            controller.sources.remove(source);
        }
    }

    /**
     * The wrapper is disabled under its lock before unregistering, so callbacks already queued on
     * the executor are dropped; a null callback passes null to the framework.
     */
    public void unregisterAvailabilityCallback2(CameraAvailabilityCallback callback) {
        AvailabilityCallbackWrapper wrapper;
        if (callback != null) {
            CameraManagerState cameraManagerCompat = (CameraManagerState) this.secondary;
            synchronized (cameraManagerCompat.callbackMap) {
                wrapper = (AvailabilityCallbackWrapper) cameraManagerCompat.callbackMap.remove(callback);
            }
        } else {
            wrapper = null;
        }
        if (wrapper != null) {
            synchronized (wrapper.lock) {
                wrapper.disabled = true;
            }
        }
        ((CameraManager) this.primary).unregisterAvailabilityCallback(wrapper);
    }


    /**
     * Replaces the config of a known use case but keeps its b and c flags; unknown ids are
     * ignored.
     */
    public final void updateUseCase(String useCaseId, w0_2 updateInfo) {
        if (!((Map) this.secondary).containsKey(useCaseId)) {
            return;
        }
        c1_2 updateUseCase = new c1_2(updateInfo);
        c1_2 currentUseCase = (c1_2) ((Map) this.secondary).get(useCaseId);
        updateUseCase.b = currentUseCase.b;
        updateUseCase.c = currentUseCase.c;
        ((Map) this.secondary).put(useCaseId, updateUseCase);
    }

    /**
     * Both maps are copied under their own locks, so callbacks run without holding them. When
     * success is false, only entries marked TRUE are notified.
     */
    public final void notifyPendingResults(boolean success, Status status) {
        HashMap pendingResults;
        synchronized ((Map) this.primary) {
            pendingResults = new HashMap<>((Map) this.primary);
        }
        HashMap pendingListeners;
        synchronized ((Map) this.secondary) {
            pendingListeners = new HashMap<>((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (!success && !(Boolean) entry.getValue()) {
                continue;
            }
            ((BasePendingResult) entry.getKey()).q(status);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingListeners.entrySet()) {
            if (!success && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskSource) entry.getKey()).setError(new StatusFailure(status));
        }
    }

    /**
     * Dispatches one parsed statement. Non-expression values return unchanged; a name without a
     * registered handler goes to the fallback in secondary, and the handler's group b picks the
     * branch below.
     */
    public final n_2 evaluateExpression(Scope parser, n_2 statement) {
        p5_2.r(parser);
        if (!(statement instanceof o_2)) {
            return statement;
        }
        o_2 expression = (o_2) statement;
        ArrayList<n_2> arguments = expression.G;
        String functionName = expression.F;
        Map handlers = (Map) this.primary;
        s_2 function = (s_2) (handlers.containsKey(functionName) ? handlers.get(functionName) : this.secondary);
        n_2 result;
        switch (function.b) {
            case 0:
                switch (p5_2.w(functionName).ordinal()) {
                    case 4: {
                        // The left operand is read before the right, but the result is right &
                        // left; the order only changes evaluation side effects.
                        int left = p5_2.h(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_AND, 2, arguments, 0)).a());
                        return new g_2((double) (p5_2.h(parser.evaluate(arguments.get(1)).a()) & left));
                    }
                    case 5:
                        return new g_2((double) (p5_2.h(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_LEFT_SHIFT, 2, arguments, 0)).a())
                                << (int) (p5_2.t(parser.evaluate(arguments.get(1)).a()) & 0x1fL)));
                    case 6:
                        return new g_2((double) ~p5_2.h(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_NOT, 1, arguments, 0)).a()));
                    case 7: {
                        int left = p5_2.h(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_OR, 2, arguments, 0)).a());
                        return new g_2((double) (p5_2.h(parser.evaluate(arguments.get(1)).a()) | left));
                    }
                    case 8:
                        return new g_2((double) (p5_2.h(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_RIGHT_SHIFT, 2, arguments, 0)).a())
                                >> (int) (p5_2.t(parser.evaluate(arguments.get(1)).a()) & 0x1fL)));
                    case 9:
                        return new g_2((double) (p5_2.t(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, arguments, 0)).a())
                                >>> (int) (p5_2.t(parser.evaluate(arguments.get(1)).a()) & 0x1fL)));
                    case 10: {
                        int left = p5_2.h(parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.BITWISE_XOR, 2, arguments, 0)).a());
                        return new g_2((double) (p5_2.h(parser.evaluate(arguments.get(1)).a()) ^ left));
                    }
                    default:
                        function.a(functionName);
                        // The handler's a call is expected to throw for an unknown name; the throw
                        // null here only ends the branch.
                        throw null;
                }
            case 1: {
                p5_2.D(p5_2.w(functionName).name(), 2, arguments);
                n_2 arg1 = parser.evaluate(arguments.get(0));
                n_2 arg2 = parser.evaluate(arguments.get(1));
                boolean val;
                switch (p5_2.w(functionName).ordinal()) {
                    case 23:
                        val = s_2.d(arg1, arg2);
                        break;
                    case 48:
                        val = !s_2.d(arg1, arg2);
                        break;
                    case 42:
                        val = s_2.e(arg1, arg2);
                        break;
                    case 43:
                        val = s_2.g(arg1, arg2);
                        break;
                    case 37:
                        val = s_2.e(arg2, arg1);
                        break;
                    case 38:
                        val = s_2.g(arg2, arg1);
                        break;
                    case 39:
                        val = p5_2.L(arg1, arg2);
                        break;
                    case 40:
                        val = !p5_2.L(arg1, arg2);
                        break;
                    default:
                        function.a(functionName);
                        throw null;
                }
                // Comparisons return the shared TRUE and FALSE constants rather than new objects.
                if (val) {
                    return n_2.x;
                }
                return n_2.y;
            }
            case 2:
                switch (p5_2.w(functionName).ordinal()) {
                    case 2: {
                        n_2 target = parser.evaluate((n_2) Registry.requireArgs(w_2.APPLY, 3, arguments, 0));
                        String applyName = parser.evaluate(arguments.get(1)).d();
                        n_2 applyArgs = parser.evaluate(arguments.get(2));
                        if (!(applyArgs instanceof d_2)) {
                            throw new IllegalArgumentException(String.format(
                                    "Function arguments for Apply are not a list found %s",
                                    applyArgs.getClass().getCanonicalName()));
                        }
                        if (applyName.isEmpty()) {
                            throw new IllegalArgumentException("Function name for apply is undefined");
                        }
                        return target.o(applyName, parser, ((d_2) applyArgs).w());
                    }
                    case 15:
                        p5_2.D(w_2.BREAK.name(), 0, arguments);
                        return n_2.u;
                    case 25:
                        return s_2.b(parser, arguments);
                    case 41: {
                        p5_2.F(w_2.IF.name(), 2, arguments);
                        n_2 ifCondition = parser.evaluate(arguments.get(0));
                        n_2 ifBody = parser.evaluate(arguments.get(1));
                        n_2 elseBody = null;
                        // The else body is optional; a missing one yields n_2.s when the condition
                        // is false.
                        if (arguments.size() > 2) {
                            elseBody = parser.evaluate(arguments.get(2));
                        }
                        if (ifCondition.r()) {
                            result = parser.executeBlock((d_2) ifBody);
                        } else if (elseBody != null) {
                            result = parser.executeBlock((d_2) elseBody);
                        } else {
                            result = n_2.s;
                        }
                        // Only a control value such as return or break is passed on; an ordinary
                        // block result is dropped.
                        if (result instanceof f_2) {
                            return result;
                        }
                        return n_2.s;
                    }
                    case 54:
                        return new d_2(arguments);
                    case 57:
                        if (arguments.isEmpty()) {
                            return n_2.w;
                        }
                        return new f_2("return",
                                parser.evaluate((n_2) Registry.requireArgs(w_2.RETURN, 1, arguments, 0)));
                    case 13:
                    case 19: {
                        if (arguments.isEmpty()) {
                            return n_2.s;
                        }
                        n_2 block = parser.evaluate(arguments.get(0));
                        if (block instanceof d_2) {
                            return parser.executeBlock((d_2) block);
                        }
                        return n_2.s;
                    }
                    case 20: {
                        p5_2.F(w_2.DEFINE_FUNCTION.name(), 2, arguments);
                        m_2 supFunction = s_2.b(parser, arguments);
                        String definedName = supFunction.F;
                        // An anonymous function is stored under the empty name.
                        if (definedName == null) {
                            parser.assign("", supFunction);
                        } else {
                            parser.assign(definedName, supFunction);
                        }
                        return supFunction;
                    }
                    case 60: {
                        n_2 comparison = parser.evaluate((n_2) Registry.requireArgs(w_2.SWITCH, 3, arguments, 0));
                        n_2 cases = parser.evaluate(arguments.get(1));
                        n_2 caseStatements = parser.evaluate(arguments.get(2));
                        if (!(cases instanceof d_2)) {
                            throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
                        }
                        if (!(caseStatements instanceof d_2)) {
                            throw new IllegalArgumentException(
                                    "Malformed SWITCH statement, case statements are not a list");
                        }
                        d_2 castedCases = (d_2) cases;
                        d_2 castedStatements = (d_2) caseStatements;
                        boolean match = false;
                        for (int i = 0; i < castedCases.s(); i++) {
                            // Once a case matches, the following case bodies run as well until a
                            // control value is returned, giving fall-through.
                            if (match || comparison.equals(parser.evaluate(castedCases.t(i)))) {
                                result = parser.evaluate(castedStatements.t(i));
                                if (result instanceof f_2) {
                                    // A break ends the switch and is turned into n_2.s, so it does
                                    // not escape to an enclosing loop.
                                    if (((f_2) result).G.equals("break")) {
                                        result = n_2.s;
                                    }
                                    return result;
                                }
                                match = true;
                            }
                        }
                        // An extra trailing statement is the default body; only return or continue
                        // from it propagate.
                        if (castedCases.s() + 1 == castedStatements.s()) {
                            result = parser.evaluate(castedStatements.t(castedCases.s()));
                            if (result instanceof f_2) {
                                String actionType = ((f_2) result).G;
                                if (actionType.equals("return") || actionType.equals("continue")) {
                                    return result;
                                }
                            }
                        }
                        return n_2.s;
                    }
                    case 61:
                        if (parser.evaluate((n_2) Registry.requireArgs(w_2.TERNARY, 3, arguments, 0)).r()) {
                            return parser.evaluate(arguments.get(1));
                        }
                        return parser.evaluate(arguments.get(2));
                    case 11:
                        return parser.createChild().executeBlock(new d_2(arguments));
                    case 12:
                        p5_2.D(w_2.BREAK.name(), 0, arguments);
                        return n_2.v;
                    default:
                        function.a(functionName);
                        throw null;
                }
            case 3:
                switch (p5_2.w(functionName).ordinal()) {
                    case 1:
                        result = parser.evaluate((n_2) Registry.requireArgs(w_2.AND, 2, arguments, 0));
                        if (!result.r()) {
                            return result;
                        }
                        return parser.evaluate(arguments.get(1));
                    case 47:
                        return new e_2(!parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.NOT, 1, arguments, 0)).r());
                    case 50:
                        result = parser.evaluate((n_2) Registry.requireArgs(w_2.OR, 2, arguments, 0));
                        if (result.r()) {
                            return result;
                        }
                        return parser.evaluate(arguments.get(1));
                    default:
                        function.a(functionName);
                        throw null;
                }
            case 4:
                switch (p5_2.w(functionName).ordinal()) {
                    case 26: {
                        if (!(Registry.requireArgs(w_2.FOR_IN, 3, arguments, 0) instanceof q_2)) {
                            throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
                        }
                        String varName = arguments.get(0).d();
                        n_2 object = parser.evaluate(arguments.get(1));
                        n_2 body = parser.evaluate(arguments.get(2));
                        return s_2.c(new AnalyticsParam(parser, varName), object.h(), body);
                    }
                    case 27: {
                        if (!(Registry.requireArgs(w_2.FOR_IN_CONST, 3, arguments, 0) instanceof q_2)) {
                            throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
                        }
                        String varName = arguments.get(0).d();
                        n_2 object = parser.evaluate(arguments.get(1));
                        n_2 body = parser.evaluate(arguments.get(2));
                        return s_2.c(new OfferingsRefreshCallback(parser, 11, varName), object.h(), body);
                    }
                    case 28: {
                        if (!(Registry.requireArgs(w_2.FOR_IN_LET, 3, arguments, 0) instanceof q_2)) {
                            throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
                        }
                        String varName = arguments.get(0).d();
                        n_2 object = parser.evaluate(arguments.get(1));
                        n_2 body = parser.evaluate(arguments.get(2));
                        return s_2.c(new ConfigCallback(parser, varName, 11), object.h(), body);
                    }
                    case 29: {
                        n_2 forLetInitSec = parser.evaluate((n_2) Registry.requireArgs(w_2.FOR_LET, 4, arguments, 0));
                        if (!(forLetInitSec instanceof d_2)) {
                            throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");
                        }
                        d_2 forInitLet = (d_2) forLetInitSec;
                        n_2 letCompare = arguments.get(1);
                        n_2 letInc = arguments.get(2);
                        n_2 letStatement = parser.evaluate(arguments.get(3));
                        Scope letLoopContext = parser.createChild();
                        // The loop variables are copied into a child scope, so each iteration
                        // works on its own copy.
                        for (int i = 0; i < forInitLet.s(); i++) {
                            String indexName = forInitLet.t(i).d();
                            letLoopContext.assign(indexName, parser.get(indexName));
                        }
                        while (parser.evaluate(letCompare).r()) {
                            n_2 forLoopStatement = parser.executeBlock((d_2) letStatement);
                            if (forLoopStatement instanceof f_2) {
                                f_2 forStatement = (f_2) forLoopStatement;
                                if ("break".equals(forStatement.G)) {
                                    return n_2.s;
                                }
                                if ("return".equals(forStatement.G)) {
                                    return forStatement;
                                }
                            }
                            // Each iteration gets a new child scope seeded from the last one
                            // before the increment runs, so closures made in the body keep their
                            // own iteration's values.
                            Scope nextLoopContext = parser.createChild();
                            for (int i = 0; i < forInitLet.s(); i++) {
                                String indexName = forInitLet.t(i).d();
                                nextLoopContext.assign(indexName, letLoopContext.get(indexName));
                            }
                            nextLoopContext.evaluate(letInc);
                            letLoopContext = nextLoopContext;
                        }
                        return n_2.s;
                    }
                    case 30: {
                        if (!(Registry.requireArgs(w_2.FOR_OF, 3, arguments, 0) instanceof q_2)) {
                            throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
                        }
                        String varName = arguments.get(0).d();
                        n_2 object = parser.evaluate(arguments.get(1));
                        n_2 body = parser.evaluate(arguments.get(2));
                        return s_2.f(new AnalyticsParam(parser, varName), object, body);
                    }
                    case 31: {
                        if (!(Registry.requireArgs(w_2.FOR_OF_CONST, 3, arguments, 0) instanceof q_2)) {
                            throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
                        }
                        String varName = arguments.get(0).d();
                        n_2 object = parser.evaluate(arguments.get(1));
                        n_2 body = parser.evaluate(arguments.get(2));
                        return s_2.f(new OfferingsRefreshCallback(parser, 11, varName), object, body);
                    }
                    case 32: {
                        if (!(Registry.requireArgs(w_2.FOR_OF_LET, 3, arguments, 0) instanceof q_2)) {
                            throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
                        }
                        String varName = arguments.get(0).d();
                        n_2 object = parser.evaluate(arguments.get(1));
                        n_2 body = parser.evaluate(arguments.get(2));
                        return s_2.f(new ConfigCallback(parser, varName, 11), object, body);
                    }
                    case 65: {
                        // Argument order is condition, increment, initial condition, body; the
                        // first run is checked against the initial condition and skips the
                        // increment.
                        n_2 condition = (n_2) Registry.requireArgs(w_2.WHILE, 4, arguments, 0);
                        n_2 increment = arguments.get(1);
                        n_2 initialCondition = arguments.get(2);
                        n_2 body = parser.evaluate(arguments.get(3));
                        // The body runs once up front when the initial condition holds.
                        if (parser.evaluate(initialCondition).r()) {
                            n_2 resultWhile = parser.executeBlock((d_2) body);
                            if (resultWhile instanceof f_2) {
                                f_2 interceptedValue = (f_2) resultWhile;
                                if ("break".equals(interceptedValue.G)) {
                                    return n_2.s;
                                }
                                if ("return".equals(interceptedValue.G)) {
                                    return interceptedValue;
                                }
                            }
                        }
                        while (parser.evaluate(condition).r()) {
                            n_2 resultWhile = parser.executeBlock((d_2) body);
                            if (resultWhile instanceof f_2) {
                                f_2 interceptedValue = (f_2) resultWhile;
                                if ("break".equals(interceptedValue.G)) {
                                    return n_2.s;
                                }
                                if ("return".equals(interceptedValue.G)) {
                                    return interceptedValue;
                                }
                            }
                            parser.evaluate(increment);
                        }
                        return n_2.s;
                    }
                    default:
                        function.a(functionName);
                        throw null;
                }
            case 5:
                switch (p5_2.w(functionName).ordinal()) {
                    case 0: {
                        n_2 left = parser.evaluate((n_2) Registry.requireArgs(w_2.ADD, 2, arguments, 0));
                        n_2 right = parser.evaluate(arguments.get(1));
                        // If either side is a j_2 object or a string, the operands are joined as
                        // strings; otherwise they are added as numbers, e.g. 1 + 2 gives 3 but "1"
                        // + 2 gives "12".
                        if (!(left instanceof j_2) && !(left instanceof q_2)
                                && !(right instanceof j_2) && !(right instanceof q_2)) {
                            double leftValue = left.a();
                            return new g_2(right.a() + leftValue);
                        }
                        String leftText = String.valueOf(left.d());
                        String rightText = String.valueOf(right.d());
                        return new q_2(rightText.length() != 0 ? leftText.concat(rightText) : new String(leftText));
                    }
                    case 21:
                        return new g_2(parser.evaluate((n_2) Registry.requireArgs(w_2.DIVIDE, 2, arguments, 0)).a()
                                / parser.evaluate(arguments.get(1)).a());
                    case 59: {
                        n_2 negativeArg = parser.evaluate((n_2) Registry.requireArgs(w_2.SUBTRACT, 2, arguments, 0));
                        // The subtrahend is negated and added, so a - b is computed as a + (-b).
                        Double negatedVal = -parser.evaluate(arguments.get(1)).a();
                        Double subtrahend = negatedVal == null ? Double.valueOf(Double.NaN) : negatedVal;
                        double value = negativeArg.a();
                        return new g_2(subtrahend + value);
                    }
                    case 52:
                    case 53:
                        p5_2.D(functionName, 2, arguments);
                        // Both operands are evaluated, but the first one's value is returned.
                        result = parser.evaluate(arguments.get(0));
                        parser.evaluate(arguments.get(1));
                        return result;
                    case 55:
                    case 56:
                        p5_2.D(functionName, 1, arguments);
                        return parser.evaluate(arguments.get(0));
                    case 44:
                        return new g_2(parser.evaluate((n_2) Registry.requireArgs(w_2.MODULUS, 2, arguments, 0)).a()
                                % parser.evaluate(arguments.get(1)).a());
                    case 45:
                        return new g_2(parser.evaluate((n_2) Registry.requireArgs(w_2.MULTIPLY, 2, arguments, 0)).a()
                                * parser.evaluate(arguments.get(1)).a());
                    case 46:
                        return new g_2(-parser.evaluate((n_2) Registry.requireArgs(w_2.NEGATE, 1, arguments, 0)).a());
                    default:
                        function.a(functionName);
                        throw null;
                }
            case 6: {
                // Calling an undeclared or empty name fails before lookup.
                if (functionName == null || functionName.isEmpty() || !parser.has(functionName)) {
                    throw new IllegalArgumentException(String.format("Command not found: %s", functionName));
                }
                n_2 command = parser.get(functionName);
                if (!(command instanceof h_2)) {
                    throw new IllegalArgumentException(String.format("Function %s is not defined", functionName));
                }
                return ((h_2) command).b(parser, arguments);
            }
            default:
                switch (p5_2.w(functionName).ordinal()) {
                    case 3: {
                        n_2 assignStatement = parser.evaluate((n_2) Registry.requireArgs(w_2.ASSIGN, 2, arguments, 0));
                        if (!(assignStatement instanceof q_2)) {
                            throw new IllegalArgumentException(String.format("Expected string for assign var. got %s",
                                    assignStatement.getClass().getCanonicalName()));
                        }
                        // Assignment needs the variable to be declared already; it never creates
                        // one.
                        if (!parser.has(assignStatement.d())) {
                            throw new IllegalArgumentException(String.format(
                                    "Attempting to assign undefined value %s", assignStatement.d()));
                        }
                        n_2 assignValue = parser.evaluate(arguments.get(1));
                        parser.assign(assignStatement.d(), assignValue);
                        return assignValue;
                    }
                    case 14: {
                        p5_2.F(w_2.CONST.name(), 2, arguments);
                        // Arguments are name and value pairs, e.g. 4 arguments declare 2
                        // constants.
                        if (arguments.size() % 2 != 0) {
                            throw new IllegalArgumentException(String.format(
                                    "CONST requires an even number of arguments, found %s",
                                    Integer.valueOf(arguments.size())));
                        }
                        for (int i = 0; i < arguments.size() - 1; i += 2) {
                            n_2 currentKey = parser.evaluate(arguments.get(i));
                            if (!(currentKey instanceof q_2)) {
                                throw new IllegalArgumentException(String.format(
                                        "Expected string for const name. got %s",
                                        currentKey.getClass().getCanonicalName()));
                            }
                            String argName = currentKey.d();
                            parser.declare(argName, parser.evaluate(arguments.get(i + 1)));
                            ((Map) parser.constants).put(argName, Boolean.TRUE);
                        }
                        return n_2.s;
                    }
                    case 24: {
                        p5_2.F(w_2.EXPRESSION_LIST.name(), 1, arguments);
                        result = n_2.s;
                        for (int i = 0; i < arguments.size(); i++) {
                            result = parser.evaluate(arguments.get(i));
                            if (result instanceof f_2) {
                                // A return or break inside an expression list is rejected rather
                                // than passed on.
                                throw new IllegalStateException("ControlValue cannot be in an expression list");
                            }
                        }
                        return result;
                    }
                    case 33: {
                        n_2 varExpression = parser.evaluate((n_2) Registry.requireArgs(w_2.GET, 1, arguments, 0));
                        if (!(varExpression instanceof q_2)) {
                            throw new IllegalArgumentException(String.format("Expected string for get var. got %s",
                                    varExpression.getClass().getCanonicalName()));
                        }
                        return parser.get(varExpression.d());
                    }
                    case 49:
                        p5_2.D(w_2.NULL.name(), 0, arguments);
                        return n_2.t;
                    case 58: {
                        n_2 setProp = parser.evaluate((n_2) Registry.requireArgs(w_2.SET_PROPERTY, 3, arguments, 0));
                        n_2 setPropProperty = parser.evaluate(arguments.get(1));
                        n_2 setPropValue = parser.evaluate(arguments.get(2));
                        if (setProp == n_2.s || setProp == n_2.t) {
                            throw new IllegalStateException(String.format("Can't set property %s of %s",
                                    setPropProperty.d(), setProp.d()));
                        }
                        // A numeric property on a list sets by index; an object uses the string
                        // form of the property; other targets accept the value without storing it.
                        if (setProp instanceof d_2 && setPropProperty instanceof g_2) {
                            ((d_2) setProp).y(setPropProperty.a().intValue(), setPropValue);
                            return setPropValue;
                        }
                        if (setProp instanceof j_2) {
                            ((j_2) setProp).l(setPropProperty.d(), setPropValue);
                        }
                        return setPropValue;
                    }
                    case 17: {
                        if (arguments.isEmpty()) {
                            return new d_2();
                        }
                        d_2 arrayValue = new d_2();
                        int index = 0;
                        for (n_2 element : arguments) {
                            n_2 currentValue = parser.evaluate(element);
                            if (currentValue instanceof f_2) {
                                throw new IllegalStateException("Failed to evaluate array element");
                            }
                            arrayValue.y(index, currentValue);
                            index++;
                        }
                        return arrayValue;
                    }
                    case 18: {
                        if (arguments.isEmpty()) {
                            return new k_2();
                        }
                        if (arguments.size() % 2 != 0) {
                            throw new IllegalArgumentException(String.format(
                                    "CREATE_OBJECT requires an even number of arguments, found %s",
                                    Integer.valueOf(arguments.size())));
                        }
                        k_2 returnValue = new k_2();
                        for (int i = 0; i < arguments.size() - 1; i += 2) {
                            n_2 keyObj = parser.evaluate(arguments.get(i));
                            n_2 valueObj = parser.evaluate(arguments.get(i + 1));
                            if (keyObj instanceof f_2 || valueObj instanceof f_2) {
                                throw new IllegalStateException("Failed to evaluate map entry");
                            }
                            returnValue.l(keyObj.d(), valueObj);
                        }
                        return returnValue;
                    }
                    case 35:
                    case 36: {
                        n_2 getExpression = parser.evaluate(
                                (n_2) Registry.requireArgs(w_2.GET_PROPERTY, 2, arguments, 0));
                        n_2 propertyExpression = parser.evaluate(arguments.get(1));
                        if (getExpression instanceof d_2 && p5_2.J(propertyExpression)) {
                            return ((d_2) getExpression).t(propertyExpression.a().intValue());
                        }
                        if (getExpression instanceof j_2) {
                            return ((j_2) getExpression).j(propertyExpression.d());
                        }
                        if (getExpression instanceof q_2) {
                            if ("length".equals(propertyExpression.d())) {
                                return new g_2((double) getExpression.d().length());
                            }
                            // A string index past the end gives n_2.s rather than throwing.
                            if (p5_2.J(propertyExpression)
                                    && propertyExpression.a() < getExpression.d().length()) {
                                return new q_2(String.valueOf(
                                        getExpression.d().charAt(propertyExpression.a().intValue())));
                            }
                        }
                        return n_2.s;
                    }
                    case 62: {
                        n_2 type = parser.evaluate((n_2) Registry.requireArgs(w_2.TYPEOF, 1, arguments, 0));
                        String typeName;
                        if (type instanceof r_2) {
                            typeName = "undefined";
                        } else if (type instanceof e_2) {
                            typeName = "boolean";
                        } else if (type instanceof g_2) {
                            typeName = "number";
                        } else if (type instanceof q_2) {
                            typeName = "string";
                        } else if (type instanceof m_2) {
                            typeName = "function";
                        } else {
                            // Unevaluated expressions and control values have no typeof result.
                            if (type instanceof o_2 || type instanceof f_2) {
                                throw new IllegalArgumentException(
                                        String.format("Unsupported value type %s in typeof", type));
                            }
                            typeName = "object";
                        }
                        return new q_2(typeName);
                    }
                    case 63:
                        p5_2.D(w_2.UNDEFINED.name(), 0, arguments);
                        return n_2.s;
                    case 64:
                        p5_2.F(w_2.VAR.name(), 1, arguments);
                        for (n_2 arg : arguments) {
                            n_2 currentKey = parser.evaluate(arg);
                            if (!(currentKey instanceof q_2)) {
                                throw new IllegalArgumentException(String.format(
                                        "Expected string for var name. got %s",
                                        currentKey.getClass().getCanonicalName()));
                            }
                            parser.declare(currentKey.d(), n_2.s);
                        }
                        return n_2.s;
                    default:
                        function.a(functionName);
                        throw null;
                }
        }
    }

    /**
     * Registers the handler under the name of every command it supports.
     */
    public final void registerHandler(s_2 handler) {
        for (w_2 command : (ArrayList<w_2>) handler.a) {
            String commandName = command.zzb().toString();
            ((Map) this.primary).put(commandName, handler);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 4:
                return "Bounds{lower=" + (EdgeInsets) this.primary + " upper=" + (EdgeInsets) this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Runs each transform on a shared wrapper of the event. A result of 2, or any non-number,
     * restores the event snapshot taken before that transform; the second map's transforms run
     * only for their side effects.
     */
    public final void applyTransforms(Scope parser, ViewModelFactory serializer) {
        n5_2 nativeList = new n5_2(serializer);
        for (Integer nextKey : (Set<Integer>) ((TreeMap) this.primary).keySet()) {
            b_2 originalTransformationFactory = ((b_2) serializer.event).clone();
            n_2 transformResult = ((m_2) ((TreeMap) this.primary).get(nextKey))
                    .b(parser, Collections.singletonList(nativeList));
            int transformedIndex;
            if (transformResult instanceof g_2) {
                transformedIndex = p5_2.h(transformResult.a());
            } else {
                transformedIndex = -1;
            }
            if (transformedIndex != 2 && transformedIndex != -1) {
                continue;
            }
            serializer.event = originalTransformationFactory;
        }
        for (Integer oldTransformKey : (Set<Integer>) ((TreeMap) this.secondary).keySet()) {
            n_2 oldTransformResult = ((m_2) ((TreeMap) this.secondary).get(oldTransformKey))
                    .b(parser, Collections.singletonList(nativeList));
            if (oldTransformResult instanceof g_2) {
                p5_2.h(oldTransformResult.a());
            }
        }
    }
}
