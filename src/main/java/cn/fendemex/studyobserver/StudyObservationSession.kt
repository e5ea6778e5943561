/*
 * Decides on each classroom entry whether camera observation starts. Experience sessions skip it.
 * Otherwise the port's start call picks START_OBSERVATION or DEGRADED, and d() is called on the
 * controller's state holder when starting fails. onUserResume retries the start in the same way.
 */
package cn.fendemex.studyobserver

import cn.fendemex.app.screens.study.LearningScreenObserverStartPort

class StudyObservationSession(
    private val port: LearningScreenObserverStartPort,
) {
    suspend fun onClassroomEntered(kind: StudySessionKind): SessionDecision {
        if (kind == StudySessionKind.EXPERIENCE) {
            return SessionDecision.SKIP_EXPERIENCE
        }

        val started = port.startCameraObservation()
        return if (started) {
            SessionDecision.START_OBSERVATION
        } else {
            port.observerController.stateHolder.d()
            SessionDecision.DEGRADED
        }
    }

    suspend fun onUserResume() {
        val started = port.startCameraObservation()
        if (!started) {
            port.observerController.stateHolder.d()
        }
    }
}
