/*
 * Drives the study room's phase timeline, pushing StudyRoomTimelineSnapshot values through
 * latestStateChanged and calling latestLessonEnded once the end timestamp passes. Time comes from
 * one server or local reading plus monotonic elapsed time, so changes to the device clock after
 * start do not shift phases. Students follow a ten-minute courseware window whose state is
 * persisted through WordStudySessionRecorder and restored on re-entry; other users step through
 * PREPARE, COURSEWARE, CHAT and ENDED using minute offsets from StudyProcessSetting. Both loops
 * recheck about once a second and end only at lesson end or on cancellation.
 */
package cn.fendemex.app.ui.study

import androidx.compose.runtime.State
import cn.fendemex.app.model.StudyProcessSetting
import cn.fendemex.app.screens.study.ActiveRecordingState
import cn.fendemex.app.screens.study.ActiveWindow
import cn.fendemex.app.screens.study.CaptureState
import cn.fendemex.app.screens.study.CaptureStateObjects
import cn.fendemex.app.screens.study.RecordingState
import cn.fendemex.app.screens.study.StoppedRecordingState
import cn.fendemex.app.screens.study.WordStudySessionRecorder
import cn.fendemex.app.viewmodel.SystemState
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.time.Clock
import kotlin.time.TimeSource

internal class StudyRoomTimelineLoop(
    private val beginTimestamp: Long?,
    private val endTimestamp: Long?,
    private val isExperienceClass: Boolean,
    private val latestStateChanged: State<(StudyRoomTimelineSnapshot) -> Unit>,
    private val systemState: SystemState?,
    private val sessionState: StudySessionState,
    private val isStudent: Boolean,
    private val studyProcessSetting: StudyProcessSetting?,
    private val latestLessonEnded: State<() -> Unit>,
    private val userId: Int?,
    private val lessonId: Int?,
    private val store: WordStudySessionRecorder,
) {
    suspend fun run() {
        val begin = beginTimestamp
        val end = endTimestamp
        // Without both timestamps, or for experience classes, a single PREPARE snapshot with both
        // flags false is sent and no timer starts.
        if (begin == null || end == null || isExperienceClass) {
            latestStateChanged.value(StudyRoomTimelineSnapshot(StudyPhase.PREPARE, false, false))
            return
        }
        // Server time if available, otherwise the local clock
        val baseMillis = if (systemState == null) {
            Clock.System.now().toEpochMilliseconds()
        } else {
            // Bridges the callback API into a suspension; the failure callback resumes with null,
            // which falls back to the local clock.
            suspendCancellableCoroutine<Long?> { continuation ->
                systemState.getTimestamp({ timestamp -> continuation.resume(timestamp) }, { continuation.resume(null) })
            } ?: Clock.System.now().toEpochMilliseconds()
        }
        val mark = TimeSource.Monotonic.markNow()
        // Example: a base of 1,000,000 ms plus 2.5 s of monotonic elapsed time gives 1,002,500.
        fun serverNow(): Long = baseMillis + mark.elapsedNow().inWholeMilliseconds
        sessionState.resetTimer()
        // Whole seconds already elapsed since begin, clamped to 0 before the lesson starts; now =
        // begin + 90,500 ms starts the timer at 90.
        sessionState.startTimer(maxOf((serverNow() - begin) / 1000, 0))
        if (isStudent) {
            val validUserId = userId?.takeIf { it > 0 }
            val validLessonId = lessonId?.takeIf { it > 0 }
            // Without both positive ids a student stays paused in CHAT until the end and nothing
            // is persisted.
            val hasSessionIds = validUserId != null && validLessonId != null
            var recording: RecordingState =
                if (validUserId != null && validLessonId != null) restoreRecording(validUserId, validLessonId)
                else StoppedRecordingState.enabled
            while (true) {
                val now = serverNow()
                val state: CaptureState = when {
                    now >= end -> CaptureStateObjects.done
                    !hasSessionIds -> CaptureStateObjects.paused
                    // A restored window lasts ten minutes from its own startedAt, not from now, so
                    // re-entering mid-window shows only the remainder; once past, the state turns
                    // idle.
                    recording is ActiveRecordingState -> {
                        val active = recording as ActiveRecordingState
                        val deadline = active.startedAt + 10 * 60 * 1000
                        if (now < deadline) ActiveWindow(active.startedAt, deadline) else CaptureStateObjects.idle
                    }
                    // A new window opens only if recording never started and now is within ten
                    // minutes of begin; at begin + 4 min it runs to begin + 14 min.
                    recording == StoppedRecordingState.enabled && now <= begin + 10 * 60 * 1000 -> ActiveWindow(now, now + 10 * 60 * 1000)
                    else -> CaptureStateObjects.paused
                }
                when (state) {
                    is ActiveWindow -> {
                        val next = ActiveRecordingState(state.startedAt)
                        if (recording != next && validUserId != null && validLessonId != null) {
                            // Persisting the window start lets restoreRecording resume it after
                            // the room is re-entered.
                            store.recordCompleted(validUserId, validLessonId, next)
                            recording = next
                        }
                        latestStateChanged.value(StudyRoomTimelineSnapshot(StudyPhase.COURSEWARE, true, true, true, "class_courseware"))
                        // Sleeps toward the deadline but at most one second, so the end time is
                        // still rechecked each second, and at least 1 ms.
                        delay((state.deadline - now).coerceIn(1, 1_000))
                    }
                    // Window expired: recording is disabled and persisted so a restart cannot
                    // reopen it. No delay is needed because the next pass lands in paused, which
                    // waits.
                    CaptureStateObjects.idle -> {
                        recording = StoppedRecordingState.disabled
                        if (validUserId != null && validLessonId != null) store.recordCompleted(validUserId, validLessonId, recording)
                        latestStateChanged.value(StudyRoomTimelineSnapshot(StudyPhase.CHAT, false, false, false, "class_group_user"))
                    }
                    CaptureStateObjects.done -> {
                        StudyRoomAnalytics.reportLeave("lesson_ended")
                        latestStateChanged.value(StudyRoomTimelineSnapshot(StudyPhase.ENDED, false, false, false, "class_group_user"))
                        latestLessonEnded.value()
                        return
                    }
                    CaptureStateObjects.paused -> {
                        latestStateChanged.value(StudyRoomTimelineSnapshot(StudyPhase.CHAT, false, false))
                        delay(1_000)
                    }
                }
            }
        } else {
            // Non-students without a process setting get no snapshots, though the timer already
            // runs.
            val setting = studyProcessSetting ?: return
            // With begin 0, end 3,600,000 and conditions 5 and 10, pkStart is 300,000 and
            // chatStart is 3,000,000.
            val pkStart = begin + setting.enterPkCondition * 60 * 1_000L
            val chatStart = end - setting.enterChatCondition * 60 * 1_000L
            var phase: StudyPhase? = null
            while (true) {
                val now = serverNow()
                // Checks run from latest phase to earliest, so if chatStart falls before pkStart
                // the overlap resolves to CHAT.
                val current = when {
                    now >= end -> StudyPhase.ENDED
                    now >= chatStart -> StudyPhase.CHAT
                    now >= pkStart -> StudyPhase.COURSEWARE
                    else -> StudyPhase.PREPARE
                }
                // Snapshots are sent only on a phase change; ENDED also reports the leave, calls
                // latestLessonEnded and stops the loop.
                if (current != phase) {
                    latestStateChanged.value(
                        StudyRoomTimelineSnapshot(
                            phase = current,
                            shouldConnectCav = current == StudyPhase.COURSEWARE,
                            shouldShowRaiseHand = current == StudyPhase.COURSEWARE,
                        )
                    )
                    if (current == StudyPhase.ENDED) {
                        StudyRoomAnalytics.reportLeave("lesson_ended")
                        latestLessonEnded.value()
                        break
                    }
                    phase = current
                }
                delay(1_000)
            }
        }
    }

    // Stored format: "v1|not_started", "v1|completed" or "v1|active|<startedAt>"
    private fun restoreRecording(uid: Int, lid: Int): RecordingState {
        // One stored entry per user and lesson; a blank value means nothing was saved and counts
        // as not started.
        val raw = store.store.getString2("word_study_session_${uid}_$lid", "")
        if (raw.isBlank()) return StoppedRecordingState.enabled
        val parts = raw.split('|')
        // Only v1 values with the exact part count are accepted; a negative or non-numeric
        // startedAt, or any other shape, yields null.
        val value: RecordingState? = if (parts.firstOrNull() == "v1") {
            when (parts.getOrNull(1)) {
                "not_started" -> if (parts.size == 2) StoppedRecordingState.enabled else null
                "completed" -> if (parts.size == 2) StoppedRecordingState.disabled else null
                "active" -> parts.getOrNull(2)?.toLongOrNull()?.takeIf { it >= 0 && parts.size == 3 }?.let { startedAt -> ActiveRecordingState(startedAt) }
                else -> null
            }
        } else null
        // Invalid data falls back to enabled, so a window can reopen if now is still within ten
        // minutes of begin.
        return value ?: StoppedRecordingState.enabled.also { println("背词会话本地状态无效，按未开始处理") }
    }
}
