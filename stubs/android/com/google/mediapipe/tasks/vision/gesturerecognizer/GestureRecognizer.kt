// Stand-in for com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer (MediaPipe
// tasks-vision, whose native graph and model can't be had here; the model asset is not read).
// It can't see hands: the gestures in a frame are what [gesturesInFrame] says for that frame's
// bitmap (a test sets it; one list of categories per hand); by default a frame shows no hand.
// What it keeps of MediaPipe's contract: live-stream mode needs a result listener, timestamps
// must increase, the result goes to the result listener with the frame's timestamp (here at once,
// on the calling thread), a failure while reading the frame goes to the error listener, and a
// closed recognizer takes no frame.
package com.google.mediapipe.tasks.vision.gesturerecognizer

import android.content.Context
import android.graphics.Bitmap
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.components.containers.Category
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.ErrorListener
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.vision.core.RunningMode
import java.io.Closeable

class GestureRecognizer private constructor(
    private val options: GestureRecognizerOptions,
) : Closeable {
    private val lock = Any()
    private var closed = false
    private var lastTimestampMs = Long.MIN_VALUE

    fun recognizeAsync(image: MPImage, timestampMs: Long) {
        val listener = synchronized(lock) {
            check(!closed) { "Gesture recognizer is closed" }
            require(options.runningMode == RunningMode.LIVE_STREAM) {
                "Task is not initialized with the live stream mode. Current running mode:${options.runningMode}"
            }
            require(timestampMs > lastTimestampMs) { "Input timestamp must be monotonically increasing." }
            lastTimestampMs = timestampMs
            options.resultListener!!
        }
        val gestures = try {
            gesturesInFrame(image.bitmap).map { it.toList() }
        } catch (e: RuntimeException) {
            options.errorListener?.onError(e)
            return
        }
        listener.run(GestureRecognizerResult(gestures, timestampMs), image)
    }

    override fun close() {
        synchronized(lock) { closed = true }
    }

    class GestureRecognizerOptions private constructor(
        val baseOptions: BaseOptions,
        val runningMode: RunningMode,
        val minHandDetectionConfidence: Float,
        val minHandPresenceConfidence: Float,
        val minTrackingConfidence: Float,
        val resultListener: OutputHandler.ResultListener<GestureRecognizerResult, MPImage>?,
        val errorListener: ErrorListener?,
    ) {
        class Builder internal constructor() {
            private var baseOptions: BaseOptions? = null
            private var runningMode = RunningMode.IMAGE
            private var minHandDetectionConfidence = 0.5f
            private var minHandPresenceConfidence = 0.5f
            private var minTrackingConfidence = 0.5f
            private var resultListener: OutputHandler.ResultListener<GestureRecognizerResult, MPImage>? = null
            private var errorListener: ErrorListener? = null

            fun setBaseOptions(value: BaseOptions): Builder = apply { baseOptions = value }
            fun setRunningMode(value: RunningMode): Builder = apply { runningMode = value }
            fun setMinHandDetectionConfidence(value: Float): Builder = apply { minHandDetectionConfidence = value }
            fun setMinHandPresenceConfidence(value: Float): Builder = apply { minHandPresenceConfidence = value }
            fun setMinTrackingConfidence(value: Float): Builder = apply { minTrackingConfidence = value }
            fun setResultListener(value: OutputHandler.ResultListener<GestureRecognizerResult, MPImage>): Builder =
                apply { resultListener = value }
            fun setErrorListener(value: ErrorListener): Builder = apply { errorListener = value }

            fun build(): GestureRecognizerOptions {
                if (runningMode == RunningMode.LIVE_STREAM) {
                    requireNotNull(resultListener) {
                        "The gesture recognizer is in the live stream mode, a user-defined result listener must be provided in GestureRecognizerOptions."
                    }
                } else {
                    require(resultListener == null) {
                        "The gesture recognizer is in the image or the video mode, a user-defined result listener shouldn't be provided in GestureRecognizerOptions."
                    }
                }
                return GestureRecognizerOptions(
                    requireNotNull(baseOptions) { "baseOptions must be set" },
                    runningMode,
                    minHandDetectionConfidence,
                    minHandPresenceConfidence,
                    minTrackingConfidence,
                    resultListener,
                    errorListener,
                )
            }
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }

    companion object {
        /** Stand-in only (MediaPipe has no such member): the gestures a frame's bitmap shows. */
        @JvmStatic
        @Volatile
        var gesturesInFrame: (Bitmap) -> List<List<Category>> = { emptyList() }

        @JvmStatic
        fun createFromOptions(context: Context, options: GestureRecognizerOptions): GestureRecognizer =
            GestureRecognizer(options)
    }
}
