package app.tasks;

import actions.CallableTask;
import analytics.AnalyticsApp;
import analytics.AnalyticsConfig;
import analytics.AnalyticsDatabase;
import analytics.AnalyticsEvent;
import analytics.AnalyticsUtils;
import analytics.AppMetadata;
import analytics.ConfigFlag;
import analytics.ConfigFlags;
import analytics.ConfigLoader;
import analytics.DispatchRunnable;
import analytics.EventFrontend;
import analytics.EventManager;
import analytics.EventParams;
import analytics.JobCallback;
import analytics.LogChannel;
import analytics.Logger;
import analytics.MeasurementService;
import analytics.PersistedSettings;
import analytics.PropertyRecord;
import analytics.ProtoConverter;
import analytics.ReferrerClient;
import analytics.SafeValue;
import analytics.Scheduler;
import analytics.ServiceClient;
import analytics.ServiceHandler;
import analytics.UserAttribute;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import androidx.camera.core.impl.h0_2;
import androidx.lifecycle.b0_2;
import billing.BillingErrors;
import billing.BillingHolder;
import binder.ParcelBinder;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.k0;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.play.core.assetpacks.bn;
import connection.ResumeState;
import connection.SupportResumeState;
import constants.EventNames;
import core.TypefaceTarget;
import function.ValueConsumer;
import futures.FutureValue;
import glue.PendingMeta;
import intents.IntentHandler;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import model.Session;
import model.StateRecord;
import naming.NameMapper;
import network.ErrorListener;
import network.Request;
import com.android.volley.Response;
import network.ResponseError;
import com.android.volley.Response.Listener;
import packs.ExecutionHolder;
import packs.ExecutorHolder;
import packs.TaskQueue;
import presenters.Presenter;
import referrer.ReferrerRequest;
import render.ViewRenderer;
import reporting.ErrorFactory;
import requests.RequestHost;
import results.ResultHolder;
import session.ConnectionHolder;
import session.SessionKey;
import session.SessionManager;
import typeface.TypefaceRequest;
import util.Checks;

/**
 * The library-only cases 0 to 24 of DispatchTask and the method only they use (renamed internals
 * of Play services measurement, CameraX, Volley, RevenueCat's Google billing, Play asset delivery
 * and lifecycle). No app code constructs them (the app builds DispatchTask only with kind 25, the
 * overlay-permission poll of NotificationPermissionManager, which stays in DispatchTask) and they
 * have no public API to point at, so they are kept here, out of the build (src/library-cases is no
 * source root).
 */
final class DispatchTaskLibraryCases implements Runnable {
    public int kind;
    public Object target;
    public Object argument;
    public Object extra;

