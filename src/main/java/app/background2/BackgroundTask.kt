/*
 * Wraps one of fourteen small actions as a Runnable: the constructor stores three untyped
 * arguments and an int selector, and run casts the arguments to the types the chosen branch needs
 * and performs that action once. The branches register a camera capture callback, release a camera
 * session, load the emoji font configuration, forward hub and SDK calls, query billing purchases
 * and history through reflection, finish login requests, and run the periodic app-blocking check.
 * The caller must pass the arguments in the order the chosen branch reads them. The billing
 * branches check and report through CrashShield rather than letting errors escape.
 */
package app.background2

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.billing.ScheduleManager
import callbacks.ResultCallback
import com.amplifyframework.hub.AWSHubPlugin
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import concurrency.ExecutorProvider
import app.config.BlockingTimers
import app.core.FocusMode
import emoji.FontConfigFactory
import inapp.BillingBridge
import inapp.BillingClientVersion
import inapp.BillingWrapper
import inapp.HistoryListenerHandler
import inapp.LegacyBillingBridge
import inapp.ProductType
import inapp.PurchaseLogger
import inapp.PurchaseTask
import inapp.ReflectionHelper
import inapp.ResponseListenerHandler
import app.listeners.BlockAppsManager
import loading.LoaderCallback
import notifications.NotificationCenter
import app.onboarding.BlockedModeManager
import app.onboarding.CompletionCallback
import reminders.WeeklyReminder
import safety.CrashShield
import scheduling.BlockAppsThread
import scheduling.ServiceLauncher
import sdk.SdkException
import sdk.ServiceException
import tasks.AppLoginHandler
import tasks.TaskRequest
import tasks.WebLoginHandler
import util.DateFormatter
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

