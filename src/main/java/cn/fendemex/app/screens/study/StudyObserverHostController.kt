/*
 * Decides, each time a classroom is entered, whether to start study observation, and if so starts
 * a new StudyObservationSession over a host port that is built once and reused. The observer field
 * holds the newest session, and a NOT_STUDENT or EXPERIENCE_SESSION reason skips session creation
 * and returns SKIP_EXPERIENCE.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.model.StudyObservationDisabledReason
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.viewmodel.evaluateStudyObservationEligibility
import cn.fendemex.studyobserver.SessionDecision
import cn.fendemex.studyobserver.StudyObservationSession

internal class StudyObserverHostController(
    private val sessionFactory: () -> LearningScreenObserverStartPort,
    private val observationEnabled: () -> Boolean,
) {
    private var observer: StudyObservationSession? = null
    private var cachedHost: LearningScreenObserverStartPort? = null

    suspend fun onClassroomEntered(kind: StudySessionKind): SessionDecision {
        val decision = evaluateStudyObservationEligibility(observationEnabled(), kind)
        when (decision.reason) {
            StudyObservationDisabledReason.NOT_STUDENT,
            StudyObservationDisabledReason.EXPERIENCE_SESSION -> return SessionDecision.SKIP_EXPERIENCE
            null -> Unit
        }
        // The factory runs only on the first call that gets past the eligibility check, and every
        // later entry reuses the cached host while a fresh session replaces the previous observer
        // reference.
        val host = cachedHost ?: sessionFactory.invoke().also { cachedHost = it }
        val createdObserver = StudyObservationSession(host)
        observer = createdObserver
        return createdObserver.onClassroomEntered(cn.fendemex.studyobserver.StudySessionKind.HOMEWORK_STUDY)
    }
}