    // Always hands the (possibly null) app instance id to the listener, whatever happened before.
    private final void fetchAppInstanceId() {
        ServiceClient client = (ServiceClient) target;
        String appInstanceId = null;
        try {
            PersistedSettings settings = ((AnalyticsApp) client.app).settings;
            AnalyticsApp.requireHelper(settings);
            if (!settings.getConsent().isAnalyticsStorageGranted()) {
                Logger logger = ((AnalyticsApp) client.app).logger;
                AnalyticsApp.requireInitialized(logger);
                logger.info.log("Analytics storage consent denied; will not get app instance id");
                EventFrontend frontend = ((AnalyticsApp) client.app).frontend;
                AnalyticsApp.requireFrontend(frontend);
                frontend.appInstanceId.set(null);
                PersistedSettings cleared = ((AnalyticsApp) client.app).settings;
                AnalyticsApp.requireHelper(cleared);
                cleared.appInstanceId.store(null);
                return;
            }
            MeasurementService service = client.service;
            if (service == null) {
                Logger logger = ((AnalyticsApp) client.app).logger;
                AnalyticsApp.requireInitialized(logger);
                logger.error.log("Failed to get app instance id");
                return;
            }
            // The service is only reached when it is bound; a null service leaves appInstanceId
            // null, which the finally block still delivers.
            Checks.checkNotNull((AppMetadata) argument);
            appInstanceId = service.getAppInstanceId((AppMetadata) argument);
            if (appInstanceId != null) {
                EventFrontend frontend = ((AnalyticsApp) client.app).frontend;
                AnalyticsApp.requireFrontend(frontend);
                frontend.appInstanceId.set(appInstanceId);
                PersistedSettings stored = ((AnalyticsApp) client.app).settings;
                AnalyticsApp.requireHelper(stored);
                stored.appInstanceId.store(appInstanceId);
            }
            // Reached only when the service call did not throw; a RemoteException skips it and
            // falls through to logging.
            client.afterServiceCall();
        } catch (RemoteException e) {
            Logger logger = ((AnalyticsApp) client.app).logger;
            AnalyticsApp.requireInitialized(logger);
            logger.error.logWithArg(e, "Failed to get app instance id");
        } finally {
            // Runs on every path, including the early returns above, so the listener always gets
            // exactly one answer, possibly null.
            AnalyticsUtils utils = ((AnalyticsApp) client.app).utils;
            AnalyticsApp.requireHelper(utils);
            utils.sendString(appInstanceId, (k0) extra);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SurfaceHolder) target).callback.onSurfacePrepared((CameraCaptureSession) argument, (Surface) extra);
                return;
            case 1: {
                UnblockedSchedules host = (UnblockedSchedules) target;
                ((b0_2) host.G).i((h0_2) argument);
                ((b0_2) host.G).e((h0_2) extra);
                return;
            }
            case 2: {
                TypefaceRequest typefaceRequest = (TypefaceRequest) argument;
                Typeface typeface = (Typeface) extra;
                TypefaceTarget typefaceTarget = (TypefaceTarget) typefaceRequest.target;
                if (typefaceTarget != null) {
                    typefaceTarget.applyTypeface(typeface);
                }
                return;
            }
            case 3:
                ((ValueConsumer) argument).accept(extra);
                return;
            case 4: {
                Object value = null;
                try {
                    // Any exception from the callable is swallowed and leaves value null, so the
                    // consumer sees null for both a null result and a failure.
                    value = ((Callable) argument).call();
                } catch (Exception ignored) {
                }
                ValueConsumer consumer = (ValueConsumer) extra;
                ((Handler) target).post(new DispatchTask(this, consumer, value, 3));
                return;
            }
            case 5: {
                // Starts true so an interrupted or failed future is reported to the session
                // manager as success.
                boolean result = true;
                try {
                    result = (Boolean) ((FutureValue) target).get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((SessionManager) argument).onResult((Session) extra, result);
                return;
            }
            case 6:
                ((ConnectionHolder) argument).registry.dispatch((SessionKey) extra, (StateRecord) target);
                return;
            case 7: {
                BillingHolder holder = (BillingHolder) argument;
                com.revenuecat.purchases.google.usecase.a_2 useCase = (com.revenuecat.purchases.google.usecase.a_2) extra;
                PendingMeta meta = (PendingMeta) target;
                holder.eventLogger.G(ErrorFactory.create(24, 4, BillingErrors.notReady));
                useCase.d(BillingErrors.notReady, (String) meta.value);
                return;
            }
            case 8: {
                synchronized (((Request) argument).lock) {
                }
                Response response = (Response) extra;
                ResponseError error = (ResponseError) response.error;
                if (error == null) {
                    Request request = (Request) argument;
                    Object data = response.result;
                    RequestHost requestHost = (RequestHost) request;
                    Listener listener;
                    // The listener is read under the host's lock and called outside it, so a
                    // listener cleared concurrently is either seen whole or not at all, and the
                    // callback never runs while holding the lock.
                    synchronized (requestHost.listenerLock) {
                        listener = requestHost.listener;
                    }
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    Request request = (Request) argument;
                    ErrorListener listener;
                    // Same pattern for the error listener, under the request's own lock.
                    synchronized (request.lock) {
                        listener = request.errorListener;
                    }
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
                // An intermediate response only marks the request; any other response finishes it,
                // so a later final response is still expected after an intermediate one.
                if (((Response) extra).intermediate) {
                    ((Request) argument).addMarker("intermediate-response");
                } else {
                    ((Request) argument).finish("done");
                }
                // The optional follow-up runnable runs last, after the listener and after the
                // request has been marked or finished.
                Runnable runnable = (Runnable) target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            case 9: {
                ResumeState resumeState = (ResumeState) target;
                // The saved state is replayed as a ladder: state 1 restores the bundle, and each
                // higher state adds the next lifecycle step, so state 4 calls d, g, e and h in
                // that order.
                if (resumeState.state > 0) {
                    // The bundle is looked up under the key in extra; with no saved state the
                    // callback gets null rather than being skipped.
                    Bundle bundle = resumeState.savedState;
                    ((LifecycleCallback) argument).d(bundle != null ? bundle.getBundle((String) extra) : null);
                }

                if (resumeState.state >= 2) {
                    ((LifecycleCallback) argument).g();
                }

                if (resumeState.state >= 3) {
                    ((LifecycleCallback) argument).e();
                }

                if (resumeState.state >= 4) {
                    ((LifecycleCallback) argument).h();
                }

                if (resumeState.state >= 5) {
                    ((LifecycleCallback) argument).getClass();
                }
                return;
            }
            case 10: {
                SupportResumeState supportResumeState = (SupportResumeState) target;
                // Same ladder as kind 9, driven by the support variant's state.
                if (supportResumeState.state > 0) {
                    Bundle bundle = supportResumeState.savedState;
                    ((LifecycleCallback) argument).d(bundle != null ? bundle.getBundle((String) extra) : null);
                }

                if (supportResumeState.state >= 2) {
                    ((LifecycleCallback) argument).g();
                }

                if (supportResumeState.state >= 3) {
                    ((LifecycleCallback) argument).e();
                }

                if (supportResumeState.state >= 4) {
                    ((LifecycleCallback) argument).h();
                }

                if (supportResumeState.state >= 5) {
                    ((LifecycleCallback) argument).getClass();
                }
                return;
            }
            case 11: {
                ReferrerRequest referrerRequest = (ReferrerRequest) target;
                ReferrerClient referrerClient = (ReferrerClient) referrerRequest.client;
                String packageName = (String) referrerRequest.packageName;
                com.google.android.gms.internal.measurement.b0_2 referrerService = (com.google.android.gms.internal.measurement.b0_2) argument;

                AnalyticsApp app = referrerClient.app;
                Scheduler errorHandler = app.scheduler;
                AnalyticsApp.requireInitialized(errorHandler);
                // Must run on the worker thread; the check happens before the binder call so a
                // wrong-thread call fails before any IPC.
                errorHandler.checkOnWorkerThread();

                Bundle args = new Bundle();
                // The request carries only the package name, keyed "package_name".
                args.putString("package_name", packageName);
                try {
                    ParcelBinder binder = (z_2) referrerService;
                    Parcel data = binder.obtainParcel();
                    y_2.b(data, args);
                    Parcel reply = binder.transact(data, 1);
                    Bundle responseBundle = (Bundle) y_2.a(reply, Bundle.CREATOR);
                    // The reply parcel is recycled right after the bundle is read from it.
                    reply.recycle();
                    if (responseBundle == null) {
                        Logger nullLogger = app.logger;
                        AnalyticsApp.requireInitialized(nullLogger);
                        nullLogger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    Logger logger = app.logger;
                    AnalyticsApp.requireInitialized(logger);
                    String message = e.getMessage();
                    logger.error.logWithArg(message, "Exception occurred while retrieving the Install Referrer");
                }

                // This side only acts as a client, so the call always ends in a rejection.
                Scheduler fallbackHandler = app.scheduler;
                AnalyticsApp.requireInitialized(fallbackHandler);
                fallbackHandler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 12: {
                ServiceHandler service = (ServiceHandler) argument;
                String appId = (String) extra;
                Bundle incoming = (Bundle) target;
                AnalyticsDatabase bridge = service.manager.database;
                EventManager.requireComponent(bridge);
                bridge.checkOnWorkerThread();
                bridge.checkInitialized();
                AnalyticsApp app2 = (AnalyticsApp) bridge.app;
                // appId must be non-empty; an empty id throws before anything is written.
                Checks.checkNotEmpty(appId);
                Checks.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                EventParams params;
                if (incoming != null && !incoming.isEmpty()) {
                    // Works on a copy so the caller's bundle is never altered by the filtering
                    // below.
                    Bundle copy = new Bundle(incoming);
                    Iterator<String> iterator = copy.keySet().iterator();
                    // Drop parameters whose name or normalized value is missing.
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        if (name == null) {
                            Logger nameLog = app2.logger;
                            AnalyticsApp.requireInitialized(nameLog);
                            nameLog.error.log("Param name can't be null");
                            // Removal goes through the iterator, which keeps the keySet iteration
                            // valid while entries are dropped.
                            iterator.remove();
                            continue;
                        }
                        AnalyticsUtils utils = app2.utils;
                        AnalyticsApp.requireHelper(utils);
                        Object value = utils.normalizeParamValue(copy.get(name), name);
                        if (value == null) {
                            Logger valueLog = app2.logger;
                            AnalyticsApp.requireInitialized(valueLog);
                            String formatted = app2.formatter.formatParamName(name);
                            valueLog.warn.logWithArg(formatted, "Param value can't be null");
                            iterator.remove();
                            continue;
                        }
                        AnalyticsUtils putUtils = app2.utils;
                        AnalyticsApp.requireHelper(putUtils);
                        // Writes the normalized value back under the same key, replacing rather
                        // than adding an entry, so the ongoing iteration is not disturbed.
                        putUtils.putParamValue(copy, name, value);
                    }
                    params = new EventParams(copy);
                } else {
                    // A null or empty input still produces a row, holding an empty parameter set.
                    params = new EventParams(new Bundle());
                }

                ProtoConverter converter = bridge.manager.converter;
                EventManager.requireComponent(converter);
                f2_2 built = g2_2.r();
                // The builder is made writable before its first mutation; the flag is cleared so
                // later mutations skip this step.
                if (built.H) {
                    built.c();
                    built.H = false;
                }
                g2_2.D(0L, (g2_2) built.G);

                for (String key : params.bundle.keySet()) {
                    j2_2 param = k2_2.r();
                    param.i(key);
                    Object val = params.bundle.get(key);
                    // Every surviving value is non-null because null values were removed above, so
                    // this check only guards against that rule being broken.
                    Checks.checkNotNull(val);
                    converter.setParamValue(param, val);
                    built.i(param);
                }

                byte[] blob = ((g2_2) built.a()).d();
                Logger mLog = app2.logger;
                AnalyticsApp.requireInitialized(mLog);
                String maskedApp = app2.formatter.formatAppId(appId);
                // Only the id, masked, and the blob length are logged, never the parameter values.
                Integer blobSize = Integer.valueOf(blob.length);
                mLog.verbose.logWithArgs(maskedApp, blobSize, "Saving default event parameters, appId, data size");

                ContentValues cv = new ContentValues();
                cv.put("app_id", appId);
                cv.put("parameters", blob);
                try {
                    // Conflict algorithm 5 is SQLite's REPLACE, so the table keeps one row per
                    // app_id and a new set of defaults overwrites the old one. A return of -1
                    // means the row was not written.
                    if (bridge.getWritableDatabase().insertWithOnConflict("default_event_params", null, cv, 5) == -1) {
                        mLog = app2.logger;
                        AnalyticsApp.requireInitialized(mLog);
                        mLog.error.logWithArg(Logger.safe(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    Logger mLog2 = app2.logger;
                    AnalyticsApp.requireInitialized(mLog2);
                    SafeValue wrapped = Logger.safe(appId);
                    mLog2.error.logWithArgs(wrapped, e, "Error storing default event parameters. appId");
                }
                return;
            }
            case 13: {
                ServiceHandler service2 = (ServiceHandler) target;
                service2.manager.ensureInitialized();
                PropertyRecord eventRecord = (PropertyRecord) argument;
                Object secondArg = extra;
                // A null property value means delete: the record is cleared instead of stored.
                if (eventRecord.property.getValue() == null) {
                    service2.manager.clearProperty(eventRecord, (AppMetadata) secondArg);
                } else {
                    service2.manager.saveProperty(eventRecord, (AppMetadata) secondArg);
                }
                return;
            }
            case 14: {
                ServiceHandler service3 = (ServiceHandler) target;
                AnalyticsEvent action = (AnalyticsEvent) argument;
                service3.getClass();
                // A campaign event whose source is a referrer broadcast or the referrer API is
                // renamed to "_cmpx" with the same params, origin and timestamp, so it is still
                // handled but no longer as "_cmp".
                if ("_cmp".equals(action.name)) {
                    EventParams extras = action.params;
                    if (extras != null && extras.bundle.size() != 0) {
                        String src = extras.bundle.getString("_cis");
                        if ("referrer broadcast".equals(src) || "referrer API".equals(src)) {
                            Logger out = service3.manager.getLogger();
                            String desc = action.toString();
                            out.debug.logWithArg(desc, "Event has been filtered ");
                            action = new AnalyticsEvent("_cmpx", action.params, action.origin, action.timestamp);
                        }
                    }
                }

                f0_2 loaded = null;
                String nameStr = action.name;
                y8_2.b();
                AnalyticsConfig policies = service3.manager.getConfig();
                ConfigFlag security = ConfigFlags.EES_ENABLED;
                // Every branch below ends in handleEvent, so the event is handled exactly once
                // whether the EES config is off, missing, not loaded, failing or applied.
                if (policies.isEnabled(null, security)) {
                    AppMetadata clObj = (AppMetadata) extra;
                    EventManager helper = service3.manager;
                    ConfigLoader loader = helper.configLoader;
                    ProtoConverter converter = helper.converter;
                    EventManager.requireComponent(loader);

                    if (loader.hasEesConfig(clObj.packageName)) {
                        LogChannel boundary = helper.getLogger().verbose;
                        String appIdentifier = clObj.packageName;
                        boundary.logWithArg(appIdentifier, "EES config found for");
                        ConfigLoader loader2 = helper.configLoader;
                        EventManager.requireComponent(loader2);
                        y8_2.b();
                        // The cache is consulted only when the flag is on and the package name is
                        // non-empty; otherwise loaded stays null and the event goes through
                        // unchanged.
                        if (((AnalyticsApp) loader2.app).config.isEnabled(null, security)
                            && !TextUtils.isEmpty(appIdentifier)) {
                            loaded = (f0_2) loader2.eesCache.lookup(appIdentifier);
                        }

                        if (loaded != null) {
                            StateRecord state = null;
                            boolean applied = false;
                            try {
                                // state is captured before evaluation so the edited event can be
                                // read from it afterwards.
                                state = loaded.c;
                                EventManager.requireComponent(converter);
                                HashMap params = converter.toMap(action.params.toBundle(), true);
                                String mapped = NameMapper.map(nameStr, EventNames.fromNames, EventNames.toNames);
                                // Names with no mapping keep their original name, so NameMapper
                                // only rewrites names it knows.
                                if (mapped == null) {
                                    mapped = nameStr;
                                }

                                applied = loaded.b(new b_2(mapped, action.timestamp, params));
                            } catch (v0_2 failure) {
                                helper.getLogger().error.logWithArgs(clObj.gmpAppId, nameStr, "EES error. appId, eventName");
                            }

                            if (applied) {
                                StateRecord result = loaded.c;
                                // If the evaluation changed the event, only the edited version is
                                // handled; otherwise the original is, never both.
                                if (!((b_2) result.current).equals((b_2) result.original)) {
                                    helper.getLogger().verbose.logWithArg(nameStr, "EES edited event");
                                    EventManager.requireComponent(converter);
                                    service3.handleEvent(converter.toEvent((b_2) state.current), clObj);
                                } else {
                                    service3.handleEvent(action, clObj);
                                }

                                // Events created by the evaluation are handled after the main
                                // event, each with the same app metadata.
                                if (!((List) loaded.c.created).isEmpty()) {
                                    Iterator iter = ((List) state.created).iterator();
                                    while (iter.hasNext()) {
                                        b_2 rec = (b_2) iter.next();
                                        Logger out2 = helper.getLogger();
                                        String theName = rec.a;
                                        out2.verbose.logWithArg(theName, "EES logging created event");
                                        EventManager.requireComponent(converter);
                                        service3.handleEvent(converter.toEvent(rec), clObj);
                                    }
                                }
                            } else {
                                helper.getLogger().verbose.logWithArg(nameStr, "EES was not applied to event");
                                service3.handleEvent(action, clObj);
                            }
                        } else {
                            helper.getLogger().verbose.logWithArg(appIdentifier, "EES not loaded for");
                            service3.handleEvent(action, clObj);
                        }
                    } else {
                        service3.handleEvent(action, clObj);
                    }
                } else {
                    service3.handleEvent(action, (AppMetadata) extra);
                }
                return;
            }
            case 15: {
                ServiceHandler service4 = (ServiceHandler) target;
                service4.manager.ensureInitialized();
                service4.manager.logEvent((AnalyticsEvent) argument, (String) extra);
                return;
            }
            case 16: {
                ServiceHandler service5 = (ServiceHandler) target;
                // Ensures the manager is ready before the event is logged under the origin in
                // extra.
                service5.manager.ensureInitialized();
                UserAttribute request = (UserAttribute) argument;
                Object o = request.getValue();
                Object o2 = extra;
                // A null attribute value means delete: the attribute is cleared instead of saved.
                if (o == null) {
                    service5.manager.clearAttribute(request, (AppMetadata) o2);
                } else {
                    service5.manager.saveAttribute(request, (AppMetadata) o2);
                }
                return;
            }
            case 17: {
                AtomicReference reference = (AtomicReference) argument;
                // A caller waits on this same reference; the work runs under its monitor so the
                // notify below is legal and the waiter sees the value once woken.
                synchronized (reference) {
                    try {
                        AnalyticsApp h = (AnalyticsApp) ((ServiceClient) target).app;
                        PersistedSettings signal = h.settings;
                        AnalyticsApp.requireHelper(signal);
                        if (!signal.getConsent().isAnalyticsStorageGranted()) {
                            h = (AnalyticsApp) ((ServiceClient) target).app;
                            Logger logger = h.logger;
                            AnalyticsApp.requireInitialized(logger);
                            logger.info.log("Analytics storage consent denied; will not get app instance id");
                            h = (AnalyticsApp) ((ServiceClient) target).app;
                            EventFrontend frontend = h.frontend;
                            AnalyticsApp.requireFrontend(frontend);
                            frontend.appInstanceId.set(null);
                            h = (AnalyticsApp) ((ServiceClient) target).app;
                            PersistedSettings s = h.settings;
                            AnalyticsApp.requireHelper(s);
                            s.appInstanceId.store(null);
                            ((AtomicReference) argument).set(null);
                            return;
                        }

                        ServiceClient me = (ServiceClient) target;
                        MeasurementService binder = me.service;
                        if (binder == null) {
                            h = (AnalyticsApp) me.app;
                            Logger errLog = h.logger;
                            AnalyticsApp.requireInitialized(errLog);
                            errLog.error.log("Failed to get app instance id");
                            // On this path the reference is left as it was, not set, before the
                            // waiter is woken.
                            return;
                        }

                        Checks.checkNotNull((AppMetadata) extra);
                        ((AtomicReference) argument).set(binder.getAppInstanceId((AppMetadata) extra));
                        String idVal = (String) ((AtomicReference) argument).get();
                        if (idVal != null) {
                            h = (AnalyticsApp) ((ServiceClient) target).app;
                            EventFrontend frontend2 = h.frontend;
                            AnalyticsApp.requireFrontend(frontend2);
                            frontend2.appInstanceId.set(idVal);
                            h = (AnalyticsApp) ((ServiceClient) target).app;
                            PersistedSettings saver = h.settings;
                            AnalyticsApp.requireHelper(saver);
                            saver.appInstanceId.store(idVal);
                        }

                        ((ServiceClient) target).afterServiceCall();
                    } catch (RemoteException remote) {
                        AnalyticsApp h2 = (AnalyticsApp) ((ServiceClient) target).app;
                        Logger remoteLog = h2.logger;
                        AnalyticsApp.requireInitialized(remoteLog);
                        remoteLog.error.logWithArg(remote, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference) argument).notify();
                    }
                }
                return;
            }
            case 18:
                fetchAppInstanceId();
                return;
            case 19: {
                Object metadata = argument;
                ServiceClient self = (ServiceClient) target;
                MeasurementService binder2 = self.service;
                // With no bound service the parameters are dropped and only an error is logged.
                if (binder2 == null) {
                    AnalyticsApp h = (AnalyticsApp) self.app;
                    Logger errLog = h.logger;
                    AnalyticsApp.requireInitialized(errLog);
                    errLog.error.log("Failed to send default event parameters to service");
                    return;
                }

                try {
                    Checks.checkNotNull((AppMetadata) metadata);
                    binder2.setDefaultEventParameters((Bundle) extra, (AppMetadata) metadata);
                } catch (RemoteException remote) {
                    AnalyticsApp h = (AnalyticsApp) self.app;
                    Logger errLog = h.logger;
                    AnalyticsApp.requireInitialized(errLog);
                    errLog.error.logWithArg(remote, "Failed to send default event parameters to service");
                }
                return;
            }
            case 20: {
                androidx.emoji2.text.RuntimeReceivers jobHolder = (androidx.emoji2.text.RuntimeReceivers) argument;
                Logger logger2 = (Logger) extra;
                JobParameters params2 = (JobParameters) target;
                jobHolder.getClass();
                logger2.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobCallback) jobHolder.context).onJobFinished(params2);
                return;
            }
            case 21: {
                View view = (View) extra;
                if (view != null) {
                    ((Presenter) target).getClass();
                }
                return;
            }
            case 22: {
                ((ViewRenderer) target).attachViews((View) argument, (FrameLayout) extra);
                return;
            }
            case 23: {
                ExecutionHolder holder2 = (ExecutionHolder) argument;
                Bundle bundleArg = (Bundle) extra;
                bn task = (bn) target;
                TaskQueue queue2 = holder2.taskQueue;
                queue2.getClass();
                // The follow-up job is posted and the executor started only when the queued task
                // reports true.
                if ((Boolean) queue2.execute(new CallableTask(queue2, bundleArg, 14))) {
                    DispatchRunnable job = new DispatchRunnable(holder2, task, 15);
                    // The follow-up is posted to the handler before the executor starts.
                    holder2.handler.post(job);
                    ((ExecutorHolder) holder2.executorProvider.get()).start();
                }
                return;
            }
            case 24: {
                IntentHandler intentHandler = (IntentHandler) argument;
                Intent intent = (Intent) extra;
                ResultHolder resultHolder = (ResultHolder) target;
                intentHandler.getClass();
                try {
                    intentHandler.handleIntent(intent);
                } finally {
                    // Completes the result in finally so a waiter is released even when handling
                    // the intent throws; the exception still propagates.
                    resultHolder.complete(null);
                }
                return;
            }
        }
    }
}
