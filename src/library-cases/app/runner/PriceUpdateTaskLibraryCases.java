package app.runner;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.camera.core.impl.b1_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.onesignal.core.activities.PermissionsActivity;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1;
import com.revenuecat.purchases.common.Dispatcher;
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntry;
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker;
import com.revenuecat.purchases.google.BillingWrapper;
import com.revenuecat.purchases.interfaces.Callback;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import r4.ReferralHandler;
import r4.HashUtils;

/**
 * The library-only cases 0 to 18 of PriceUpdateTask (renamed internals of the Facebook SDK,
 * Google data transport, OneSignal and RevenueCat). No app code constructs them and they have no
 * public API to point at, so they are kept here, out of the build (src/library-cases is no source root).
 */
final class PriceUpdateTaskLibraryCases implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final int taskType;

    PriceUpdateTaskLibraryCases(Object firstArg, int taskType, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        switch (type) {
            case 0:
                AccessTokenAppIdPair accessTokenAppIdPair = (AccessTokenAppIdPair) this.firstArg;
                AppEvent appEvent = (AppEvent) this.secondArg;
                // Each guarded branch is skipped entirely while its owning class is marked as
                // crashing, and any Throwable inside is reported to the crash handler rather than
                // thrown.
                if (!w4.CrashHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        f8.NullChecks.checkNotNull(accessTokenAppIdPair, "$accessTokenAppId");
                        f8.NullChecks.checkNotNull(appEvent, "$appEvent");
                        app.libversion.Analytics analytics = AppEventQueue.analytics;
                        // Lookup and add happen under the shared store's lock so a concurrent
                        // flush cannot see a half-added event.
                        synchronized (analytics) {
                            SessionEventList eventList = analytics.getOrCreateState(accessTokenAppIdPair);
                            if (eventList != null) {
                                eventList.add(appEvent);
                            }
                        }
                        String logTag = InternalAppEventsLogger.logTag;
                        // More than 100 cached events (101 or more) forces an immediate flush
                        // unless flushing is explicit-only. Otherwise a flush is scheduled 15
                        // seconds out, but only when none is already pending, so repeated events
                        // never stack timers.
                        if (k4.SettingsManager.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY && AppEventQueue.analytics.countCachedEvents() > 100) {
                            AppEventQueue.flush(FlushReason.EVENT_THRESHOLD);
                        } else if (AppEventQueue.scheduledFlush == null) {
                            AppEventQueue.scheduledFlush = AppEventQueue.scheduler.schedule(AppEventQueue.flushTask, 15, TimeUnit.SECONDS);
                        }
                    } catch (Throwable th) {
                        w4.CrashHandler.handleError(AppEventQueue.class, th);
                    }
                }
                return;
            case 1:
                AccessTokenAppIdPair accessTokenAppIdPair2 = (AccessTokenAppIdPair) this.firstArg;
                SessionEventList sessionEventList = (SessionEventList) this.secondArg;
                if (!w4.CrashHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        f8.NullChecks.checkNotNull(accessTokenAppIdPair2, "$accessTokenAppId");
                        f8.NullChecks.checkNotNull(sessionEventList, "$appEvents");
                        AppEventStore.persistEvents(accessTokenAppIdPair2, sessionEventList);
                    } catch (Throwable th2) {
                        w4.CrashHandler.handleError(AppEventQueue.class, th2);
                    }
                }
                return;
            case 2:
                Context context = (Context) this.firstArg;
                InternalAppEventsLogger internalAppEventsLogger = (InternalAppEventsLogger) this.secondArg;
                f8.NullChecks.checkNotNull(context, "$context");
                f8.NullChecks.checkNotNull(internalAppEventsLogger, "$logger");
                Bundle bundle = new Bundle();
                String[] strArr = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                String[] strArr2 = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                // Builds a bitmask of the SDK kits found on the classpath.
                int i = 0;
                // Bit i is set when strArr[i] loads. For example, if only the first and tenth
                // classes exist, the mask is 1 + 512 = 513.
                int i2 = 0;
                while (true) {
                    int i3 = i + 1;
                    try {
                        Class.forName(strArr[i]);
                        bundle.putInt(strArr2[i], 1);
                        i2 |= 1 << i;
                    } catch (ClassNotFoundException unused) {
                    }
                    // i3 passes 10 only after index 10 is tried, so all 11 names are checked
                    // exactly once.
                    if (i3 > 10) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                        // The event is logged only when the mask changes. The stored default is 0,
                        // so a first run with no kits found logs nothing.
                        if (sharedPreferences.getInt("kitsBitmask", 0) != i2) {
                            sharedPreferences.edit().putInt("kitsBitmask", i2).apply();
                            internalAppEventsLogger.logEvent("fb_sdk_initialize", bundle);
                        }
                        return;
                    }
                    i = i3;
                }
            case 3:
                View view = (View) this.firstArg;
                app.profile.AutofillObserver autofillObserver = (app.profile.AutofillObserver) this.secondArg;
                HashMap hashMap = app.profile.AutofillObserver.instances;
                if (!w4.CrashHandler.isObjectCrashing(app.profile.AutofillObserver.class)) {
                    try {
                        f8.NullChecks.checkNotNull(view, "$view");
                        f8.NullChecks.checkNotNull(autofillObserver, "this$0");
                        // Only text fields are handed to the observer; other views are ignored.
                        if (view instanceof EditText) {
                            autofillObserver.handleView(view);
                        }
                    } catch (Throwable th3) {
                        w4.CrashHandler.handleError(app.profile.AutofillObserver.class, th3);
                    }
                }
                return;
            case 4:
                Integer integer = (Integer) this.firstArg;
                List list = (List) this.secondArg;
                f8.NullChecks.checkNotNull(list, "$processedEvents");
                // An id is processed only when it is allowed and not blocked; blocked wins if it
                // is in both lists.
                if (xg.CollectionUtils.contains(d4.EventBuffer.blockedIds, integer) || !xg.CollectionUtils.contains(d4.EventBuffer.allowedIds, integer)) {
                    return;
                }
                // After five buffered batches the buffer is emptied and the counter reset. The
                // current batch is dropped, not added.
                if (d4.EventBuffer.bufferCount >= 5) {
                    d4.EventBuffer.events().clear();
                    d4.EventBuffer.bufferCount = 0;
                    return;
                }
                // New batches go in front, so the most recent batch comes first.
                d4.EventBuffer.events().addAll(0, list);
                d4.EventBuffer.bufferCount++;
                return;
            case 5:
                String str = (String) this.firstArg;
                Bundle bundle2 = (Bundle) this.secondArg;
                if (!w4.CrashHandler.isObjectCrashing(e4.EventTracker.class)) {
                    try {
                        f8.NullChecks.checkNotNull(str, "$eventName");
                        f8.NullChecks.checkNotNull(bundle2, "$parameters");
                        new InternalAppEventsLogger(a4.AppContextProvider.getContext(), null).logEventInternal(bundle2, str);
                    } catch (Throwable th4) {
                        w4.CrashHandler.handleError(e4.EventTracker.class, th4);
                    }
                }
                return;
            case 6:
                e4.IndexingScheduler indexingScheduler = (e4.IndexingScheduler) this.firstArg;
                TimerTask timerTask = (TimerTask) this.secondArg;
                String str2 = e4.IndexingScheduler.TAG;
                if (!w4.CrashHandler.isObjectCrashing(e4.IndexingScheduler.class)) {
                    try {
                        f8.NullChecks.checkNotNull(indexingScheduler, "this$0");
                        f8.NullChecks.checkNotNull(timerTask, "$indexingTask");
                        try {
                            // The old timer is cancelled first so only one indexing timer runs at
                            // a time.
                            Timer timer = indexingScheduler.timer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Clearing the last hash makes the next tree index even if it matches
                            // the one seen before restarting.
                            indexingScheduler.lastTreeHash = null;
                            Timer timer2 = new Timer();
                            // Runs immediately, then every 1000 ms. Timer rejects a TimerTask that
                            // was already scheduled with IllegalStateException, which the catch
                            // below logs.
                            timer2.scheduleAtFixedRate(timerTask, 0, 1000);
                            indexingScheduler.timer = timer2;
                        } catch (Exception e) {
                            Log.e(e4.IndexingScheduler.TAG, "Error scheduling indexing job", e);
                        }
                    } catch (Throwable th5) {
                        w4.CrashHandler.handleError(e4.IndexingScheduler.class, th5);
                    }
                }
                return;
            case 7:
                String tree = (String) this.firstArg;
                e4.IndexingScheduler indexingScheduler2 = (e4.IndexingScheduler) this.secondArg;
                String str3 = e4.IndexingScheduler.TAG;
                if (!w4.CrashHandler.isObjectCrashing(e4.IndexingScheduler.class)) {
                    try {
                        f8.NullChecks.checkNotNull(tree, "$tree");
                        f8.NullChecks.checkNotNull(indexingScheduler2, "this$0");
                        byte[] bytes = tree.getBytes(ph.TextEncoding.CHARSET);
                        f8.NullChecks.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                        // Indexing is skipped when the tree hashes the same as the last indexed
                        // one. A null hash never matches, so it always indexes.
                        String hash = HashUtils.hash("MD5", bytes);
                        Date date = a4.AppSettings.lastUpdated;
                        a4.AppSettings appSettings = l4.SettingsCache.get();
                        if (hash == null || !f8.NullChecks.areEqual(hash, indexingScheduler2.lastTreeHash)) {
                            indexingScheduler2.index(k4.EventsParser.parse(tree, appSettings, a4.AppContextProvider.getAppId()), hash);
                        }
                    } catch (Throwable th6) {
                        w4.CrashHandler.handleError(e4.IndexingScheduler.class, th6);
                    }
                }
                return;
            case 8:
                AppRepository appRepository = (AppRepository) this.firstArg;
                r4.EventConfigurer eventConfigurer = r4.EventConfigurer.instance;
                appRepository.getClass();
                r4.ConfigRegistry configRegistry = r4.ConfigRegistry.instance;
                // One handler is registered per config feature.
                r4.ConfigRegistry.register(new b1_2(11), r4.ConfigFeature.AAM);
                r4.ConfigRegistry.register(new b1_2(17), r4.ConfigFeature.RestrictiveDataFiltering);
                r4.ConfigRegistry.register(new b1_2(18), r4.ConfigFeature.PrivacyProtection);
                r4.ConfigRegistry.register(new b1_2(19), r4.ConfigFeature.EventDeactivation);
                r4.ConfigRegistry.register(new b1_2(20), r4.ConfigFeature.BannedParamFiltering);
                r4.ConfigRegistry.register(new b1_2(21), r4.ConfigFeature.IapLogging);
                r4.ConfigRegistry.register(new b1_2(22), r4.ConfigFeature.StdParamEnforcement);
                r4.ConfigRegistry.register(new b1_2(23), r4.ConfigFeature.ProtectedMode);
                r4.ConfigRegistry.register(new b1_2(24), r4.ConfigFeature.MACARuleMatching);
                r4.ConfigRegistry.register(new b1_2(25), r4.ConfigFeature.BlocklistEvents);
                r4.ConfigRegistry.register(new b1_2(12), r4.ConfigFeature.FilterRedactedEvents);
                r4.ConfigRegistry.register(new b1_2(13), r4.ConfigFeature.FilterSensitiveParams);
                r4.ConfigRegistry.register(new b1_2(14), r4.ConfigFeature.CloudBridge);
                r4.ConfigRegistry.register(new b1_2(15), r4.ConfigFeature.GPSARATriggers);
                r4.ConfigRegistry.register(new b1_2(16), r4.ConfigFeature.GPSPACAProcessing);
                return;
            case 9:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.firstArg;
                JobParameters jobParameters = (JobParameters) this.secondArg;
                int i4 = JobInfoSchedulerService.F;
                // Passing false tells the platform the job does not need rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 10:
                l9.LazyProvider lazyProvider = (l9.LazyProvider) this.firstArg;
                ia.ProviderResult providerResult = (ia.ProviderResult) this.secondArg;
                // The result can be set only once; a second call throws below.
                if (lazyProvider.result == l9.LazyProvider.UNINITIALIZED) {
                    ia.ProviderListener providerListener;
                    // The listener is taken and cleared under the lock, then called outside it, so
                    // the callback runs without holding the provider's monitor and runs at most
                    // once.
                    synchronized (lazyProvider) {
                        providerListener = lazyProvider.listener;
                        lazyProvider.listener = null;
                        lazyProvider.result = providerResult;
                    }
                    providerListener.onResult(providerResult);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 11:
                l9.DeferredProvider deferredProvider = (l9.DeferredProvider) this.firstArg;
                ia.ProviderResult providerResult2 = (ia.ProviderResult) this.secondArg;
                synchronized (deferredProvider) {
                    // Results arriving before a target exists are queued in pending. Both paths
                    // hold the same lock so none are lost while the target is being set.
                    if (deferredProvider.target == null) {
                        deferredProvider.pending.add(providerResult2);
                    } else {
                        deferredProvider.target.add(providerResult2.get());
                    }
                }
                return;
            case 13:
                PermissionsActivity.a((int[]) this.firstArg, (PermissionsActivity) this.secondArg);
                return;
            case 14:
                PurchasesOrchestrator$Companion$canMakePayments$2$1.a((app.billing.PurchaseResultCallback) this.firstArg, (Callback) this.secondArg);
                return;
            case 15:
                Dispatcher.b((Runnable) this.firstArg, (Dispatcher) this.secondArg);
                return;
            case 16:
                DiagnosticsTracker.a((DiagnosticsTracker) this.firstArg, (DiagnosticsEntry) this.secondArg);
                return;
            case 17:
                BillingWrapper.f((app.billing.BillingResult) this.firstArg, (BillingWrapper) this.secondArg);
                return;
            case 18:
                BillingWrapper.d((ih.PurchaseErrorHandler) this.firstArg, (PurchasesError) this.secondArg);
                return;
            default:
        }
    }
}
