/*
 * Holds one study session's analytics state and reports its end. reportLeave sends a leave event
 * once per flowId, and it also sends a completion event and flushes when the lesson ended after at
 * least a minute.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.analytics.AnalyticsFeature
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import app.analytics.AnalyticsTracker

internal object StudyRoomAnalytics {
    var flowId: String? = null
    var startTimeMillis: Long = 0L
    var roomType = "unknown"
    var hasHomeworkAction = false

    @OptIn(ExperimentalTime::class)
    fun reportLeave(leaveReason: String) {
        // Clearing flowId before tracking makes repeat calls no-ops until a new flowId is set.
        val activeFlowId = flowId ?: return
        flowId = null
        // startTimeMillis must be epoch milliseconds set at session start. The leave event clamps
        // a negative duration to 0, but completion needs at least 60,000 ms, such as 90,000.
        val durationMs = Clock.System.now().toEpochMilliseconds() - startTimeMillis
        AnalyticsTracker.track("study_session_leave",
            mapOf(
                "flow_id" to  activeFlowId ,
                "room_type" to  roomType ,
                "leave_reason" to  leaveReason ,
                "duration_ms" to  durationMs.coerceAtLeast(0) ,
                "has_homework_action" to  hasHomeworkAction ,
                "feature" to  AnalyticsFeature.STUDY_ROOM.value ,
            )
        )
        // 课程结束且停留至少一分钟才记为完成
        if (leaveReason == "lesson_ended" && durationMs >= 60_000L) {
            AnalyticsTracker.track("study_session_complete",
                mapOf(
                    "flow_id" to  activeFlowId,
                    "room_type" to  roomType,
                    "duration_ms" to  durationMs,
                    "has_homework_action" to  hasHomeworkAction,
                    "feature" to  AnalyticsFeature.STUDY_ROOM.value,
                )
            )
            AnalyticsTracker.flush()
        }
    }
}
