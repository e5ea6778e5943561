/*
 * Brings vision intelligence and the homework observation runtime in line with the current room
 * entry, user role and settings each time it is called. Checks run in order: room and user gating,
 * then the vision setting, then the homework setting, then session eligibility, and the first
 * failing one returns early. Gating and setting failures only pause a live session and keep
 * activeSession, so a later call with the same key can resume it. An ineligible session kind
 * resets the runtime to INACTIVE.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.SettingsState
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.ui.study.StudyRoomEntryState
import cn.fendemex.app.ui.study.StudyRoomHomeworkObservationRuntime
import cn.fendemex.app.ui.study.StudyRoomObservationState
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.evaluateStudyObservationEligibility
import kotlinx.coroutines.CoroutineScope

/**
 * 同步视觉情报与作业观察状态机。
 */
internal suspend fun CoroutineScope.syncObservation(
    appState: AppState,
    studyRoomEntry: StudyRoomEntryState,
    classroomItem: ClassroomItem?,
    visionIntelligence: StudyRoomVisionIntelligence,
    homeworkObservationRuntime: StudyRoomHomeworkObservationRuntime,
    studySessionKind: StudySessionKind,
) {
    val userId = appState.currentUser?.id
    if (!studyRoomEntry.confirmed || !appState.isStudent || classroomItem == null || userId == null) {
        visionIntelligence.reset()
        if (homeworkObservationRuntime.activeSession != null && homeworkObservationRuntime.state != StudyRoomObservationState.STOPPED) {
            homeworkObservationRuntime.state = StudyRoomObservationState.PAUSED
        }
        return
    }
    // The session key joins class id and user id, so class 12 and user 7 give "12_7".
    val session = "${classroomItem.classId}_$userId"
    if (SettingsState.visionIntelligenceEnabled.value) visionIntelligence.start(session) else visionIntelligence.reset()
    if (!SettingsState.homeworkObservationEnabled.value) {
        if (homeworkObservationRuntime.activeSession != null && homeworkObservationRuntime.state != StudyRoomObservationState.STOPPED) {
            homeworkObservationRuntime.state = StudyRoomObservationState.PAUSED
        }
        return
    }
    if (!evaluateStudyObservationEligibility(
            classSessionEnabled = true,
            sessionKind = studySessionKind,
        ).enabled
    ) {
        homeworkObservationRuntime.reset()
        homeworkObservationRuntime.state = StudyRoomObservationState.INACTIVE
        return
    }
    // A different session, or a STOPPED one, starts fresh: generation is incremented, any upload
    // job is cancelled, and the fingerprint and retry deadline are cleared before observing again.
    if (
        homeworkObservationRuntime.activeSession != session ||
        homeworkObservationRuntime.state == StudyRoomObservationState.STOPPED
    ) {
        homeworkObservationRuntime.generation += 1
        homeworkObservationRuntime.uploadJob?.cancel(null)
        homeworkObservationRuntime.uploadJob = null
        homeworkObservationRuntime.lastFingerprint = null
        homeworkObservationRuntime.retryDeadline = 0L
        homeworkObservationRuntime.activeSession = session
        homeworkObservationRuntime.state = StudyRoomObservationState.OBSERVING
    } else if (homeworkObservationRuntime.state == StudyRoomObservationState.PAUSED && homeworkObservationRuntime.activeSession != null) {
        homeworkObservationRuntime.state = StudyRoomObservationState.OBSERVING
    }
}
