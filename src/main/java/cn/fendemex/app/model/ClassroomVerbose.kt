/*
 * Holds one classroom record with its class, main and optional second teacher, names, avatars,
 * status and time strings, for kotlinx.serialization to encode and decode.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Input must carry id, classId, teacherId, name and status; any other absent field takes its
 * default, with classType becoming 0 and the avatars an empty string.
 */
@Serializable
data class ClassroomVerbose(
    val id: Int,
    val classId: Int,
    val teacherId: Int,
    val secondTeacherId: Int? = null,
    val name: String,
    val status: Int,
    val beginTime: String? = null,
    val endTime: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val className: String? = null,
    val teacherName: String? = null,
    val secondTeacherName: String? = null,
    val classType: Int? = 0,
    val teacherAvatar: String? = "",
    val secondTeacherAvatar: String? = ""
)
