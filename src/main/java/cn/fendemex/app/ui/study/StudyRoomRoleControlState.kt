package cn.fendemex.app.ui.study

/** Which media and host controls a role may use in the study room. */
data class StudyRoomRoleControlState(
    val canMicrophone: Boolean,
    val canCamera: Boolean,
    val canAssignHost: Boolean,
    val canSinglePublishing: Boolean,
)
