/*
 * Lets a coroutine await a `Task`. If `i()` is true, it returns at once, rethrowing `g()` or a
 * cancellation when there is one. Otherwise it suspends, and `b()` registers a listener that
 * resumes the coroutine on `ImmediateExecutor`.
 */
@file:JvmName("f_2")

package androidx.work.impl.model

import com.google.android.gms.tasks.Task

import coroutines.ContinuationCompletionListener
import coroutines.ImmediateExecutor

import java.util.concurrent.CancellationException

import kotlinx.coroutines.suspendCancellableCoroutine

import tasks.TaskImpl

suspend fun Task<*>.a(): Any? {
    // Fast path to avoid the overhead of [suspendCancellableCoroutine] if the task is completed
    if (i()) {
        val e_ = g()
        if (e_ != null) {
            throw e_
        }
        if ((this as TaskImpl).canceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return h()
    }
    return suspendCancellableCoroutine { cont_ ->
        b(ImmediateExecutor.INSTANCE, ContinuationCompletionListener(cont_))
    }
}
