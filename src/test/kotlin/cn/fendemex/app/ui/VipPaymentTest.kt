package cn.fendemex.app.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import cn.fendemex.app.viewmodel.PaymentStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** The class renewal from the Me tab: plans, the checks before an order, paying and redeeming. */
@RunWith(RobolectricTestRunner::class)
class VipPaymentTest : AppScreenTest() {

    private fun openRenewal() {
        loginAsStudent()
        click(t("settings.my"))
        // The student's two classes, each with its membership end date and a renew button
        waitForText("Math Study Room", substring = true)
        renewFirstClass()
        waitForText(t("room.confirm_pay"))
    }

    private fun waitForToast(text: String) {
        repeat(100) {
            if (ShadowToast.showedToast(text)) return
            pass(100)
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    private fun redeem(code: String) {
        click(t("payment.channel_redeem_code"))
        click(t("room.confirm_pay"))
        waitForText(t("payment.redeem_code_title"))
        compose.onNode(hasSetTextAction()).performTextInput(code)
        click(t("common.confirm"))
    }

    @Test
    fun aKnownRedeemCodeIsAcceptedAndAnUnknownOneRefused() {
        Backend.addRedeemCode("FENDEMEX-30")
        openRenewal()
        redeem("NOT-A-CODE")
        waitForToast("Invalid redeem code")
        redeem("FENDEMEX-30")
        waitForToast("Redeemed")
    }

    @Test
    fun anOrderCountsOnlyOnceTheBackendHasItPaid() {
        openRenewal()
        // No order before the terms are agreed
        click(t("room.confirm_pay"))
        waitForToast(t("payment.agree_terms_required"))
        tickAgreement()
        click(t("room.confirm_pay"))
        // The order is made unpaid on the backend and its state is polled
        waitForText(t("payment.order_checking"))
        val paid = t("payment.order_paid_confirmed")
        pass(3000)
        assertFalse(ShadowToast.showedToast(paid))
        val confirmation = ViewModelProvider(compose.activity)[PaymentStateViewModel::class.java].paymentState.appPaymentConfirmation
        assertTrue(Backend.markOrderPaid(confirmation.pendingPayment!!.orderId))
        waitForToast(paid)
        // The check is over: the order shows its state with a new check, no longer "checking"
        waitForText(t("payment.order_check_again"))
    }
}
