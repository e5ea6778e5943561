/*
 * Holds a participant's role and group id, and either may be null.
 */
package cn.fendemex.app.ui.study

data class StudyRoomParticipantSubscriptionInfo(
    val role: Int?,
    val groupId: Int?
)
