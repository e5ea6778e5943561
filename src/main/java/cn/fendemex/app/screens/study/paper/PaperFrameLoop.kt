/*
 * Consumes camera frames from the session's channel, renders each one either as rotated luma
 * (BLACK_WHITE) or through PaperPageProcessor, and hands the pixels to the session's capturer.
 * Each frame also feeds a smoothed processing-time figure into the shared framePacer, a
 * three-second fps log, and the board status, which is set on the main thread. lastSeenTime is
 * read when a frame starts; output is dropped if it has changed by the time the frame is done. A
 * pending page capture is taken from activeJob and answered with JPEG bytes from the same frame.
 * offerPaperFrame is the producer side of the channel.
 */
package cn.fendemex.app.screens.study.paper

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import cn.fendemex.app.screens.study.I420FrameConverter
import com.google.android.gms.internal.mlkit_vision_common.g7_2
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import livekit.org.webrtc.VideoFrame

private const val TAG = "StudyPaperBoard"

internal suspend fun processFrames(
    scope: CoroutineScope,
    session: PaperSession,
    board: PaperBoardSession
) {
    // Both are created once and reused for every frame until the channel closes.
    val frameProcessor = PaperPageProcessor()
    val frameRotator = FrameRotator()
    var fpsWindowStartedAt = SystemClock.elapsedRealtime()
    var fpsFrameCount = 0
    var fpsProcessingMs = 0L

    for (frame in session.frameChannel) {
        // A changed lastSeenTime after processing means the session moved on, so this frame's
        // pixels, status and capture are discarded.
        val holder = session.lastSeenTime
        val renderMode = session.displayMode
        // getAndSet(null) hands the pending request to this frame alone; the success, failure and
        // session-change paths below each complete it.
        val completion = session.activeJob.getAndSet(null)
        val processingStartedAt = SystemClock.elapsedRealtime()
        try {
            // On null, the request fails and the frame is skipped, and the finally block still
            // releases the frame.
            val buffer = frame.buffer.toI420()
            if (buffer == null) {
                completion?.completeExceptionally(IllegalStateException("No I420 buffer"))
                continue
            }
            try {
                val output = if (renderMode == PaperDisplayMode.BLACK_WHITE) {
                    PaperOutput(
                        status = PaperBoardStatus.LIVE,
                        pixels = frameRotator.rotateLuma(buffer, frame.rotation)
                    )
                } else {
                    // An extra reference is taken before each toBitmap call; the finally block
                    // releases only the reference from toI420.
                    buffer.retain()
                    val bitmap = I420FrameConverter.toBitmap(buffer, frame.rotation, 1280)
                    try {
                        frameProcessor.processFrame(bitmap, renderMode)
                    } finally {
                        bitmap.recycle()
                    }
                }
                // Throws if cancelled; the outer catch fails the request and rethrows.
                scope.ensureActive()

                // Only frames that are actually delivered count toward fpsFrameCount.
                if (session.lastSeenTime == holder) {
                    val pixels = output.pixels
                    if (pixels != null) {
                        session.capturer.convertArgbToI420(pixels, renderMode == PaperDisplayMode.BLACK_WHITE)
                        session.capturer.deliverFrame()
                        fpsFrameCount += 1
                    }
                }
                // This is the heartbeat that runCaptureLoop checks for CAMERA_OFF.
                session.startElapsedMillis = SystemClock.elapsedRealtime()
                val processingMs = session.startElapsedMillis - processingStartedAt

                // Exponential moving average of the processing time for the pacer's current mode.
                val framePacer = session.framePacer
                // The lock guards the shared pacer, and only samples from its current mode are
                // counted. For example, an average of 40 with a sample of 8 gives 8*0.125 +
                // 40*0.875 = 36, and a first sample of 0 ms seeds the average as 1.
                synchronized(framePacer) {
                    if (framePacer.displayMode == renderMode) {
                        val sample = processingMs.coerceAtLeast(1L).toDouble()
                        val average = framePacer.pacingLoad
                        framePacer.pacingLoad =
                            if (average == 0.0) sample else sample * 0.125 + average * 0.875
                    }
                }
                fpsProcessingMs += processingMs

                if (processingMs > session.framePacer.computeInterval(renderMode)) {
                    Log.w(TAG, "slowFrame processingMs=$processingMs mode=$renderMode")
                }

                val windowElapsed = session.startElapsedMillis - fpsWindowStartedAt
                // For example, 45 frames in 3000 ms logs 15 fps; max(1, …) avoids dividing by zero
                // when no frames were delivered.
                if (windowElapsed >= 3_000L) {
                    Log.i(
                        TAG,
                        "processedFps=${(fpsFrameCount * 1_000f) / windowElapsed} averageProcessingMs=${fpsProcessingMs / max(1, fpsFrameCount)} sampleIntervalMs=${session.framePacer.computeInterval(renderMode)} mode=$renderMode"
                    )
                    fpsWindowStartedAt = session.startElapsedMillis
                    fpsFrameCount = 0
                    fpsProcessingMs = 0L
                }

                // Main.immediate skips the dispatch when the code is already on the main thread,
                // and the session is checked again after the switch.
                withContext(Dispatchers.Main.immediate) {
                    if (session.lastSeenTime == holder) {
                        board.modeState.F(output.status, board.modeState.k())
                    }
                }

                // Fulfil a pending page capture from this frame if the session has not moved on.
                if (completion != null && !completion.isCancelled && session.lastSeenTime == holder) {
                    // The capture uses a separate, larger bitmap than the live preview.
                    try {
                        buffer.retain()
                        val bitmap = I420FrameConverter.toBitmap(buffer, frame.rotation, 1920)
                        val page = try {
                            if (renderMode == PaperDisplayMode.BLACK_WHITE) {
                                g7_2.a(bitmap, 1240, 1756)
                            } else {
                                frameProcessor.snapshot(bitmap)
                            }
                        } finally {
                            bitmap.recycle()
                        }
                        // A null page from either path fails the request with "Paper not aligned".
                        if (page == null) {
                            throw IllegalStateException("Paper not aligned")
                        }
                        try {
                            // check throws if compress returns false, and the catch below then
                            // fails the request.
                            val bytes = ByteArrayOutputStream().use { stream ->
                                check(page.compress(Bitmap.CompressFormat.JPEG, 95, stream))
                                stream.toByteArray()
                            }
                            val id = UUID.randomUUID().toString()
                            completion.complete(SnapshotBytes(id, bytes, page.width, page.height))
                        } finally {
                            page.recycle()
                        }
                    } catch (error: Exception) {
                        // A capture failure fails only this request; the loop continues with the
                        // next frame.
                        completion.completeExceptionally(error)
                    }
                } else {
                    completion?.completeExceptionally(IllegalStateException("Session changed"))
                }
            } finally {
                buffer.release()
            }
        } catch (error: Exception) {
            // Rethrowing ends the loop and its coroutine once the request has been failed.
            completion?.completeExceptionally(error)
            throw error
        } finally {
            // The frame is released on every path, including the continue for a missing buffer.
            frame.release()
        }
    }
}

/** Offers a frame to the session's channel; false when the channel did not take it. */
fun offerPaperFrame(session: PaperSession, frame: VideoFrame): Boolean = session.frameChannel.trySend(frame).isSuccess
