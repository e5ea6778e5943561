package cn.fendemex.gesturerecognizer

/**
 * A capture asked for by a recognized gesture: when it was decided (monotonic nanoseconds), how
 * sure the recognizer was, and the timestamp of the frame that completed the gesture.
 */
data class GestureCaptureRequest(
    val gestureMonotonicNanos: Long,
    val confidence: Float,
    val frameTimestampMillis: Long,
)
