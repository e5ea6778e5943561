/*
 * Holds the single room string decoded from a serialized reply.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserRtcRoomResponse(
    val room: String
)
