/*
 * Wraps checkPayment on a confirmation state as a no-argument callback function value.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.viewmodel.AppPaymentConfirmationState

internal class VipPayCheckPayment(
    private val receiver: AppPaymentConfirmationState,
) : () -> Unit {
    override fun invoke() {
        receiver.checkPayment()
    }
}
