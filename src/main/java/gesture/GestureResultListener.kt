/*
 * Consumes each gesture recognizer result. It frees pending input frames up to that result's
 * timestamp, then, unless the recognizer is closed, marks the recognizer ready, throttles logging,
 * and passes the best-scoring gesture to an optional fallback handler. The same detection then
 * drives the trigger state machine, guarded by the trigger's own lock, which decides whether to
 * request a capture. All state lives on the recognizer: pendingFrames under pendingLock, the
 * ready, closed and lastTimestamp fields, and the trigger's counters. A capture request goes to
 * resultCallback and carries the current nanos from nowNanosProvider and the frame timestamp.
 */
package gesture

import android.util.Log

import cn.fendemex.gesturerecognizer.GestureCaptureRequest
import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer

import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizerResult

private const val TAG = "MediaPipeVictory"

class GestureResultListener(
    val recognizer: MediaPipeVictoryGestureRecognizer
) : OutputHandler.ResultListener<GestureRecognizerResult, MPImage> {
    override fun run(result: GestureRecognizerResult, input: MPImage?) {
        val resultTimestamp = result.timestampMs()
        // Frames keyed at or before this result's timestamp are taken out under the lock. For
        // example, result 500 removes keys 400 and 500 but keeps 600.
        val eligiblePendingFrames = synchronized(recognizer.pendingLock) {
            buildList {
                val iterator = recognizer.pendingFrames.iterator()
                while (iterator.hasNext()) {
                    val pendingFrame = iterator.next()
                    if (pendingFrame.key <= resultTimestamp) {
                        add(pendingFrame.value)
                        iterator.remove()
                    }
                }
            }
        }
        // Release runs after the lock is dropped and before the closed check, so frames are still
        // freed once the recognizer is closed.
        eligiblePendingFrames.forEach { it.release() }
        if (recognizer.closed) return

        if (!recognizer.ready) {
            recognizer.ready = true
            Log.i(TAG, "first result received timestamp=$resultTimestamp")
        }
        // Flattens the per-hand lists and keeps the single highest score; the result is null when
        // no gesture was found.
        val topGesture = result.gestures()
            .flatMap { it }
            .maxByOrNull { it.score() }
        val previousTimestamp = recognizer.lastTimestamp
        // Logs at most once per second of result time. With the previous log at 2_000, a result at
        // 2_999 is skipped and one at 3_000 is logged; lastTimestamp moves only when a log is
        // written.
        if (
            (previousTimestamp == Long.MIN_VALUE ||
                resultTimestamp - previousTimestamp >= 1_000L) &&
            topGesture != null
        ) {
            recognizer.lastTimestamp = resultTimestamp
            Log.i(
                TAG,
                "result category=${topGesture.categoryName()} score=${topGesture.score()} " +
                    "timestamp=$resultTimestamp"
            )
        }
        val detection = GestureDetection(
            name = topGesture?.categoryName(),
            confidence = topGesture?.score() ?: 0f,
            timestampMillis = resultTimestamp
        )
        recognizer.fallbackHandler?.invoke(detection)
        val name = detection.name
        val confidence = detection.confidence
        val trigger = recognizer.trigger
        // A capture fires after three consecutive confident matches; the trigger re-arms after
        // two misses and waits five seconds after each capture.
        val decision = synchronized(trigger) {
            // A null name never equals the gesture name, so an empty result counts as a miss.
            if (name.equals(trigger.gestureName, ignoreCase = true) && confidence >= trigger.minConfidence) {
                trigger.missCount = 0
                // Matches during cooldown reset the count: a capture at 10_000 blocks counting
                // until 15_000.
                if (trigger.armed && resultTimestamp >= trigger.cooldownUntil) {
                    if (++trigger.matchCount < 3) {
                        NoCapture
                    } else {
                        trigger.matchCount = 0
                        trigger.armed = false
                        trigger.cooldownUntil = resultTimestamp + 5_000L
                        CaptureRequested(confidence, resultTimestamp)
                    }
                } else {
                    trigger.matchCount = 0
                    NoCapture
                }
            } else {
                trigger.matchCount = 0
                if (!trigger.armed && ++trigger.missCount >= 2) {
                    trigger.armed = true
                    trigger.missCount = 0
                }
                NoCapture
            }
        }
        if (decision is CaptureRequested) {
            Log.i(
                TAG,
                "capture requested confidence=${decision.confidence} " +
                    "timestamp=${decision.timestampMillis}"
            )
            recognizer.resultCallback(
                GestureCaptureRequest(
                    gestureMonotonicNanos = recognizer.nowNanosProvider(),
                    confidence = decision.confidence,
                    frameTimestampMillis = decision.timestampMillis
                )
            )
        }
    }
}
