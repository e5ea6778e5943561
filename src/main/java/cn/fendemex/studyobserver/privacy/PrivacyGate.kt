/*
 * Screens an image in order: face check, then redaction, then verification of the redacted copy.
 * Any face hit, uncertain face, non-Redacted verdict or uncertain verification becomes a
 * BlockedResult. Only a PASSED verification returns Passed, which hands the redacted image to the
 * caller. close releases all three checkers.
 */
package cn.fendemex.studyobserver.privacy

import java.io.Closeable
import java.util.concurrent.CancellationException

class PrivacyGate(
    private val faceChecker: MlKitFaceBlocker,
    private val redactor: MlKitStudentInfoRedactor,
    private val verifier: MlKitRedactionVerifier,
) : Closeable {
    suspend fun inspect(image: BitmapPrivacyImage): PrivacyResult = try {
        inspectUnchecked(image)
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: Exception) {
        BlockedResult(PrivacyBlockReason.ANALYSIS_FAILED)
    }

    override fun close() {
        faceChecker.close()
        redactor.close()
        verifier.close()
    }

    private suspend fun inspectUnchecked(image: BitmapPrivacyImage): PrivacyResult =
        when (faceChecker.inspect(image)) {
            FaceCheckResult.DETECTED -> BlockedResult(PrivacyBlockReason.FACE_DETECTED)
            FaceCheckResult.UNCERTAIN -> BlockedResult(PrivacyBlockReason.FACE_UNCERTAIN)
            FaceCheckResult.CLEAR -> inspectRedaction(image)
        }

    private suspend fun inspectRedaction(image: BitmapPrivacyImage): PrivacyResult {
        val redacted = when (val redaction = redactor.redact(image)) {
            is Redacted -> redaction
            else -> return BlockedResult(PrivacyBlockReason.REDACTION_UNCERTAIN)
        }
        return try {
            when (verifier.verify(redacted.image)) {
                RedactionVerificationResult.PASSED -> Passed(redacted.image)
                RedactionVerificationResult.UNCERTAIN -> {
                    // The redacted image is closed here because it is not returned.
                    redacted.image.close()
                    BlockedResult(PrivacyBlockReason.REDACTION_UNCERTAIN)
                }
            }
        } catch (error: Throwable) {
            redacted.image.close()
            throw error
        }
    }
}
