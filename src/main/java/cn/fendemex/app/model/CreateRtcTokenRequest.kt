/*
 * Serializable request naming a room string, with an optional metaData string defaulting to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateRtcTokenRequest(
    val room: String,
    val metaData: String? = null
)
