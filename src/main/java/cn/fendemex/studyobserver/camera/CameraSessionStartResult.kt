package cn.fendemex.studyobserver.camera

/**
 * Outcome of ExternalFrameCameraSession.startWithSurfaceProvider.
 */
enum class CameraSessionStartResult {
    STARTED,
    ALREADY_STARTED,
    CAMERA_IN_USE,
    FAILED,
}
