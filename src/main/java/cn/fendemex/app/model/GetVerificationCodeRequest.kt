/*
 * Serializable payload carrying nothing but a mobile number, sent when requesting a verification
 * code.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetVerificationCodeRequest(val mobile: String)
