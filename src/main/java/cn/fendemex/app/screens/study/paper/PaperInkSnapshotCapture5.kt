/*
 * Captures one frame from a WebRTC video stream and returns it as a black-and-white PNG image. A
 * temporary sink hands the first frame it receives through a deferred; that frame is converted to
 * I420, then to a bitmap that is encoded and recycled. Cleanup detaches the sink and releases any
 * retained frame, even when detach throws.
 */
package cn.fendemex.app.screens.study.paper

import cn.fendemex.app.screens.study.I420FrameConverter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

internal suspend fun captureInkImage(
    attach: (VideoSink) -> Unit,
    detach: (VideoSink) -> Unit,
): PaperInkImage {
    val deferred = CompletableDeferred<VideoFrame>()
    val captured = AtomicBoolean(false)
    val sink = VideoSink { frame ->
        if (captured.compareAndSet(false, true)) {
            frame.retain()
            // If cleanup already cancelled the deferred, completion fails and the frame is
            // released here instead.
            if (!deferred.complete(frame)) frame.release()
        }
    }
    val attached = Ref.BooleanRef()
    try {
        withContext(NonCancellable) {
            // The flag is set before attach so detach still runs if attach throws partway through.
            attached.element = true
            attach(sink)
        }
        // Waits at most 5,000 ms; on timeout a cancellation exception propagates and cleanup runs.
        withTimeout(5_000) {
            deferred.await()
        }
        coroutineContext.ensureActive()
        val webRtcFrame = deferred.await()
        val i420 = webRtcFrame.buffer.toI420() ?: error("Paper frame unavailable")
        val bitmap = I420FrameConverter.toBitmap(i420, webRtcFrame.rotation, 1_600)
        try {
            return PaperPngEncoder.encodeBlackWhitePng(bitmap)
        } finally {
            bitmap.recycle()
        }
    } finally {
        // Cancelling does not affect an already delivered frame, which stays completed and is
        // released below.
        deferred.cancel()
        try {
            withContext(NonCancellable) {
                if (attached.element) detach(sink)
            }
        } catch (error: Throwable) {
            val delivered = deferred.takeIf {
                it.isCompleted && !it.isCancelled
            }?.getCompleted()
            delivered?.release()
            throw error
        }
        // The sink retained the delivered frame; release it once capture is done.
        val delivered = deferred.takeIf {
            it.isCompleted && !it.isCancelled
        }?.getCompleted()
        delivered?.release()
    }
}
