/*
 * Keeps Compose-observable payment state and runs each server call to PaymentRepository as a
 * coroutine on one shared scope, which uses the Main dispatcher by default. createOrder creates an
 * order, records it as a PendingAppPayment and hands the new order id to its callback; the
 * get*Params methods take such an order id and fetch parameters for one payment channel. Every
 * request follows the same pattern. It sets isLoading and clears errorMessage first. On code "200"
 * with non-null data it stores the data and invokes onSuccess; otherwise it writes a server or
 * localized error. The isPreparingPayment flag is set by createOrder and cleared again by the
 * WeChat and Alipay fetchers or by a failed order, and it guards against starting a second order.
 * Once cancel() has run, later calls launch nothing.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import cn.fendemex.app.Localization
import cn.fendemex.app.model.AlipayAppResponse
import cn.fendemex.app.model.AlipayPageResponse
import cn.fendemex.app.model.CreateOrderResponse
import cn.fendemex.app.model.CreditCardPayResponse
import cn.fendemex.app.model.GooglePlayRedeemResponse
import cn.fendemex.app.model.GrabPayResponse
import cn.fendemex.app.model.PaypalPayResponse
import cn.fendemex.app.model.PendingAppPayment
import cn.fendemex.app.model.RedeemCodeResponse
import cn.fendemex.app.model.WechatNativePayResponse
import cn.fendemex.app.model.WechatPayAppResponse
import cn.fendemex.app.network.PaymentRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * State holder whose setters are private, so callers read these fields and change them only
 * through the methods below; the coroutine scope is passed in or created here and is torn down
 * only by cancel().
 */
class PaymentState(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) {
    /**
     * Built on the same scope; a non-null pendingPayment here makes createOrder return without
     * doing anything.
     */
    val appPaymentConfirmation = AppPaymentConfirmationState(scope)

    /**
     * Written only by a successful createOrder in this class, and carries the ids needed to follow
     * up on that order.
     */
    var createdAppPayment by mutableStateOf<PendingAppPayment?>(null)
        private set

    /**
     * Double-submit guard: createOrder sets it synchronously for pay types 1 and 2, and it stays
     * set until a WeChat or Alipay parameter request finishes or the order fails.
     */
    var isPreparingPayment by mutableStateOf(false)
        private set
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Cleared at the start of every request; holds the server's msg when present, else a localized
     * fallback text.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set
    var wechatPayResponse by mutableStateOf<WechatPayAppResponse?>(null)
        private set
    var wechatNativePayResponse by mutableStateOf<WechatNativePayResponse?>(null)
        private set
    var alipayResponse by mutableStateOf<AlipayAppResponse?>(null)
        private set
    /**
     * Not reset by clearPayResponse, so the last created order stays readable after the channel
     * results are cleared.
     */
    var orderResponse by mutableStateOf<CreateOrderResponse?>(null)
        private set
    var paypalPayResponse by mutableStateOf<PaypalPayResponse?>(null)
        private set
    var creditCardPayResponse by mutableStateOf<CreditCardPayResponse?>(null)
        private set
    var grabPayResponse by mutableStateOf<GrabPayResponse?>(null)
        private set
    var googlePlayRedeemResponse by mutableStateOf<GooglePlayRedeemResponse?>(null)
        private set
    var redeemCodeResponse by mutableStateOf<RedeemCodeResponse?>(null)
        private set

    fun clearError() {
        errorMessage = null
    }

    /**
     * Resets only the channel results; orderResponse, createdAppPayment, errorMessage and the
     * flags keep their values.
     */
    fun clearPayResponse() {
        wechatPayResponse = null
        wechatNativePayResponse = null
        alipayResponse = null
        paypalPayResponse = null
        creditCardPayResponse = null
        grabPayResponse = null
        googlePlayRedeemResponse = null
        redeemCodeResponse = null
    }

    /**
     * Cancelling the scope stops running requests in their finally blocks and makes every later
     * launch on it a no-op, so this object cannot be reused afterwards.
     */
    fun cancel() {
        scope.cancel()
    }

    /**
     * The result reaches the caller twice, through wechatPayResponse and through onSuccess, and
     * both run on the scope's dispatcher.
     */
    fun getWechatPayParams(orderId: Int, onSuccess: (WechatPayAppResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.wechatPayApp(orderId)
                // Both checks must pass: a response with code "200" but null data goes to the
                // error branch, and a null msg there falls back to the translated text.
                if (response.code == "200" && response.data != null) {
                    wechatPayResponse = response.data
                    // onSuccess runs inside the try, so an exception it throws is caught below and
                    // shown as a parameter-fetch exception.
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                // A null exception message is passed as an empty string, so the formatted text
                // still renders.
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
                // Ends the preparing span that createOrder left open, whether the fetch succeeded
                // or failed.
                isPreparingPayment = false
            }
        }
    }

