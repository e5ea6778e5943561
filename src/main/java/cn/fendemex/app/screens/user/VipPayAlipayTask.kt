package cn.fendemex.app.screens.user

import androidx.activity.ComponentActivity
import cn.fendemex.app.model.AlipayAppResponse
import cn.fendemex.app.model.PendingAppPayment
import cn.fendemex.app.viewmodel.PaymentState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine AppPaymentLauncher.launchAlipay starts in the activity's lifecycle scope: runs
 * the Alipay app payment (launchAlipayPayment), whose result then triggers the order check.
 */
class `VipPayScreenKt$rememberVipPaymentLauncher$1$1$launchAlipay$1`(
    private val activity: ComponentActivity,
    private val params: AlipayAppResponse,
    private val resultCallback: (String, Boolean) -> Unit,
    private val paymentState: PaymentState,
    private val pendingPayment: PendingAppPayment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = {
            launchAlipayPayment(activity, params, resultCallback, paymentState, pendingPayment)
        }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
