/*
 * Starts a study-session analytics flow once entry is confirmed: the classroom item decides
 * whether the room is EXPERIENCE or HOMEWORK_STUDY. Only if StudyRoomAnalytics holds no flow id
 * yet does it store a new flow id, start time and room type in that shared object, clear
 * hasHomeworkAction and send study_session_start.
 */
package cn.fendemex.app.ui.study

import app.analytics.AnalyticsTracker
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.StudySessionKind
import kotlin.time.Clock

internal class StudyRoomEntryStartEffect(
    private val entry: StudyRoomEntryState,
    private val classroomItem: ClassroomItem?,
) {
    fun run() {
        if (entry.confirmed) {
            val type = classroomItem?.classType
            val name = classroomItem?.name
            // A null classroomItem leaves type and name null, so the room falls to HOMEWORK_STUDY;
            // classType 8 or either name marker gives EXPERIENCE.
            val kind = if (type == 8 || name?.contains("游客大厅") == true || name?.contains("访客大厅") == true) {
                StudySessionKind.EXPERIENCE
            } else {
                StudySessionKind.HOMEWORK_STUDY
            }
            val kindName = kind.name.lowercase()
            if (StudyRoomAnalytics.flowId == null) {
                val flowId = AnalyticsTracker.generateSessionId()
                StudyRoomAnalytics.flowId = flowId
                StudyRoomAnalytics.startTimeMillis = Clock.System.now().toEpochMilliseconds()
                StudyRoomAnalytics.roomType = kindName
                StudyRoomAnalytics.hasHomeworkAction = false
                AnalyticsTracker.track(
                    "study_session_start",
                    mapOf(
                        "flow_id" to flowId,
                        "room_type" to kindName,
                        "feature" to AnalyticsFeature.STUDY_ROOM.value,
                    ),
                )
            }
        }
    }
}
