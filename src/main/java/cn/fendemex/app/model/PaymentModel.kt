/*
 * Validates payment-provider responses before a payment starts and maps Alipay result codes to an
 * enum and then to a translation key. Malformed input gives false, FAILURE or null rather than an
 * error.
 */
package cn.fendemex.app.model

import io.ktor.http.URLProtocol
import io.ktor.http.Url

/**
 * Any status string not listed here falls through to FAILURE.
 */
fun alipayPaymentResult(resultStatus: String): AlipayPaymentResult = when (resultStatus) {
    "9000" -> AlipayPaymentResult.SUCCESS
    "8000" -> AlipayPaymentResult.PROCESSING
    "6001" -> AlipayPaymentResult.CANCELLED
    "6002" -> AlipayPaymentResult.NETWORK_ERROR
    else -> AlipayPaymentResult.FAILURE
}

fun alipayPaymentResultI18nKey(result: AlipayPaymentResult): String = when (result) {
    AlipayPaymentResult.SUCCESS -> "payment.alipay_pay_success"
    AlipayPaymentResult.PROCESSING -> "payment.alipay_pay_processing"
    AlipayPaymentResult.CANCELLED -> "payment.alipay_pay_canceled"
    AlipayPaymentResult.NETWORK_ERROR -> "payment.alipay_pay_network_error"
    AlipayPaymentResult.FAILURE -> "payment.alipay_pay_failed"
}

/**
 * A parse error from Url is caught and becomes false. A valid link must be HTTPS, use one of three
 * hosts and path /gateway.do, and carry method alipay.trade.page.pay.
 */
fun AlipayPageResponse.isValidForAlipayPagePayment(): Boolean = runCatching {
    val url = Url(payUrl)
    url.protocol == URLProtocol.HTTPS &&
        url.host in setOf(
            "openapi.alipay.com",
            "openapi.alipaydev.com",
            "openapi-sandbox.dl.alipaydev.com",
        ) &&
        url.encodedPath == "/gateway.do" &&
        url.parameters["method"] == "alipay.trade.page.pay"
}.getOrDefault(false)

fun AlipayAppResponse.isValidForAlipayPayment(): Boolean = orderStr.isNotBlank()

fun CreditCardPayResponse.isValidForStripePayment(): Boolean =
    publishableKey.isNotBlank() && paymentIntent.isNotBlank()

// The timestamp must be an unsigned number that fits in 32 bits.
fun WechatPayAppResponse.isValidForWechatPay(): Boolean = listOf(
    appId,
    partnerId,
    prepayId,
    nonceStr,
    packageValue,
    sign,
).all { it.isNotBlank() } && (timeStamp.toULongOrNull()?.let { it <= 0xFFFFFFFFuL } ?: false)

/**
 * Returns the first non-blank candidate in list order, so codeUrl wins when several are set, or
 * null when all are blank.
 */
fun WechatNativePayResponse.resolvedPaymentUrl(): String? =
    listOf(codeUrl, codeUrlSnake, qrCode, qrCodeSnake, payUrl)
        .firstOrNull { !it.isNullOrBlank() }
