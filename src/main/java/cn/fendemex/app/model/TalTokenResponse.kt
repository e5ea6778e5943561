/*
 * Carries an access key, timestamp, signature and nonce together with a realtime URL in plain and
 * encoded form, as one serializable value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class TalTokenResponse(
    val accessKeyID: String,
    val timestamp: Long,
    val signature: String,
    val signatureNonce: String,
    val evlRealtimeURL: String,
    val encodedEvlRealtimeURL: String,
    val evlRealtimeMod: String
)
