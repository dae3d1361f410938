/*
 * Runs one of nine tasks chosen by F, casting the four captured values to that branch's types, so
 * a mismatched value throws ClassCastException. Branch 0 hands an analysed image to a consumer,
 * and branch 1 releases a surface and clears view state tied to it. Branches 3 and 4 pass a
 * reflective listener proxy and query parameters to j4.v_2.g. Branch 5 records a predicted event
 * for a button, and branch 6 hands an event to a transport backend. Branches 2 and 7 delegate to
 * helpers, and the default publishes app items.
 */
package y

import android.os.Handler
import android.util.Log
import android.view.Surface
import apps.AppInfoLoader
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import com.amplifyframework.datastore.storage.sqlite.SQLiteStorageAdapter
import com.amplifyframework.datastore.storage.sqlite.TransactionBlock
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.interfaces.Callback
import com.callaza.beta.activities.AccessAppsActivity
import app.core.AppInfoMapper
import java.lang.reflect.Proxy
import java.util.Locale
import app.barrier.model.ItemsViewModel
import org.json.JSONObject

// Runnable over four captured values; F selects which task runs.
class e0_2(
    val G: Any?,
    val H: Any?,
    val I: Any?,
    val J: Any?,
    val F: Int,
) : Runnable {
    override fun run() {
        when (F) {
            0 -> {
                val analyzer = G as f0_2
                val image = H as l0_2
                val consumer = I as z_2
                val completer = J as j0.i_2
                // The consumer only sees the image while analyzer.e is set. Otherwise completer.b
                // gets the "ImageAnalysis is detached" value and nothing is delivered. On success,
                // completer.a(null) runs after the consumer returns.
                if (analyzer.e) {
                    val tagBundle = image.j().b()
                    val timestamp = image.j().getTimestamp()
                    val rotation = analyzer.b
                    val info = d_2(tagBundle, timestamp, rotation)
                    consumer.f(v0_2(image, info))
                    completer.a(null)
                } else {
                    completer.b(z0.o_2("ImageAnalysis is detached"))
                }
            }

            1 -> {
                val view = G as androidx.camera.view.r_2
                val surface = H as Surface
                val releaseFuture = I as r8.a_2
                val request = J as c1_2
                w6.x_2.a("TextureViewImpl", "Safe to release surface.", null)
                val k = view.k
                if (k != null) {
                    // Any k held by the view has c called and is dropped before the surface is
                    // released.
                    k.c()
                    view.k = null
                }
                surface.release()
                // Identity checks clear view.f and view.g only while they still hold this
                // release's future and request, so values assigned since then are kept.
                if (view.f === releaseFuture) {
                    view.f = null
                }
                if (view.g === request) {
                    view.g = null
                }
            }

            2 -> SQLiteStorageAdapter.m(
                G as SQLiteStorageAdapter,
                H as TransactionBlock,
                I as Action,
                J as Consumer<*>,
            )

            3 -> {
                val wrapper = G as j4.l_2
                val completionHandler = H as Runnable
                val skuType = I as j4.u_2
                val skuIds = J as List<*>
                // Crash-shielded query: the listener is a proxy over the wrapper's listener class.
                if (!w4.a_2.b(j4.l_2::class.java)) {
                    try {
                        val listenerClass = wrapper.e
                        // The proxy implements the interface in wrapper.e and routes every call on
                        // it to j4.k_2, built here with the wrapper and the completion handler.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            j4.k_2(wrapper, completionHandler),
                        )
                        val params = wrapper.k.a(skuType, skuIds)
                        val clientClass = wrapper.b
                        val queryMethod = wrapper.i
                        // billingClient stays null when w4.a_2.b is true for the wrapper or when
                        // reading wrapper.a throws. j4.v_2.g is still called with it.
                        var billingClient: Any? = null
                        if (!w4.a_2.b(wrapper)) {
                            try {
                                billingClient = wrapper.a
                            } catch (e: Throwable) {
                                w4.a_2.a(wrapper, e)
                            }
                        }
                        j4.v_2.g(clientClass, queryMethod, billingClient, params, listener)
                    } catch (e: Throwable) {
                        // Throwables from the whole query, proxy creation included, go to w4.a_2.a
                        // with the class instead of being rethrown.
                        w4.a_2.a(j4.l_2::class.java, e)
                    }
                }
            }

            4 -> {
                val wrapper = G as j4.m_2
                val completionHandler = H as Runnable
                val productType = I as j4.u_2
                val productIds = J as List<*>
                // Same flow as branch 3, except that j4.k_2 gets the completion handler in a
                // one-element array. The call is also skipped when wrapper.d returns null
                // parameters.
                if (!w4.a_2.b(j4.m_2::class.java)) {
                    try {
                        val listenerClass = wrapper.n
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            j4.k_2(wrapper, arrayOf<Any?>(completionHandler)),
                        )
                        val params = wrapper.d(productType, productIds)
                        if (params != null) {
                            val clientClass = wrapper.b
                            val queryMethod = wrapper.v
                            var billingClient: Any? = null
                            if (!w4.a_2.b(wrapper)) {
                                try {
                                    billingClient = wrapper.a
                                } catch (e: Throwable) {
                                    w4.a_2.a(wrapper, e)
                                }
                            }
                            j4.v_2.g(clientClass, queryMethod, billingClient, params, listener)
                        }
                    } catch (e: Throwable) {
                        w4.a_2.a(j4.m_2::class.java, e)
                    }
                }
            }

            5 -> {
                val viewData = G as JSONObject
                val buttonText = H as String
                val helper = I as p4.f_2
                val pathId = J as String
                if (!w4.a_2.b(p4.f_2::class.java)) {
                    try {
                        try {
                            // The app name is lowercased with the default locale and fed to both
                            // feature builders.
                            val appName = (r4.o0_2.o(a4.v_2.a()) as String).lowercase(Locale.getDefault())
                            val dense = p4.a_2.a(appName, viewData)
                            val text = p4.a_2.c(buttonText, helper.I, appName)
                            // No prediction runs without dense features, and a null prediction
                            // result records nothing.
                            if (dense != null) {
                                val predictions = m4.g_2.f(
                                    m4.d_2.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(dense),
                                    arrayOf(text),
                                )
                                if (predictions != null) {
                                    val predictedEvent = predictions[0]
                                    p4.b_2.a(pathId, predictedEvent)
                                    // The first prediction is always recorded for pathId, but
                                    // "other" is not passed on to k4.c_2.F.
                                    if (predictedEvent != "other") {
                                        k4.c_2.F(predictedEvent, buttonText, dense)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        // The inner catch drops Exceptions, so only other Throwables, such as
                        // Errors, reach this report.
                        w4.a_2.a(p4.f_2::class.java, e)
                    }
                }
            }

            6 -> {
                val scheduler = G as n5.a_2
                val context = H as j5.i_2
                val callback = I as g5.f_2
                val event = J as j5.h_2
                val logger = n5.a_2.f
                try {
                    // The backend is looked up by context.a. If none is registered, say for "cct",
                    // the callback gets an IllegalArgumentException reading "Transport backend
                    // 'cct' is not registered" and nothing is scheduled.
                    val backend = scheduler.c.a(context.a)
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", context.a)
                        logger.warning(message)
                        callback.e(IllegalArgumentException(message))
                    } else {
                        // The backend's a transforms the event first, and the transformed event is
                        // what gets scheduled through scheduler.e. callback.e(null) runs once F
                        // returns.
                        val decorated = (backend as h5.e_2).a(event)
                        (scheduler.e as p5.k_2).F(s.w0_2(scheduler, context, decorated, 4))
                        callback.e(null)
                    }
                } catch (e: Exception) {
                    // An Exception from lookup, transformation or scheduling is logged and handed
                    // to the callback instead of being thrown.
                    logger.warning("Error scheduling event " + e.message)
                    callback.e(e)
                }
            }

            7 -> `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(
                G as w3.k_2,
                H as Callback,
                I as w3.c_2,
                J as List<*>,
            )

            else -> {
                val loader = G as AppInfoLoader
                val list = H as List<*>
                val activity = I as AccessAppsActivity
                val viewModel = J as ItemsViewModel
                Log.d("AccessAppsActivity", "Retrieved app info list from storage")
                // Items are built from the retrieved list and published to the view model on the
                // current thread. Only after that returns is a5.f_2 with the loader posted to the
                // activity's main looper.
                AppInfoMapper.publishItems(AppInfoMapper.buildItems(activity, list), activity, viewModel)
                Handler(activity.mainLooper).post(a5.f_2(loader, 13))
            }
        }
    }
}
