package gesture

/**
 * Trigger decision: capture, with the confidence and timestamp of the completing result.
 */
data class CaptureRequested(
    val confidence: Float,
    val timestampMillis: Long,
)
