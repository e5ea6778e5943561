/*
 * Resumes a suspended enableCameraLocked call. getOrThrow rethrows a failed result, and any
 * success value is dropped. Otherwise the function is called again, with this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cn.fendemex.app.rtccommon

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [CallViewModel.enableCameraLocked] 的挂起续体，恢复时重新进入该函数。 */
internal class EnableCameraLockedContinuation(
    val viewModel: CallViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return viewModel.enableCameraLocked(this)
    }
}
