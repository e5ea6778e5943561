/*
 * Sends one failed vip_purchase_result event for an active purchase flow when the payment state
 * holds an error that differs from the armed message.
 */
package cn.fendemex.app.screens.user

import app.analytics.AnalyticsTracker
import androidx.compose.runtime.MutableState
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.viewmodel.PaymentState

suspend fun trackVipPurchaseFailure(
    paymentState: PaymentState,
    purchaseFlowId: MutableState<String?>,
    armedErrorMessage: MutableState<String?>,
) {
    val currentFlowId = purchaseFlowId.value ?: return
    val error = paymentState.errorMessage ?: return
    // An error equal to armedErrorMessage is skipped, and the flow stays open.
    if (error == armedErrorMessage.value) return
    // Clearing the flow id makes later errors report nothing until a new id is set.
    purchaseFlowId.value = null
    AnalyticsTracker.track(
        "vip_purchase_result",
        mapOf(
            "flow_id" to currentFlowId,
            "result" to "failed",
            "stage" to "order_or_params",
            "error_code" to "request_error",
            "feature" to AnalyticsFeature.VIP.value,
        ),
    )
}
