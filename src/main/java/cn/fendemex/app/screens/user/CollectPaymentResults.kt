package cn.fendemex.app.screens.user

import android.content.Context
import cn.fendemex.app.payment.PaymentSheetHolder

/**
 * Suspends for as long as the flow is collected; each emitted result goes to a
 * PaymentSheetResultCollector bound to this context.
 */
suspend fun collectPaymentResults(context: Context) {
    PaymentSheetHolder.resultStateFlow.collect(PaymentSheetResultCollector(context))
}
