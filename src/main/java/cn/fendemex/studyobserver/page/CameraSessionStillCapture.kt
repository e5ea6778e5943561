/*
 * Takes a still from the camera session by copying its latest frame under the session lock, and
 * returns NoFrame unless the session is RUNNING and holds a frame.
 */
package cn.fendemex.studyobserver.page

import android.graphics.Bitmap
import cn.fendemex.studyobserver.camera.CameraSessionState
import cn.fendemex.studyobserver.camera.ExternalFrameCameraSession

class CameraSessionStillCapture(
    private val cameraSession: ExternalFrameCameraSession,
) {
    suspend fun capture(request: StillCaptureRequest): PageObserver {
        val bitmap =
            synchronized(cameraSession.lock) {
                val frame = cameraSession.lastFrameBitmap
                if (cameraSession.state.value != CameraSessionState.RUNNING || frame == null) {
                    null
                } else {
                    // A frame without a config is copied as ARGB_8888, and the copy is immutable.
                    frame.copy(frame.config ?: Bitmap.Config.ARGB_8888, false)
                }
            } ?: return NoFrame
        return CaptureSuccess(bitmap)
    }
}
