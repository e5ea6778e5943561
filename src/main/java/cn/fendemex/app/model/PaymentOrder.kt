package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 支付订单。
 */
@Serializable
data class PaymentOrder(
    val id: Int,
    val userId: Int,
    val classId: Int? = null,
    val servicePlanId: Int,
    val payType: Int,
    val orderState: Int,
    val endTime: String? = null
)
