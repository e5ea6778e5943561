/*
 * Serializable pair of a token string and an integer duration, both required.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    val token: String,
    val duration: Int
)