/** Runs one of several small background actions, chosen by [type], on the three given arguments. */
class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int
) : Runnable {
    /**
     * Every cast here is unchecked against the constructor, so an argument of the wrong type for
     * the chosen branch surfaces as a ClassCastException thrown from run.
     */
    override fun run() {
        // Types 0 to 12 have their own branches; any other value, negative ones included, falls
        // through to applying schedules.
        when (type) {
            0 -> {
                val control = first as CaptureControl
                val executor = second as Executor
                val callback = third as androidx.camera.core.impl.e_2
                // The callback is both added to the registry's set and mapped to its executor, so
                // the registry holds a matching executor for each callback it stores.
                val registry = control.captureCallbacks
                (registry.callbacks as MutableSet<Any?>).add(callback)
                (registry.callbackExecutors as MutableMap<Any?, Any?>).put(callback, executor)
            }
            1 -> {
                val camera = first as CameraHandle
                val session = second as SessionHandle
                val runnable = third as Runnable
                // The session is removed from the released set before its release starts, so it is
                // not found there while the release is in progress.
                camera.releasedSessions.remove(session)
                // The runnable runs once the release future completes, on the executor returned by
                // ExecutorProvider.directExecutor().
                camera.releaseSession(session).addListener(runnable, ExecutorProvider.directExecutor())
            }
            2 -> {
                val loader = first as androidx.emoji2.text.RuntimeReceivers
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                // Any Throwable thrown here, including the missing-provider error, is sent to the
                // callback instead of being thrown from run.
                try {
                    val config = FontConfigFactory.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val repoLoader = config.a as androidx.emoji2.text.u_2
                    // The executor is assigned while holding a lock on the loader's object, so
                    // code that takes the same lock sees the new executor.
                    synchronized(repoLoader.I) {
                        repoLoader.K = executor
                    }
                    config.a.a(androidx.emoji2.text.o_2(callback, executor))
                } catch (e: Throwable) {
                    // The pool is shut down on failure so it takes no further work once the load
                    // has failed.
                    callback.fail(e)
                    executor.shutdown()
                }
            }
            // This action has nothing to run and always fails.
            3 -> throw NullPointerException()
            // Forwards the three arguments to the plugin's static helper after casting them to the
            // plugin, channel and event types.
            4 -> AWSHubPlugin.b(first as AWSHubPlugin, second as HubChannel, third as HubEvent)
            5 -> {
                val clientWrapperRef = first as kotlin.jvm.internal.q_2
                val version = second as BillingClientVersion
                val context = third as Context
                // The query is skipped entirely while CrashShield reports PurchaseLogger as
                // crashing, and any Throwable is passed back to CrashShield.
                if (!CrashShield.isCrashing(PurchaseLogger::class.java)) {
                    try {
                        (clientWrapperRef.F as BillingWrapper)
                            .queryPurchases(ProductType.SUBS, PurchaseTask(version, context, 1))
                    } catch (e: Throwable) {
                        CrashShield.handle(PurchaseLogger::class.java, e)
                    }
                }
            }
            6 -> {
                val bridge = first as LegacyBillingBridge
                val productType = second as ProductType
                val completionHandler = third as Runnable
                if (!CrashShield.isCrashing(LegacyBillingBridge::class.java)) {
                    try {
                        // The listener interface is loaded at runtime, so a dynamic proxy
                        // implements it and routes its calls to HistoryListenerHandler along with
                        // the product type and completion runnable.
                        val listenerClass = bridge.historyListenerClass
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader, arrayOf(listenerClass),
                            HistoryListenerHandler(bridge, productType, completionHandler)
                        )
                        val clientClass = bridge.billingClientClass
                        val method = bridge.queryHistoryMethod
                        var billingClient: Any? = null
                        // The client is read under its own crash guard; if the bridge is flagged
                        // or the read throws, billingClient stays null and is still passed on to
                        // the reflective call.
                        if (!CrashShield.isCrashing(bridge)) {
                            try {
                                billingClient = bridge.billingClient
                            } catch (e: Throwable) {
                                CrashShield.handle(bridge, e)
                            }
                        }
                        // The query method is called reflectively with the product type's string
                        // value and the proxy listener as its arguments.
                        ReflectionHelper.invoke(clientClass, method, billingClient, productType.type, listener)
                    } catch (e: Throwable) {
                        CrashShield.handle(LegacyBillingBridge::class.java, e)
                    }
                }
            }
            // Follows the same proxy and reflection steps as type 6, but uses the response
            // listener and query method, and passes parameters built from the product type instead
            // of its raw string.
            7 -> {
                val bridge = first as BillingBridge
                val productType = second as ProductType
                val completionHandler = third as Runnable
                if (!CrashShield.isCrashing(BillingBridge::class.java)) {
                    try {
                        val listenerClass = bridge.responseListenerClass
                        // The product type and completion runnable reach the handler packed in an
                        // array, in that order.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader, arrayOf(listenerClass),
                            ResponseListenerHandler(bridge, arrayOf<Any?>(productType, completionHandler))
                        )
                        val clientClass = bridge.billingClientClass
                        val method = bridge.queryMethod
                        var billingClient: Any? = null
                        if (!CrashShield.isCrashing(bridge)) {
                            try {
                                billingClient = bridge.billingClient
                            } catch (e: Throwable) {
                                CrashShield.handle(bridge, e)
                            }
                        }
                        ReflectionHelper.invoke(
                            clientClass, method, billingClient, bridge.buildQueryParams(productType), listener
                        )
                    } catch (e: Throwable) {
                        CrashShield.handle(BillingBridge::class.java, e)
                    }
                }
            }
            // Success finishes the request with the bundle and no error; an SdkException finishes
            // it with no bundle and the exception.
            8 -> {
                val handler = first as WebLoginHandler
                val request = second as TaskRequest
                val values = third as Bundle
                try {
                    handler.processExtras(values, request)
                    handler.finish(request, values, null)
                } catch (e: SdkException) {
                    handler.finish(request, null, e)
                }
            }
            // A ServiceException is caught first and reports its request error's type, message and
            // code, with the code converted to a string; any other SdkException reports only its
            // message.
            9 -> {
                val handler = first as AppLoginHandler
                val request = second as TaskRequest
                val extras = third as Bundle
                try {
                    handler.processExtras(extras, request)
                    handler.handleSuccess(extras, request)
                } catch (e: ServiceException) {
                    val error = e.requestError
                    handler.handleError(request, error.type, error.message(), error.code.toString())
                } catch (e: SdkException) {
                    handler.handleError(request, null, e.message, null)
                }
            }
            // Forwards to a static helper on the same class, passing the first and third arguments
            // as instances of it and the second as a Runnable.
            10 -> com.onesignal.core.internal.application.impl.n_2.b(
                first as com.onesignal.core.internal.application.impl.n_2,
                second as Runnable,
                third as com.onesignal.core.internal.application.impl.n_2
            )
            // Forwards the fetcher, application and result callback to the fetcher's static
            // helper.
            11 -> GoogleDeviceIdentifiersFetcher.a(
                first as GoogleDeviceIdentifiersFetcher, second as Application, third as ResultCallback
            )
            12 -> {
                val thread = first as BlockAppsThread
                val service = second as ScheduledExecutorService
                val context = third as Context
                // A pending stop shuts down the scheduling service, cancels the notification with
                // id 15 and no tag, and clears both BlockAppsThread flags so a later start is not
                // treated as stopped.
                if (BlockAppsThread.stopRequested) {
                    service.shutdown()
                    NotificationCenter.getInstance(context).notificationManager?.let { notifications ->
                        notifications.manager.cancel(null, 15)
                    }
                    BlockAppsThread.isRunning = false
                    BlockAppsThread.stopRequested = false
                }
                Log.d("BlockAppsThread", "THREAD - Checking for blocking app on top")
                BlockAppsManager.getInstance().checkTopApp(context)
                val timers = BlockingTimers.getInstance(context)
                // The log entry is written only when the timers are in mode 1 and focus mode is
                // inactive.
                if (timers.mode == 1 && !FocusMode.isActive(context)) {
                    // The message reads "<formatted date> - In blocked mode: <value>. ", and the
                    // value comes from a second call to FocusMode.isActive.
                    val currentDate = DateFormatter.format(Calendar.getInstance().time) + " - "
                    BlockedModeManager.getInstance(context)
                        .record(context, "${currentDate}In blocked mode: ${FocusMode.isActive(context)}. ")
                }
                // The reminder is looked up from the thread's own appContext rather than the
                // passed context; the check here only logs its shouldSend value.
                val reminder = WeeklyReminder.getInstance(thread.appContext)
                Log.i("WEEKLY_MINDFUL_REMINDER", "Checking for sending. Should send: ${reminder.shouldSend}")
                // API level 26 is Android 8.0, so older devices skip starting the service here.
                if (Build.VERSION.SDK_INT >= 26) {
                    ServiceLauncher.getInstance().start(context, 0)
                }
                // Schedules are synced before they are updated, and the blocking state is
                // refreshed last, after both steps.
                ScheduleManager.getInstance().syncSchedules(context)
                ScheduleManager.getInstance().updateSchedules(context)
                BlockAppsManager.updateState(context)
            }
            else -> (first as ScheduleManager).applySchedules(second as Context, third as CompletionCallback)
        }
    }
}
