/*
 * Serializable response body holding a single payment URL string.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AlipayPageResponse(
    val payUrl: String,
)
