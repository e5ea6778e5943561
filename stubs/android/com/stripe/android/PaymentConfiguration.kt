// Stand-in for the Stripe Android SDK's PaymentConfiguration (not available in this build): it
// only keeps the publishable key the app passes; no Stripe service can be reached from here.
package com.stripe.android

import android.content.Context

class PaymentConfiguration(val publishableKey: String) {
    companion object {
        @Volatile
        private var current: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            require(publishableKey.isNotBlank()) { "Invalid Publishable Key" }
            current = PaymentConfiguration(publishableKey)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            current ?: throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
    }
}
