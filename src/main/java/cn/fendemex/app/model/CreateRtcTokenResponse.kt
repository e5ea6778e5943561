/*
 * Serializable response bundling a token string, an integer duration and an endpoint string.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateRtcTokenResponse(
    val token: String,
    val duration: Int,
    val endpoint: String,
)
