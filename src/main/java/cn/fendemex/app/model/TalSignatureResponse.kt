/*
 * Serializable holder of signing fields, URL parameters and a request body.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The accessKeyId property is read from and written to the serialized key accessKeyID.
 */
@Serializable
data class TalSignatureResponse(
    @SerialName("accessKeyID")
    val accessKeyId: String,
    val timestamp: Long,
    val signature: String,
    val signatureNonce: String,
    val urlParams: String,
    val requestBody: String
)
