/*
 * Holds one class session's times, date, name, up to two teachers and numeric ids as a kotlinx
 * serializable value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails without the times, name, date, teacherName and teacherId; fields with defaults
 * may be missing, so an absent lessonId reads as 0.
 */
@Serializable
data class ClassroomItem(
    val beginTime: String,
    val endTime: String,
    val name: String,
    val date: String,
    val teacherName: String,
    val secondTeacherName: String? = "",
    val teacherAvatar: String? = "",
    val secondTeacherAvatar: String? = "",
    val teacherId: Int,
    val secondTeacherId: Int? = null,
    val lessonId: Int = 0,
    val classId: Int = 0,
    val classType: Int = 0,
    val subject: Int? = null,
)
