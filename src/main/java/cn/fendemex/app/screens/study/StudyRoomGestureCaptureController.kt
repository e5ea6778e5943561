/*
 * Watches camera frames with a victory-gesture recognizer and, after a countdown, hands a captured
 * image to onCapture. On a recognized gesture it reports the countdown, then either calls
 * captureFrameRequester after the delay or takes the buffered frame matching the request's
 * timestamp, mirrors it when needed and delivers it. lock guards pendingBitmaps and closed. close
 * cancels pending countdowns, closes the recognizer and passes buffered bitmaps to e7_2.a, and
 * results arriving after close go to e7_2.a instead of onCapture.
 */
package cn.fendemex.app.screens.study

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.gesturerecognizer.GestureCaptureRequest
import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer
import cn.fendemex.gesturerecognizer.VictoryGestureTrigger
import com.google.android.gms.internal.mlkit_vision_common.e7_2
import android.os.Handler
import android.os.Looper
import io.livekit.android.room.track.CameraPosition
import java.io.Closeable
import logging.AppLogger

class StudyRoomGestureCaptureController(
    context: Context,
    internal val captureFrameRequester: ((GestureCaptureRequest) -> Unit)?,
    private val onCountdown: ((Long) -> Unit)?,
    private val onCapture: (StudyRoomGestureCapture) -> Unit
) : Closeable {
    /**
     * Delayed capture callbacks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    internal val lock = Any()
    // Frames buffered by timestamp until a capture request picks one.
    internal val pendingBitmaps = linkedMapOf<Long, Bitmap>()
    /**
     * Read and written only under lock, and once true it stays true.
     */
    internal var closed = false

    var enabled = false

    /**
     * Volatile because mirrorBitmap reads it without taking lock.
     */
    @Volatile
    var mirrorEnabled = false

    internal val recognizer: MediaPipeVictoryGestureRecognizer = run {
        // Starts at Long.MIN_VALUE so the first call uses System.nanoTime(); if the previous value
        // was 500 and nanoTime returns 500 again, 501 is used.
        var lastTimestampNanos = Long.MIN_VALUE
        val current = MediaPipeVictoryGestureRecognizer(
            context = context.applicationContext,
            resultCallback = ::onCaptureRequested,
            trigger = VictoryGestureTrigger(),
            nowNanosProvider = {
                // Keeps the timestamps handed to the recognizer strictly increasing
                lastTimestampNanos = maxOf(System.nanoTime(), lastTimestampNanos + 1)
                lastTimestampNanos
            }
        )
        // Recognizer errors are only logged; capture carries on.
        current.errorCallback = { throwable ->
            Log.e(TAG, "recognizer failed", throwable)
        }
        current
    }

    /** Frames from the back camera are mirrored before they are recognized or captured. */
    fun attach(callViewModel: CallViewModel?) {
        // A null view model or camera position leaves mirroring off.
        mirrorEnabled = callViewModel?.cameraPosition?.value == CameraPosition.BACK
    }

    private fun onCaptureRequested(request: GestureCaptureRequest) {
        // The countdown callback gets the full delay immediately, before the capture is scheduled.
        onCountdown?.invoke(COUNTDOWN_MILLIS)
        val requester = captureFrameRequester
        if (requester != null) {
            handler.postDelayed(
                { requester.invoke(request) },
                COUNTDOWN_MILLIS
            )
            Log.i(
                TAG,
                "high resolution capture scheduled gestureTimestamp=${request.gestureMonotonicNanos} delayMillis=$COUNTDOWN_MILLIS"
            )
        } else {
            handler.postDelayed({
                // Removal under lock takes each frame at most once; if no frame has that
                // timestamp, nothing is delivered.
                val bitmap = synchronized(lock) { pendingBitmaps.remove(request.frameTimestampMillis) }
                if (bitmap != null) {
                    handleCaptureResult(
                        StudyRoomGestureCapture(
                            mirrorBitmap(bitmap),
                            request.confidence,
                            request.frameTimestampMillis
                        )
                    )
                }
            }, COUNTDOWN_MILLIS)
        }
    }

    fun handleCaptureResult(result: StudyRoomGestureCapture) {
        val isClosed = synchronized(lock) { closed }
        if (isClosed) {
            // After close the bitmap is passed to e7_2.a and never reaches onCapture.
            e7_2.a(result.bitmap)
            return
        }
        try {
            onCapture(result)
        } catch (e: Throwable) {
            e7_2.a(result.bitmap)
            AppLogger.error("课堂手势抓拍结果处理失败", throwable = e)
        }
    }

    override fun close() {
        val bitmapsToRelease: List<Bitmap>
        synchronized(lock) {
            // Repeated calls return here, so the shutdown steps run once.
            if (closed) {
                return
            }
            closed = true
            // The bitmaps are copied under lock but handled outside it.
            bitmapsToRelease = pendingBitmaps.values.toList()
            pendingBitmaps.clear()
        }
        try {
            // Drops every pending countdown callback, and finally still processes buffered bitmaps
            // if recognizer.close throws.
            handler.removeCallbacksAndMessages(null)
            recognizer.close()
        } finally {
            bitmapsToRelease.forEach { bitmap -> e7_2.a(bitmap) }
        }
    }

    internal fun mirrorBitmap(bitmap: Bitmap): Bitmap {
        if (!mirrorEnabled) {
            return bitmap
        }
        // preScale(-1, 1) flips horizontally. On success the source goes to e7_2.a and the copy is
        // returned, and on failure the original is returned unchanged.
        return runCatching {
            val matrix = Matrix().apply { preScale(-1f, 1f) }
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        }.onSuccess {
            e7_2.a(bitmap)
        }.getOrDefault(bitmap)
    }

    private companion object {
        private const val TAG = "StudyGestureCapture"
        /**
         * The same 3000 ms value is both reported to onCountdown and used as the delay.
         */
        private const val COUNTDOWN_MILLIS = 3000L
    }
}
