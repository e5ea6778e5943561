/*
 * Collects payment results for the given user for as long as the calling coroutine runs. A WeChat
 * result with errorCode 0 whose orderId matches the stored payment starts a confirmation check,
 * while any nonzero code clears the stored payment and resets confirmation.
 */
package cn.fendemex.app.payment

import cn.fendemex.app.viewmodel.AppPaymentConfirmationState

internal suspend fun collectPaymentResults(
    userId: Int?,
    store: PendingPaymentStore,
    confirmation: AppPaymentConfirmationState,
) {
    PaymentFlowHolder.resultStateFlow.collect { result ->
        if (userId == null || result !is WechatPaymentResult) return@collect
        if (result.errorCode == 0) {
            // The stored payment is cleared on success even when its orderId differs from the
            // result's.
            val payment = store.loadForUser(userId)?.also { store.clearIfMatches(it) }
            if (payment != null && payment.orderId == result.orderId) {
                confirmation.track(payment)
                confirmation.checkPayment()
            }
        } else {
            val payment = store.loadForUser(userId) ?: return@collect
            store.clearIfMatches(payment)
            confirmation.reset()
        }
    }
}
