/*
 * Shows a non-null payment error as a toast, then clears it from the payment state. A null error
 * does nothing.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.viewmodel.PaymentState

suspend fun showPayError(
    payError: String?,
    onShowToast: (String, Boolean) -> Unit,
    paymentState: PaymentState,
) {
    payError?.let {
        onShowToast(it, false)
        paymentState.clearError()
    }
}
