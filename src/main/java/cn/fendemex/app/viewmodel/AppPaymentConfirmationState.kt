/*
 * Tracks one pending in-app payment and polls its order, exposing progress and outcome as Compose
 * state for the UI. Calling track with a new payment cancels any running poll and clears earlier
 * results. checkPayment then starts a coroutine in the given scope that sets resolution once the
 * order's state is nonzero, or, after the last attempt, from the last order it fetched. reset
 * clears everything.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.PaymentOrder
import cn.fendemex.app.model.PendingAppPayment
import cn.fendemex.app.network.PaymentRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * fetchOrder defaults to the repository lookup, maxAttempts bounds the poll loop and
 * intervalMillis is the pause between attempts.
 */
class AppPaymentConfirmationState(
    private val scope: CoroutineScope,
    private val fetchOrder: suspend (Int) -> BaseResponse<PaymentOrder> = PaymentRepository::getOrder,
    private val maxAttempts: Int = 10,
    private val intervalMillis: Long = 2_000L,
) {
    init {
        require(maxAttempts > 0)
        require(intervalMillis >= 0L)
    }

    var pendingPayment by mutableStateOf<PendingAppPayment?>(null)
        private set
    var isChecking by mutableStateOf(false)
        private set
    var isDeferred by mutableStateOf(false)
        private set
    var resolution by mutableStateOf<AppPaymentResolution?>(null)
        private set

    private var checkingJob: Job? = null
    /**
     * Order id of the last resolution; it survives track calls and is cleared only by reset.
     */
    private var resolvedOrderId: Int? = null

    fun track(payment: PendingAppPayment) {
        if (pendingPayment == payment) {
            return
        }
        // A payment whose order has already resolved is ignored until reset, so its resolution
        // stays in place.
        if (resolvedOrderId != null && resolvedOrderId == payment.orderId) {
            return
        }

        checkingJob?.cancel()
        pendingPayment = payment
        isChecking = false
        isDeferred = false
        resolution = null
    }

    fun checkPayment() {
        val payment = pendingPayment ?: return
        // A call made while a poll is still running does nothing.
        if (checkingJob?.isActive == true) {
            return
        }

        // Polls the order up to maxAttempts times until it leaves the pending state.
        checkingJob = scope.launch(start = CoroutineStart.LAZY) {
            var lastOrder: PaymentOrder? = null
            repeat(maxAttempts) { attempt ->
                isChecking = true
                isDeferred = false

                // A thrown fetch or a response without data counts as one more attempt still
                // pending.
                runCatching { fetchOrder(payment.orderId) }
                    .onSuccess { response ->
                        response.data?.let { order ->
                            lastOrder = order
                            if (order.orderState != 0) {
                                isChecking = false
                                resolution = AppPaymentResolution(payment, order)
                                resolvedOrderId = payment.orderId
                                return@launch
                            }
                        }
                    }

                // There is no pause after the last attempt, so the defaults of 10 attempts and 2
                // 000 ms give at most 9 waits, about 18 s plus fetch time.
                if (attempt < maxAttempts - 1 && intervalMillis > 0L) {
                    delay(intervalMillis)
                }
            }

            // If every attempt saw state 0, the last fetched order still becomes the resolution.
            lastOrder?.let { order ->
                isChecking = false
                resolution = AppPaymentResolution(payment, order)
                resolvedOrderId = payment.orderId
                return@launch
            }

            isChecking = false
            // This is reached only when no attempt returned order data.
            isDeferred = true
        }.also { it.start() }
    }

    fun reset() {
        checkingJob?.cancel()
        checkingJob = null
        pendingPayment = null
        resolution = null
        resolvedOrderId = null
        isChecking = false
        isDeferred = false
    }
}