    fun getWechatNativePayParams(orderId: Int, onSuccess: (WechatNativePayResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.wechatNativePay(orderId)
                if (response.code == "200" && response.data != null) {
                    wechatNativePayResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
                isPreparingPayment = false
            }
        }
    }

    fun getAlipayParams(orderId: Int, onSuccess: (AlipayAppResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.alipayApp(orderId)
                if (response.code == "200" && response.data != null) {
                    alipayResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
                isPreparingPayment = false
            }
        }
    }

    /**
     * No field is kept for this channel; the page response is delivered only through onSuccess.
     */
    fun getAlipayPageParams(orderId: Int, onSuccess: (AlipayPageResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.alipayPage(orderId)
                if (response.code == "200" && response.data != null) {
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
                isPreparingPayment = false
            }
        }
    }

    /**
     * Unlike the WeChat and Alipay fetchers, its finally leaves isPreparingPayment as it was.
     */
    fun getPaypalPayParams(orderId: Int, onSuccess: (PaypalPayResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.paypalPay(orderId)
                if (response.code == "200" && response.data != null) {
                    paypalPayResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Same request pattern as the other fetchers; the result is kept in creditCardPayResponse and
     * isPreparingPayment is not touched.
     */
    fun getCreditCardPayParams(orderId: Int, onSuccess: (CreditCardPayResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.creditCardPay(orderId)
                if (response.code == "200" && response.data != null) {
                    creditCardPayResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Same request pattern as the other fetchers; the result is kept in grabPayResponse and
     * isPreparingPayment is not touched.
     */
    fun getGrabPayParams(orderId: Int, onSuccess: (GrabPayResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.grabPay(orderId)
                if (response.code == "200" && response.data != null) {
                    grabPayResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.pay_params_get_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.pay_params_get_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Sends the product id and purchase token to the server for checking and reports failures with
     * the redeem texts, not the payment-parameter ones.
     */
    fun verifyGooglePlayRedeem(productId: String, purchaseToken: String, onSuccess: (GooglePlayRedeemResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.googlePlayRedeem(productId, purchaseToken)
                if (response.code == "200" && response.data != null) {
                    googlePlayRedeemResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.redeem_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.redeem_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Same pattern as the Google Play check, keyed by the code and user id instead of a purchase
     * token.
     */
    fun verifyRedeemCode(code: String, userId: Int, onSuccess: (RedeemCodeResponse) -> Unit = {}) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.redeemCode(code, userId)
                if (response.code == "200" && response.data != null) {
                    redeemCodeResponse = response.data
                    onSuccess(response.data)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.redeem_failed")
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("payment.redeem_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * classId may be null and is passed through unchanged to both the server call and the
     * PendingAppPayment.
     */
    fun createOrder(classId: Int?, userId: Int, servicePlanId: Int, payType: Int, onSuccess: (Int) -> Unit = {}) {
        // Returns silently, with no error message, while a payment is being prepared or a
        // confirmation is still pending.
        if (isPreparingPayment || appPaymentConfirmation.pendingPayment != null) return

        // Only payType 1 or 2 raises the flag; with payType 3, for example, it stays false, so the
        // guard above does not block a second call while this one is in flight.
        isPreparingPayment = payType in 1..2
        scope.launch {
            // Once the order is created, the preparing flag is left as set for the following pay-parameter request
            var keepPreparing = false
            try {
                isLoading = true
                errorMessage = null
                val response = PaymentRepository.createOrder(classId, userId, servicePlanId, payType)
                if (response.code == "200" && response.data != null) {
                    orderResponse = response.data
                    createdAppPayment = PendingAppPayment(
                        orderId = response.data.id,
                        userId = userId,
                        classId = classId,
                        servicePlanId = servicePlanId,
                        payType = payType,
                    )
                    // Set before onSuccess so that the finally block keeps the flag raised for the
                    // follow-up parameter request.
                    keepPreparing = true
                    // The id passed here is the order id that the get*Params methods expect.
                    onSuccess(response.data.id)
                } else {
                    errorMessage = response.msg ?: Localization.translate("payment.order_create_failed")
                }
            } catch (e: Exception) {
                // Reached also when onSuccess throws after keepPreparing was set, so the flag is
                // cleared instead of staying raised with no request pending.
                keepPreparing = false
                errorMessage = Localization.format("payment.order_create_exception", e.message ?: "")
            } finally {
                isLoading = false
                // For pay types outside 1..2 the flag is already false, so this only matters for a
                // failed WeChat or Alipay order.
                if (!keepPreparing) {
                    isPreparingPayment = false
                }
            }
        }
    }

}
