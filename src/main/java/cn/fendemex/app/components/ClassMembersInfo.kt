/*
 * Groups a class's member list with its teacher's and optional second teacher's names and avatars.
 */
package cn.fendemex.app.components

import cn.fendemex.app.model.UserGroupVerbose

data class ClassMembersInfo(
    val members: List<UserGroupVerbose>,
    val teacherName: String,
    val teacherAvatar: String?,
    val secondTeacherName: String?,
    val secondTeacherAvatar: String?,
)
