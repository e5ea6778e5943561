// Stand-in for kotlinx.coroutines.tasks.await from kotlinx-coroutines-play-services, which needs
// play-services-tasks (not on Maven Central); it works on the Task stand-in beside it.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the task completes; returns its result or throws its failure. */
suspend fun <T> Task<T>.await(): T {
    if (isComplete) {
        exception?.let { throw it }
        if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
        return result
    }
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val failure = task.exception
            when {
                failure != null -> continuation.resumeWithException(failure)
                task.isCanceled -> continuation.cancel()
                else -> continuation.resume(task.result)
            }
        }
    }
}
