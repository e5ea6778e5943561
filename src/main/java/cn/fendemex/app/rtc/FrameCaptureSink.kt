/*
 * Turns the first frame from a video track into a CapturedFrame for a suspended caller. The shared
 * AtomicBoolean limits delivery to one frame. Any callback parked on the StableRendererBinding is
 * then handed to its queue under the binding's lock, and only after that is the continuation
 * resumed or failed.
 */
package cn.fendemex.app.rtc

import kotlin.coroutines.resumeWithException
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import logging.AppLogger

/**
 * VideoSink that captures a VideoFrame, retains the buffer, forwards any pending callback,
 * and completes the continuation exactly once.
 */
internal class FrameCaptureSink(
    private val delivered: java.util.concurrent.atomic.AtomicBoolean,
    private val binding: StableRendererBinding,
    private val continuation: kotlinx.coroutines.CancellableContinuation<CapturedFrame>,
) : VideoSink {
    override fun onFrame(frame: VideoFrame?) {
        if (frame == null) return
        // Only the call that flips delivered from false to true goes on; later frames, including
        // concurrent ones, are ignored.
        if (!delivered.compareAndSet(false, true)) return
        try {
            // The buffer is retained so it outlives this callback, and the resume handler releases
            // it again if the continuation was already cancelled and the frame is never delivered.
            frame.buffer.retain()
            val captured = CapturedFrame(frame.buffer)
            val pendingToEnqueue: (suspend () -> Unit)?
            val capture = binding
            synchronized(capture.lock) {
                pendingToEnqueue = capture.pendingCallback
                capture.pendingCallback = null
                capture.pendingTarget = null
                capture.pendingSink = null
                if (pendingToEnqueue != null) {
                    capture.enqueueLocked(pendingToEnqueue, null)
                }
            }
            continuation.resume(captured) { _, value, _ -> value.buffer.release() }
        } catch (e: Exception) {
            val pendingToEnqueue: (suspend () -> Unit)?
            AppLogger.log("VideoFrameCapture: 获取VideoFrame失败 - ${e.message}")
            val capture = binding
            synchronized(capture.lock) {
                pendingToEnqueue = capture.pendingCallback
                capture.pendingCallback = null
                capture.pendingTarget = null
                capture.pendingSink = null
                if (pendingToEnqueue != null) {
                    capture.enqueueLocked(pendingToEnqueue, null)
                }
            }
            continuation.resumeWithException(e)
        }
    }
}
