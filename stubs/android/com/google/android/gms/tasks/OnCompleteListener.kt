// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks).
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
