package cn.fendemex.studyobserver.camera

/**
 * Frames are taken only while the session is RUNNING.
 */
enum class CameraSessionState {
    RUNNING,
    STOPPED,
}
