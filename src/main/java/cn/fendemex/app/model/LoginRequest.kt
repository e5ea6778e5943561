/*
 * Serializable login payload with a type code, account, secret and an optional device id that
 * defaults to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val loginType: Int,
    val account: String,
    val secret: String,
    val deviceId: String? = null
)
