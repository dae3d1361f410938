/*
 * Enqueues the stored request as unique work under a fixed name, running EnqueueRunnable directly
 * and reporting the result through the given operation.
 */
package app.tasks3

import androidx.work.ExistingWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.EnqueueRunnable
import app.gate.CrashReporter

public class EnqueueDailyUpdate : () -> Unit {
    public final val request: WorkRequest
    public final val scheduler: WorkManagerImpl
    public final val operation: OperationImpl
    public final val workName: String = "DAILY_UPDATE_WORK"

    override fun invoke() {
        // KEEP leaves existing unfinished work with this name in place and does not replace it.
        val policy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        EnqueueRunnable(
            WorkContinuationImpl(this.scheduler, this.workName, policy, CrashReporter.k(this.request)),
            this.operation
        )
            .run()
    }

    /**
     * All three fields are set here, so invoke can be called as soon as this constructor returns.
     */
    public constructor(request: PeriodicWorkRequest, scheduler: WorkManagerImpl, operation: OperationImpl) : super() {
        this.request = request
        this.scheduler = scheduler
        this.operation = operation
    }
}
