package cn.fendemex.studyobserver.storage

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

class RetentionWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {
    /**
     * Any exception returns failure rather than retry, so this run is not retried.
     */
    override suspend fun doWork(): Result = try {
        ObserverStorageRuntime.pruneExpired(applicationContext)
        Result.success()
    } catch (_: Exception) {
        Result.failure()
    }

    companion object
}
