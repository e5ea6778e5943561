/*
 * Wraps launchAlipay on a PaymentLauncher as a function value taking an Alipay response.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.model.AlipayAppResponse

internal class VipPayLaunchAlipay(
    private val receiver: PaymentLauncher,
) : (AlipayAppResponse) -> Unit {
    override fun invoke(response: AlipayAppResponse) {
        receiver.launchAlipay(response)
    }
}
