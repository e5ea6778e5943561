/*
 * Describes one room's serializable state, nesting its optional feature settings as an RtcConfig.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Only expireTime and config may be absent when decoding, since they have defaults; every other
 * property is required.
 */
@Serializable
data class RtcModel(
    val roomId: String,
    val roomName: String,
    val roomType: String,
    val creatorId: Int,
    val createdAt: Long,
    val status: Int,
    val onlineCount: Int,
    val maxUsers: Int,
    val expireTime: Long? = null,
    val config: RtcConfig? = null
)
