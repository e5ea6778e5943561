/*
 * Wraps a MediaPipe gesture recognizer in live-stream mode. Each submitted bitmap becomes an
 * MPImage that is held in pendingFrames, keyed by timestamp, until a result listener built with
 * this instance releases it and runs the Victory trigger. stateLock orders submission against
 * close, and pendingLock guards the pending map, which is trimmed to MAX_PENDING_FRAMES entries.
 * Once closed, new frames are released at once instead of being recognized, and the trigger's
 * counters go back to their initial values.
 */
package cn.fendemex.gesturerecognizer

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer
import gesture.GestureDetection
import gesture.GestureResultListener
import java.io.Closeable

class MediaPipeVictoryGestureRecognizer(
    context: Context,
    internal val resultCallback: (GestureCaptureRequest) -> Unit,
    minHandDetectionConfidence: Float = 0.5f,
    minHandPresenceConfidence: Float = 0.5f,
    minTrackingConfidence: Float = 0.5f,
    internal val trigger: VictoryGestureTrigger = VictoryGestureTrigger(),
    internal val fallbackHandler: ((GestureDetection) -> Unit)? = null,
    /** Clock of GestureCaptureRequest.gestureMonotonicNanos. */
    internal val nowNanosProvider: () -> Long = System::nanoTime
) : Closeable {
    /**
     * Held for the whole of submitFrame, including recognizeAsync, so a frame cannot be queued
     * after close has set closed.
     */
    private val stateLock = Any()
    /**
     * Guards only pendingFrames; submitFrame takes it inside stateLock, and no shown path takes
     * the two locks in the other order.
     */
    internal val pendingLock = Any()
    /**
     * Insertion order matters, because the trimming loop treats the first entries as the oldest;
     * replacing an existing key keeps that key's original position.
     */
    internal val pendingFrames = LinkedHashMap<Long, PendingFrame>()
    @Volatile
    internal var closed = false
    /**
     * Used only to log the first submitted frame.
     */
    private var submittedFrameCount = 0
    internal var lastTimestamp = Long.MIN_VALUE
    internal var ready = false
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
            // Releases the frames a result answers, then runs the Victory trigger on it.
            .setResultListener(GestureResultListener(this))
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
            // After close the frame is released and dropped without reaching the recognizer.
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
                // A repeated timestamp replaces the earlier frame, which is then released as
                // stale.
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
                    // With nine entries at timestamps 1 to 9, entry 1 stays, entry 2 is removed,
                    // and 1, 3 to 9 remain.
                    stale += iterator.next().value
                    iterator.remove()
                }
            }
            // Stale frames are released after pendingLock is let go, so the image closes do not
            // hold that lock.
            stale.forEach { it.release() }
            try {
                recognizer.recognizeAsync(image, timestamp)
            } catch (e: Throwable) {
                synchronized(pendingLock) {
                    // The identity check removes the entry only if it still holds this frame, and
                    // not one that has since replaced it.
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
        // Only the first call gets true, so close can be called more than once.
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
            releasePendingFrames()
            // Locks on the trigger itself and restores the values it is constructed with: no
            // counts, armed, and no cooldown.
            synchronized(trigger) {
                trigger.matchCount = 0
                trigger.missCount = 0
                trigger.armed = true
                trigger.cooldownUntil = Long.MIN_VALUE
            }
        }
    }

    private fun releasePendingFrames() {
        val frames = synchronized(pendingLock) {
            // The frames are copied and the map cleared under the lock, and the images are closed
            // outside it.
            pendingFrames.values.toList().also { pendingFrames.clear() }
        }
        frames.forEach { it.release() }
    }

    internal data class PendingFrame(
        val image: MPImage,
        val inputBitmap: Bitmap
    ) {
        /**
         * Closes only the MPImage; inputBitmap is not recycled by this call.
         */
        fun release() {
            image.close()
        }
    }

    private companion object {
        const val MAX_PENDING_FRAMES = 8
        const val TAG = "MediaPipeVictory"
    }
}
