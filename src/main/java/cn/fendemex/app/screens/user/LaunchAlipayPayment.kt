/*
 * Hands an order string to the Alipay app and turns its callback into a toast, a log line and
 * possibly a confirmation check.
 */
package cn.fendemex.app.screens.user

import androidx.activity.ComponentActivity
import cn.fendemex.app.Localization
import cn.fendemex.app.model.AlipayAppResponse
import cn.fendemex.app.model.AlipayPaymentResult
import cn.fendemex.app.model.PendingAppPayment
import cn.fendemex.app.model.alipayPaymentResult
import cn.fendemex.app.model.alipayPaymentResultI18nKey
import cn.fendemex.app.util.AlipayHelper
import cn.fendemex.app.viewmodel.PaymentState
import logging.AppLogger

suspend fun launchAlipayPayment(
    activity: ComponentActivity,
    params: AlipayAppResponse,
    showToast: (String, Boolean) -> Unit,
    state: PaymentState,
    currentPayment: PendingAppPayment,
) {
    // The callback receives the currentPayment captured at launch, so a late result can still be
    // matched against whatever payment is pending then.
    AlipayHelper.launchAlipay(activity, params.orderStr) { resultCode, resultMessage ->
        handleAlipayResult(
            showToast = showToast,
            state = state,
            pendingPayment = currentPayment,
            resultCode = resultCode,
            resultMessage = resultMessage,
        )
    }
}

internal fun handleAlipayResult(
    showToast: (String, Boolean) -> Unit,
    state: PaymentState,
    pendingPayment: PendingAppPayment,
    resultCode: String,
    resultMessage: String,
) {
    val paymentResult = alipayPaymentResult(resultCode)
    // SUCCESS and PROCESSING share one order-checking message, so the toast alone never reports a
    // finished payment.
    val messageKey = when (paymentResult) {
        AlipayPaymentResult.SUCCESS,
        AlipayPaymentResult.PROCESSING,
        -> "payment.order_checking"
        else -> alipayPaymentResultI18nKey(paymentResult)
    }
    val message = when (paymentResult) {
        // Only failures get a detail filled in; a blank resultMessage makes the raw resultCode the
        // argument instead.
        AlipayPaymentResult.FAILURE -> Localization.format(messageKey, resultMessage.ifBlank { resultCode })
        else -> Localization.translate(messageKey)
    }

    // This code-to-word table is separate from alipayPaymentResult, and any code outside the five
    // listed logs as unknown.
    AppLogger.logger.log(
        "支付宝支付结果: " + when (resultCode) {
            "9000" -> "success"
            "8000" -> "processing"
            "4000" -> "failed"
            "6001" -> "cancelled"
            "6002" -> "network_error"
            else -> "unknown"
        },
    )
    // Cancellation gets a short toast; every other result, failures included, gets a long one.
    showToast(message, paymentResult != AlipayPaymentResult.CANCELLED)
    // Skips the check when a different payment is pending now, so a stale callback cannot confirm
    // the wrong order.
    if (state.appPaymentConfirmation.pendingPayment == pendingPayment) {
        state.appPaymentConfirmation.checkPayment()
    }
}
