/*
 * Serializable request body carrying one required integer userId.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserRtcRoomRequest(val userId: Int)
