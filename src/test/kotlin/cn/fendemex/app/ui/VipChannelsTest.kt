package cn.fendemex.app.ui

import androidx.lifecycle.ViewModelProvider
import cn.fendemex.app.viewmodel.PaymentStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** The pay channels besides Alipay, launched once the order is made. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"]) // see WeChatCallbackTest
class VipChannelsTest : AppScreenTest() {

    private fun waitForToast(text: String) {
        repeat(100) {
            if (ShadowToast.showedToast(text)) return
            pass(100)
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCancelledCardPaymentLeavesTheOrderUnpaid() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText("Math Study Room", substring = true)
        renewFirstClass()
        click(t("payment.channel_credit_card"))
        tickAgreement()
        click(t("room.confirm_pay"))
        // The order is made, the card parameters fetched and the Stripe sheet opened; it is closed
        // without paying
        waitForToast(t("payment.credit_card_launching"))
        waitForToast(t("payment.stripe_pay_canceled"))
        val order = ViewModelProvider(compose.activity)[PaymentStateViewModel::class.java].paymentState.createdAppPayment!!
        assertEquals(0, Backend.orderState(order.orderId))
    }

    @Test
    fun withoutWeChatItsPaymentIsNotLaunchedAndTheOrderStaysUnpaid() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText("Math Study Room", substring = true)
        renewFirstClass()
        click(t("payment.channel_wechat"))
        tickAgreement()
        click(t("room.confirm_pay"))
        // The order and WeChat's pay parameters are had, but no WeChat app is installed
        waitForToast(t("common.wechat_pay_launch_failed"))
        val payment = ViewModelProvider(compose.activity)[PaymentStateViewModel::class.java].paymentState
        assertEquals(0, Backend.orderState(payment.createdAppPayment!!.orderId))
        assertNull(payment.appPaymentConfirmation.pendingPayment)
    }
}
