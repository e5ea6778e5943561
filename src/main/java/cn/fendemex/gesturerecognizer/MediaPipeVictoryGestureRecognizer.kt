package cn.fendemex.gesturerecognizer

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizerResult
import java.io.Closeable

/**
 * Runs the recognizer in live-stream mode and keeps each submitted image open until its result
 * arrives, holding at most MAX_PENDING_FRAMES at a time.
 */
class MediaPipeVictoryGestureRecognizer(
    context: Context,
    private val resultCallback: (GestureRecognizerResult) -> Unit,
    minHandDetectionConfidence: Float = 0.5f,
    minHandPresenceConfidence: Float = 0.5f,
    minTrackingConfidence: Float = 0.5f,
    private val trigger: VictoryGestureTrigger = VictoryGestureTrigger(),
    private val fallbackHandler: ((VictoryGestureResult) -> Unit)? = null
) : Closeable {
    /**
     * Submission holds this lock through recognizeAsync, so close cannot set the flag while a
     * submission is in flight.
     */
    private val stateLock = Any()
    /**
     * Guards pendingFrames; the result listener takes only this lock, and submission nests it
     * inside stateLock.
     */
    private val pendingLock = Any()
    private val pendingFrames = LinkedHashMap<Long, PendingFrame>()
    @Volatile
    private var closed = false
    private var submittedFrameCount = 0
    private var lastTimestamp = Long.MIN_VALUE
    private var ready = false
    var errorCallback: ((RuntimeException) -> Unit)? = null
    val recognizer: GestureRecognizer

    init {
        val baseOptions = BaseOptions.builder()
            .setModelAssetPath("gesture_recognizer.task")
            .build()
        val options = GestureRecognizer.GestureRecognizerOptions.builder()
            .setBaseOptions(baseOptions)
            .setRunningMode(RunningMode.LIVE_STREAM)
            .setMinHandDetectionConfidence(minHandDetectionConfidence)
            .setMinHandPresenceConfidence(minHandPresenceConfidence)
            .setMinTrackingConfidence(minTrackingConfidence)
            .setResultListener { result, _ ->
                val timestamp = result.timestampMs()
                // The entry is removed under the lock, but its image is closed outside it.
                synchronized(pendingLock) { pendingFrames.remove(timestamp) }?.release()
                // Results that arrive after close are not delivered, though their frames are still
                // released above.
                if (!closed) {
                    ready = true
                    lastTimestamp = timestamp
                    resultCallback(result)
                }
            }
            .setErrorListener { error -> errorCallback?.invoke(error) }
            .build()
        recognizer = GestureRecognizer.createFromOptions(context, options)
    }

    fun submitFrame(bitmap: Bitmap, timestamp: Long) {
        require(!bitmap.isRecycled) { "bitmap is recycled" }
        val image: MPImage
        try {
            image = BitmapImageBuilder(bitmap).build()
        } catch (throwable: Throwable) {
            // If wrapping fails, the bitmap is recycled before the error is rethrown, so the
            // caller must not reuse it.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            throw throwable
        }
        val pendingFrame =
            PendingFrame(
                image,
                bitmap,
            )
        synchronized(stateLock) {
            // Checked under stateLock, so no frame is queued once close has set the flag.
            if (closed) {
                pendingFrame.release()
                return
            }
            submittedFrameCount += 1
            if (submittedFrameCount == 1) {
                Log.i(
                    TAG,
                    "first frame submitted size=${bitmap.width}x${bitmap.height} timestamp=$timestamp",
                )
            }
            val stale = ArrayList<PendingFrame>()
            synchronized(pendingLock) {
                // A repeated timestamp replaces the earlier entry, and that displaced frame is
                // released too.
                pendingFrames.put(timestamp, pendingFrame)?.let(stale::add)
                // Over the limit, the oldest entry is kept and the one after it is dropped.
                while (pendingFrames.size > MAX_PENDING_FRAMES) {
                    val iterator = pendingFrames.entries.iterator()
                    if (!iterator.hasNext()) {
                        break
                    }
                    iterator.next()
                    if (!iterator.hasNext()) {
                        break
                    }
                    stale += iterator.next().value
                    iterator.remove()
                }
            }
            // Displaced frames are released outside pendingLock.
            stale.forEach { it.release() }
            try {
                recognizer.recognizeAsync(image, timestamp)
            } catch (e: Throwable) {
                synchronized(pendingLock) {
                    // Removes the entry only if it is still this frame's, because the listener may
                    // already have removed it.
                    if (pendingFrames[timestamp] === pendingFrame) {
                        pendingFrames.remove(timestamp)
                    }
                }
                pendingFrame.release()
                throw e
            }
        }
    }

    override fun close() {
        val shouldClose = synchronized(stateLock) {
            if (closed) {
                false
            } else {
                closed = true
                true
            }
        }
        if (!shouldClose) return
        try {
            recognizer.close()
        } finally {
            // Pending frames are released even when closing the recognizer throws.
            releasePendingFrames()
            // Returns the shared trigger to its initial values while holding the trigger's
            // monitor.
            synchronized(trigger) {
                trigger.consecutiveHits = 0
                trigger.missStreak = 0
                trigger.armed = true
                trigger.lastEventTimestamp = Long.MIN_VALUE
            }
        }
    }

    private fun releasePendingFrames() {
        val frames = synchronized(pendingLock) {
            pendingFrames.values.toList().also { pendingFrames.clear() }
        }
        frames.forEach { it.release() }
    }

    private data class PendingFrame(
        val image: MPImage,
        val inputBitmap: Bitmap
    ) {
        fun release() {
            image.close()
        }
    }

    private companion object {
        const val MAX_PENDING_FRAMES = 8
        const val TAG = "MediaPipeVictory"
    }
}
