// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks, which is not on Maven
// Central): the result of an asynchronous call, here only as much as the ML Kit stand-ins and
// kotlinx.coroutines.tasks.await use.
package com.google.android.gms.tasks

abstract class Task<TResult> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val isCanceled: Boolean

    /** The result of a successful task; throws for a failed or unfinished one. */
    abstract val result: TResult

    /** The failure of a failed task, else null. */
    abstract val exception: Exception?

    /** Runs [listener] once the task completes (at once when it already has). */
    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>
}
