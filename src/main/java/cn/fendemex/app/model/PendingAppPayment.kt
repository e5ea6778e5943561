/*
 * Serializable record of the order, user, class, service plan and pay type ids, compared against a
 * PaymentOrder.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * matches returns true only when all five fields agree, and false on any single difference.
 */
@Serializable
data class PendingAppPayment(
    val orderId: Int,
    val userId: Int,
    val classId: Int?,
    val servicePlanId: Int,
    val payType: Int,
) {
    /** 与订单逐项比对；classId 为空时按 0 比较 */
    fun matches(order: PaymentOrder): Boolean =
        order.id == orderId &&
            order.userId == userId &&
            (order.classId ?: 0) == (classId ?: 0) &&
            order.servicePlanId == servicePlanId &&
            order.payType == payType
}
