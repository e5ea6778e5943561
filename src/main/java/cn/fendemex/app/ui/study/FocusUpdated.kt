/*
 * Carries a focus score, its level and the reason behind it as a study-room marker.
 */
package cn.fendemex.app.ui.study

internal data class FocusUpdated(
    val score: Int,
    val level: StudyRoomFocusLevel,
    val reason: String
) : StudyRoomMarker()
