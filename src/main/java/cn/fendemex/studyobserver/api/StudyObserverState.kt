package cn.fendemex.studyobserver.api

/**
 * State of the study observer. PRIVACY_BLOCKED and OBSERVING swap as frames are blocked or pass;
 * DEGRADED means the camera could not be started.
 */
enum class StudyObserverState {
    INACTIVE,
    INITIALIZING,
    CALIBRATING,
    OBSERVING,
    PRIVACY_BLOCKED,
    PAUSED,
    DEGRADED,
    STOPPED,
}
