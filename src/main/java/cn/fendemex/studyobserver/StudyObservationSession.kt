package cn.fendemex.studyobserver

import android.javax.sip.a
import cn.fendemex.app.screens.study.LearningScreenObserverStartPort

class StudyObservationSession(
    private val scope: a,
) {
    suspend fun onClassroomEntered(kind: StudySessionKind): SessionDecision {
        // The cast runs before the kind check, so it applies to experience sessions too.
        val port = scope.b as LearningScreenObserverStartPort

        if (kind == StudySessionKind.EXPERIENCE) {
            return SessionDecision.SKIP_EXPERIENCE
        }

        val started = port.startCameraObservation()
        return if (started) {
            SessionDecision.START_OBSERVATION
        } else {
            // On start failure, d() runs before DEGRADED is returned.
            port.observerController.stateHolder.d()
            SessionDecision.DEGRADED
        }
    }

    suspend fun onUserResume() {
        // Same failure handling as onClassroomEntered, but no decision is returned.
        val started = (scope.b as LearningScreenObserverStartPort).startCameraObservation()
        if (!started) {
            (scope.b as LearningScreenObserverStartPort).observerController.stateHolder.d()
        }
    }
}
