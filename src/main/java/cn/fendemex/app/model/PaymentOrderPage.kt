package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/** 支付订单分页响应。 */
@Serializable
data class PaymentOrderPage(
    val total: Int,
    val list: List<PaymentOrder>
)
