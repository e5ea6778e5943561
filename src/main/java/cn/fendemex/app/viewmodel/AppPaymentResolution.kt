/*
 * Pairs a tracked payment with the fetched order that resolved it, exposing the order's state.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.model.PaymentOrder
import cn.fendemex.app.model.PendingAppPayment

data class AppPaymentResolution(
    val payment: PendingAppPayment,
    val order: PaymentOrder,
) {
    val orderState: Int get() = order.orderState
}
