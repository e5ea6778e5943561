package androidx.compose.foundation.text

import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.screens.user.PaymentLauncher
import cn.fendemex.app.screens.user.PaymentParamsCallback
import cn.fendemex.app.screens.user.VipPayLaunchAlipay
import cn.fendemex.app.screens.user.VipPayLaunchWechat
import cn.fendemex.app.viewmodel.PaymentState

/**
 * Order-created callbacks, chosen by kind. Kind 3 (VipPayAction): once the backend has created
 * the order, fetches the pay parameters of the chosen channel for that order and hands them to
 * the channel's launcher. The order id is kept in pendingOrder for the order-check dialog.
 */
class m1(
    private val paymentState: PaymentState,
    private val onMessage: (String, Boolean) -> Unit,
    private val launcher: PaymentLauncher,
    private val selectedChannel: MutableState<String?>,
    private val pendingOrder: MutableState<Int?>,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(orderId: Int) {
        pendingOrder.value = orderId
        onMessage(Localization.translate("payment.order_create_success"), false)
        when (selectedChannel.value) {
            "wechat" -> paymentState.getWechatPayParams(orderId, VipPayLaunchWechat(launcher))
            "paypal" -> paymentState.getPaypalPayParams(orderId, PaymentParamsCallback(onMessage, launcher, 0))
            "credit_card" -> paymentState.getCreditCardPayParams(orderId, PaymentParamsCallback(onMessage, launcher, 1))
            "grabpay" -> paymentState.getGrabPayParams(orderId, PaymentParamsCallback(onMessage, launcher, 2))
            // No Play Billing client exists in the app, so no purchase token can be had to verify:
            // the order stays unpaid.
            "google_play" -> onMessage(Localization.translate("payment.param_invalid"), false)
            // Alipay, and a channel that is not set or not known (pay type 1).
            else -> paymentState.getAlipayParams(orderId, VipPayLaunchAlipay(launcher))
        }
    }
}
