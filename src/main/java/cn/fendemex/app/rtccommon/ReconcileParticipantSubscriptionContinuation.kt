/*
 * Resumes a suspended reconcileParticipantSubscription call. getOrThrow rethrows a failed result,
 * and any success value is dropped. Otherwise it re-enters the function with null, false and this
 * object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cn.fendemex.app.rtccommon

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [CallViewModel.reconcileParticipantSubscription] 的挂起续体，恢复时重新进入该函数。 */
internal class ReconcileParticipantSubscriptionContinuation(
    val viewModel: CallViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return viewModel.reconcileParticipantSubscription(null, false, this)
    }
}
