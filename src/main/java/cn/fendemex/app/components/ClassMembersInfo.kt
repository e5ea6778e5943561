package cn.fendemex.app.components

/**
 * Avatar and second-teacher fields may be null; teacherName is always present.
 */
data class ClassMembersInfo(
    val members: List<GroupMember>,
    val teacherName: String,
    val teacherAvatar: String?,
    val secondTeacherName: String?,
    val secondTeacherAvatar: String?,
)
