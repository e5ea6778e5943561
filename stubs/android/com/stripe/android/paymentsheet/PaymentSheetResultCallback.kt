// Stand-in for the Stripe Android SDK's PaymentSheetResultCallback (not available in this build).
package com.stripe.android.paymentsheet

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
