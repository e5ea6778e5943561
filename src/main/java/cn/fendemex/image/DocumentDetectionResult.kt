/*
 * Carries the outcome of one document detection pass: whether a page was found, an A4-like flag, a
 * confidence, the corners and the orientation, plus a reason when it failed.
 */
package cn.fendemex.image

data class DocumentDetectionResult(
    val detected: Boolean,
    val isA4Like: Boolean,
    val confidence: Float,
    val corners: DocumentCorners?,
    val rotation: DocumentRotation,
    val reason: DetectionFailureReason? = null,
) {
    companion object {
        /**
         * Failure results have null corners, zero confidence and UNKNOWN rotation, so callers
         * should check detected or reason before reading corners.
         */
        internal fun failure(reason: DetectionFailureReason): DocumentDetectionResult {
            return DocumentDetectionResult(
                detected = false,
                isA4Like = false,
                confidence = 0f,
                corners = null,
                rotation = DocumentRotation.UNKNOWN,
                reason = reason,
            )
        }
    }
}
