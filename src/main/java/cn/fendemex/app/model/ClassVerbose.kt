/*
 * Holds one class record with its teachers, capacity, member count, rule and time strings, and can
 * be serialized with kotlinx.serialization.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input, and only size and memberCount can change
 * after construction.
 */
@Serializable
data class ClassVerbose(
    val id: Int,
    val teacherId: Int,
    val secondTeacherId: Int? = null,
    val name: String,
    var size: Int,
    var memberCount: Int? = 0,
    val type: Int,
    val status: Int,
    val rule: String,
    val intro: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val teacherName: String? = null,
    val secondTeacherName: String? = null,
    val teacherAvatar: String? = "",
    val secondTeacherAvatar: String? = ""
)
