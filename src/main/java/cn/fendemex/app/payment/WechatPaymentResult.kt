/*
 * Outcome of a WeChat payment; the collector treats errorCode 0 as success.
 */
package cn.fendemex.app.payment

internal data class WechatPaymentResult(
    val orderId: Int?,
    val errorCode: Int,
)
