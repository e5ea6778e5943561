/*
 * Decodes a card-payment reply into a publishable key and a payment intent.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * An ephemeralKey missing from the input decodes as null through its default.
 */
@Serializable
data class CreditCardPayResponse(
    val publishableKey: String,
    /** 后端返回的字段名为 paymentIntent */
    val paymentIntent: String,
    val ephemeralKey: String? = null
)
