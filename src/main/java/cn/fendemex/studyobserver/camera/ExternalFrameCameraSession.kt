package cn.fendemex.studyobserver.camera

import android.graphics.Bitmap
import androidx.camera.core.Preview
import androidx.lifecycle.LifecycleOwner
import cn.fendemex.studyobserver.FramePipelineListener
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A camera session fed with frames from outside (the classroom video track) instead of a camera
 * of its own. It keeps the latest frame for still capture and passes throttled copies to the
 * frame listener. Everything guarded by [lock] is read and written under it.
 */
class ExternalFrameCameraSession(
    val frameThrottle: FrameThrottle = FrameThrottle(ANALYSIS_INTERVAL_MS),
    /**
     * Makes the bitmap handed to the listener, which then owns it; the session keeps the original
     * as the latest frame. Null means the frame is not delivered.
     */
    val frameTransformer: (Bitmap) -> Bitmap? = { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) },
) {
    val lock = Any()
    val state = MutableStateFlow(CameraSessionState.STOPPED)
    var frameListener: FramePipelineListener? = null

    /** The latest frame; the session owns it and recycles it when a newer one replaces it. */
    var lastFrameBitmap: Bitmap? = null

    /**
     * There is no camera to bind: the frames come from outside, so starting only attaches the
     * listener. A second start while running replaces the listener and reports ALREADY_STARTED.
     */
    suspend fun startWithSurfaceProvider(
        owner: LifecycleOwner,
        previewSurfaceProvider: Preview.SurfaceProvider,
        frameListener: FramePipelineListener,
    ): CameraSessionStartResult =
        synchronized(lock) {
            val wasRunning = state.value == CameraSessionState.RUNNING
            this.frameListener = frameListener
            state.value = CameraSessionState.RUNNING
            if (wasRunning) CameraSessionStartResult.ALREADY_STARTED else CameraSessionStartResult.STARTED
        }

    /**
     * Takes one outside frame; the session owns [bitmap] from here on. A frame that arrives while
     * the session is not running is recycled. A due frame (see [frameThrottle]) goes, transformed,
     * to the listener when its pipeline is idle; the listener is called outside the lock.
     */
    fun onFrame(bitmap: Bitmap, timestampMs: Long) {
        val delivery = synchronized(lock) {
            if (state.value != CameraSessionState.RUNNING) {
                bitmap.recycle()
                return
            }
            val previous = lastFrameBitmap
            lastFrameBitmap = bitmap
            if (previous != null && previous !== bitmap) {
                previous.recycle()
            }
            if (!frameThrottle.tryAcquire(timestampMs)) return
            val listener = frameListener ?: return
            if (!listener.pipeline.isIdle()) return
            val transformed = frameTransformer(bitmap) ?: return
            listener to transformed
        }
        delivery.first.submitBitmap(delivery.second, timestampMs)
    }

    private companion object {
        /** Privacy analysis (face and text detection) runs on at most two frames a second. */
        const val ANALYSIS_INTERVAL_MS = 500L
    }
}
