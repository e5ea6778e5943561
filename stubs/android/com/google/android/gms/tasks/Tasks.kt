// Stand-in for com.google.android.gms.tasks.Tasks (play-services-tasks): tasks that are already
// complete, which is how the ML Kit stand-ins hand back their results.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = CompletedTask(result, null)

    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = CompletedTask(null, exception)

    private class CompletedTask<TResult>(
        private val value: TResult?,
        override val exception: Exception?,
    ) : Task<TResult>() {
        override val isComplete: Boolean get() = true
        override val isSuccessful: Boolean get() = exception == null
        override val isCanceled: Boolean get() = false

        @Suppress("UNCHECKED_CAST")
        override val result: TResult
            get() {
                exception?.let { throw RuntimeExecutionException(it) }
                return value as TResult
            }

        override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
            listener.onComplete(this)
            return this
        }
    }
}
