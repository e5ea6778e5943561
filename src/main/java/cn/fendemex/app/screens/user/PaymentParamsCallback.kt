/*
 * Turns the payment parameters fetched for one payment method into user messages and, for a card
 * payment, into a presented Stripe payment sheet. The constructor's kind picks the branch, and
 * param must already be the response type of that branch. The Stripe path needs three things set
 * up beforehand: a host that is an AppPaymentLauncher, whose context and resultCallback it uses,
 * and a sheet stored in PaymentSheetHolder. Launch messages go through callback with false. A
 * failure to present the sheet goes to the launcher's resultCallback with true.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.model.isValidForStripePayment
import cn.fendemex.app.payment.PaymentSheetHolder
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import logging.AppLogger

// Handles the payment parameters fetched for PayPal, Stripe or GrabPay.
class PaymentParamsCallback(
    private val callback: (String, Boolean) -> Unit,
    private val host: cn.fendemex.app.screens.user.PaymentLauncher,
    private val kind: Int,  // 0=PayPal, 1=Stripe, otherwise GrabPay
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Each branch casts param with as, so a param of another type, or null, throws here rather
        // than being reported through callback.
        when (kind) {
            0 -> {
                param as cn.fendemex.app.model.PaypalPayResponse
                println("获取PayPal支付参数成功")
                callback(cn.fendemex.app.Localization.translate("payment.paypal_launching"), false)
            }
            1 -> {
                val creditCardResponse = param as cn.fendemex.app.model.CreditCardPayResponse
                println("获取Stripe支付参数成功")
                callback(cn.fendemex.app.Localization.translate("payment.credit_card_launching"), false)
                // The launching message is sent before the check, so an invalid response produces
                // two messages in a row: first the launching text, then the invalid-parameter
                // text.
                if (!creditCardResponse.isValidForStripePayment()) {
                    callback(cn.fendemex.app.Localization.translate("payment.param_invalid"), false)
                    return
                }
                // The Stripe branch requires host to be an AppPaymentLauncher; any other host makes
                // this cast throw.
                val launcher = host as cn.fendemex.app.screens.user.AppPaymentLauncher
                val resultCallback = launcher.resultCallback
                if (!creditCardResponse.isValidForStripePayment()) {
                    resultCallback(cn.fendemex.app.Localization.translate("payment.param_invalid"), false)
                    return
                }
                // A failure here is only logged as a warning and is not rethrown, so the code
                // still goes on to present the sheet.
                try {
                    PaymentConfiguration.init(launcher.context, creditCardResponse.publishableKey)
                } catch (e: Exception) {
                    AppLogger.instance.warn(
                        "Stripe PaymentConfiguration init failed, may already initialized",
                        emptyArray(),
                        e,
                    )
                }
                // Any exception in this block, including the missing-sheet IllegalStateException,
                // is logged and passed to resultCallback with true. A null localizedMessage is
                // formatted as an empty string.
                try {
                    val paymentIntent = creditCardResponse.paymentIntent
                    val configuration = PaymentSheet.Configuration("Sample Merchant")
                    // The sheet has to be created by the activity before it can be presented
                    val paymentSheet = PaymentSheetHolder.paymentSheet
                        ?: throw IllegalStateException("StripePaymentSheetManager not initialized. Call init(activity) in MainActivity.onCreate()")
                    paymentSheet.presentWithPaymentIntent(paymentIntent, configuration)
                } catch (e: Exception) {
                    AppLogger.instance.error("Stripe PaymentSheet present failed", emptyArray(), e)
                    resultCallback(
                        cn.fendemex.app.Localization.format("payment.stripe_pay_failed", e.localizedMessage ?: ""),
                        true,
                    )
                }
            }
            else -> {
                // Any kind other than 0 or 1, for example 2 or -1, takes this branch.
                param as cn.fendemex.app.model.GrabPayResponse
                println("获取GrabPay支付参数成功")
                callback(cn.fendemex.app.Localization.translate("payment.grabpay_launching"), false)
            }
        }
    }
}
