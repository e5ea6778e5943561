/*
 * Runs text recognition again on an already redacted image and reports PASSED only when no text
 * region is found. A null image, leftover text or a recognition error all give UNCERTAIN.
 */
package cn.fendemex.studyobserver.privacy

import java.io.Closeable
import java.util.concurrent.CancellationException

/**
 * Reruns OCR on a sanitized image. Any remaining text region is treated as uncertain.
 */
class MlKitRedactionVerifier : Closeable {
    private val textProcessor = MlKitTextRegionProcessor()

    suspend fun verify(image: BitmapPrivacyImage?): RedactionVerificationResult {
        if (image == null) return RedactionVerificationResult.UNCERTAIN
        return try {
            val remaining = textProcessor.process(image.bitmap)
            if (remaining.isEmpty()) RedactionVerificationResult.PASSED else RedactionVerificationResult.UNCERTAIN
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed and reported as UNCERTAIN.
            throw e
        } catch (_: Exception) {
            RedactionVerificationResult.UNCERTAIN
        }
    }

    override fun close() {
        (textProcessor as? MlKitTextRegionProcessor)?.recognizer?.close()
    }
}
