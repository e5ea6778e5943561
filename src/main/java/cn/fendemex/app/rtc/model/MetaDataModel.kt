/*
 * Holds one user's room, class and one-to-one call details as a serializable record; omitted
 * fields decode to their defaults, but userId has no default and must be present.
 */
package cn.fendemex.app.rtc.model

import kotlinx.serialization.Serializable

@Serializable
data class MetaDataModel(
    var roomType: Int? = 0,

    var room: String? = "",

    var room1v1: String? = "",

    val classId: Int? = null,
    val lessonId: Int? = null,
    val groupId: Int? = null,
    val teamId: Int? = null,

    val userId: Int,
    val role: Int? = 8,
    var userName: String? = "",
    val avatar: String? = "",

    var call1v1From: String? = null,
    var call1v1To: String? = null
)
