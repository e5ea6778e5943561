/*
 * Serializable response holding an order string; payUrl is optional and decodes to null when
 * absent.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AlipayAppResponse(
    val orderStr: String,
    val payUrl: String? = null,
)
