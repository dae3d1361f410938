/*
 * Runs one of several jobs on a background thread, chosen by kind. The jobs are: updating named
 * WorkManager work in place, passing calls on to SQLiteStorageAdapter, reading one key from a JSON
 * key set while another thread waits on a condition, or resetting a screen's buttons and progress
 * panel. The five Any? slots hold different values for each kind and are cast back in run, so the
 * order given to the primary constructor must match that kind's casts. The two secondary
 * constructors fix that order for kinds 4 and 5.
 */
package app.tasks3

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import com.amplifyframework.core.Consumer
import com.amplifyframework.core.model.query.QueryOptions
import com.amplifyframework.datastore.DataStoreConfiguration
import com.amplifyframework.datastore.storage.sqlite.SQLiteStorageAdapter
import com.google.android.gms.internal.measurement.UnblockedSchedules
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.auth.OpenIdKeyProvider
import app.screens.ScreenHolder
import app.widgets.ProgressPanel

/**
 * What each slot means depends on kind. A value of the wrong type only shows up as a
 * ClassCastException once run executes.
 */
public class BackgroundTask(public val first: Any?, public val text: Any?, public val second: Any?, public val third: Any?, public final val fourth: Any?, public val kind: Int):
     Runnable {

    /**
     * Puts kid in text and result in second, which matches the casts in the kind 4 branch.
     */
    public constructor(url: URL, result: Ref.ObjectRef<String?>, kid: String, lock: ReentrantLock, condition: Condition) :
        this(url, kid, result, lock, condition, 4)

    /**
     * Puts name in text and uses kind 5. run handles kind 5, like any kind above 4, in its else
     * branch.
     */
    public constructor(holder: ScreenHolder, button: Button, otherButton: Button, context: Context, name: String) :
        this(holder, name, button, otherButton, context, 5)

    override fun run() {
        when (kind) {
            0 -> {
                val workManager = this.first as WorkManagerImpl
                val name = this.text as String
                val operation = this.second as OperationImpl
                val enqueueNew = this.third as () -> Unit
                val workRequest = this.fourth as WorkRequest
                val workSpecDao = workManager.workDatabase.workSpecDao()
                val idAndStates = workSpecDao.getWorkSpecIdAndStatesForName(name)
                // More than one id for the name means a chain of work, which this update path
                // refuses. The operation is marked failed and nothing is changed.
                if (idAndStates.size > 1) {
                    operation.markState(Operation.State.FAILURE(UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")))
                } else {
                    val current = idAndStates.firstOrNull()
                    if (current == null) {
                        // No work with this name exists yet, so the request is enqueued as new
                        // work instead of being updated.
                        enqueueNew()
                    } else {
                        val id = current.id
                        val spec = workSpecDao.getWorkSpec(id)
                        if (spec == null) {
                            operation.markState(Operation.State.FAILURE(IllegalStateException("WorkSpec with " + id
                                    + ", that matches a name \"" + name + "\", wasn't found")))
                        } else if (spec.isPeriodic != workRequest.workSpec.isPeriodic) {
                            // The stored work and the request must both be periodic or both be
                            // one-time.
                            operation.markState(Operation.State.FAILURE(UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")))
                        } else if (current.state == WorkInfo.State.CANCELLED) {
                            // Cancelled work is not updated. Its spec is deleted first so that
                            // enqueueNew can add the request fresh under the same name.
                            workSpecDao.delete(id)
                            enqueueNew()
                        } else {
                            // Keep the existing id so the stored work is updated in place
                            val newWorkSpec = workRequest.workSpec.copy(id = current.id)
                            // Any throwable from the update is reported as a failure through the
                            // operation rather than escaping the runnable.
                            try {
                                y.c_2.q(workManager.processor, workManager.workDatabase, workManager.configuration, workManager.schedulers, newWorkSpec, workRequest.tags)
                                operation.markState(Operation.SUCCESS)
                            } catch (e: Throwable) {
                                operation.markState(Operation.State.FAILURE(e))
                            }
                        }
                    }
                }
            }
            1 -> SQLiteStorageAdapter.h(this.first as SQLiteStorageAdapter, this.text as Class<*>, this.second as QueryOptions, this.third as Consumer<*>, this.fourth as Consumer<*>)
            2 -> SQLiteStorageAdapter.c(this.first as SQLiteStorageAdapter, this.text as Context, this.second as DataStoreConfiguration, this.third as Consumer<*>, this.fourth as Consumer<*>)
            3 -> SQLiteStorageAdapter.d(this.first as SQLiteStorageAdapter, this.text as String, this.second as QueryOptions, this.third as Consumer<*>, this.fourth as Consumer<*>)
            4 -> {
                val url = this.first as URL
                val result = this.second as Ref.ObjectRef<String?>
                val kid = this.text as String
                val lock = this.third as ReentrantLock
                val condition = this.fourth as Condition
                val connection = url.openConnection() as HttpURLConnection
                // Reads the key set, stores the key for kid and always wakes the waiting thread
                try {
                    try {
                        // The whole body is read as UTF-8 text. For an HTTP error status,
                        // inputStream throws an IOException, which the catch below only logs.
                        val response = connection.inputStream.bufferedReader(Charsets.UTF_8).readText()
                        connection.inputStream.close()
                        // result is set only when the body parses. If any step throws, result
                        // keeps whatever value it had before.
                        result.element = JSONObject(response).optString(kid)
                    } catch (e: Exception) {
                        Log.d(OpenIdKeyProvider::class.java.name, e.message ?: "Error getting public key")
                    }
                } finally {
                    connection.disconnect()
                    // The lock must be held to call signal on its Condition. The waiting thread
                    // can only come back from await once this unlock runs.
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            else -> {
                val holder = this.first as ScreenHolder
                val button = this.second as Button
                val otherButton = this.third as Button
                val context = this.fourth as Context
                val name = this.text as String
                // Both buttons are enabled again and the progress bar is hidden before the panel
                // is refreshed.
                button.isEnabled = true
                otherButton.isEnabled = true
                val progressBar = (holder.panel as ProgressPanel).progressBar as ProgressBar?
                if (progressBar != null) {
                    progressBar.visibility = View.INVISIBLE
                }
                (holder.panel as ProgressPanel).refresh(context)
                val store = UnblockedSchedules.getInstance(context)
                UnblockedSchedules.getInstance(context)
                val list = UnblockedSchedules.o(context, name)
                (store.toUnblock as MutableSet<Any?>).clear()
                (store.toUnblock as MutableSet<Any?>).addAll(list)
            }
        }
    }

}
