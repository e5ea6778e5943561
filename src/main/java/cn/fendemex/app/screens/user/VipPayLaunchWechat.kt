package cn.fendemex.app.screens.user

import cn.fendemex.app.model.WechatPayAppResponse

/**
 * Exposes launchWechatPay as a plain function value for callback parameters.
 */
internal class VipPayLaunchWechat(
    private val receiver: PaymentLauncher,
) : (WechatPayAppResponse) -> Unit {
    override fun invoke(response: WechatPayAppResponse) {
        receiver.launchWechatPay(response)
    }
}
