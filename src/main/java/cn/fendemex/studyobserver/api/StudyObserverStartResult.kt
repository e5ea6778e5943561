package cn.fendemex.studyobserver.api

/**
 * Outcome of StudyObserverController.start.
 */
enum class StudyObserverStartResult {
    STARTED,
    CAMERA_IN_USE,
    FAILED,
}
