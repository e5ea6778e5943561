// Stand-in for the Stripe Android SDK's PaymentSheet (not available in this build). No card can
// be taken here: presenting a payment intent answers Canceled through the result callback, so an
// order is never paid by the client; only the backend marks an order paid.
package com.stripe.android.paymentsheet

import androidx.activity.ComponentActivity

class PaymentSheet(
    private val activity: ComponentActivity,
    private val callback: PaymentSheetResultCallback,
) {
    class Configuration(val merchantDisplayName: String)

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration?) {
        require(paymentIntentClientSecret.isNotBlank()) { "The PaymentIntent client_secret cannot be an empty string." }
        // The result is delivered on the main thread, as the real sheet does once it closes.
        activity.runOnUiThread { callback.onPaymentSheetResult(PaymentSheetResult.Canceled) }
    }
}
