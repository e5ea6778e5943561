/*
 * Runs a storage prune as daily background work through WorkManager. schedule registers the work
 * under a single unique name. Each run rebuilds storage from the application context.
 */
package cn.fendemex.studyobserver.storage

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

class RetentionWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {
    /**
     * Any exception ends the run as a failure, not a retry. The periodic schedule still continues.
     */
    override suspend fun doWork(): Result = try {
        ObserverStorageRuntime.pruneExpired(applicationContext)
        Result.success()
    } catch (_: Exception) {
        Result.failure()
    }

    companion object {
        const val WORK_NAME = "study-observer-retention"

        /**
         * Prunes the observer storage once a day; a second call updates the work kept under
         * [WORK_NAME] instead of adding another.
         */
        fun schedule(context: Context) {
            // With the UPDATE policy, an existing request under WORK_NAME is kept and updated with
            // this one. Other policies would keep the existing work unchanged or cancel and
            // replace it.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<RetentionWorker>(1, TimeUnit.DAYS).build(),
            )
        }
    }
}
