/*
 * Turns ML Kit face detection on a wrapped bitmap into a FaceCheckResult, so any face at all
 * blocks and a null image is never treated as clear.
 */
package cn.fendemex.studyobserver.privacy

import java.io.Closeable

class MlKitFaceBlocker : Closeable {
    private val processor = MlKitFaceProcessor()

    suspend fun inspect(image: BitmapPrivacyImage?): FaceCheckResult {
        if (image == null) return FaceCheckResult.UNCERTAIN
        // Detection errors are not caught here and reach the caller.
        val faces = processor.process(image.bitmap)
        return if (faces.isEmpty()) FaceCheckResult.CLEAR else FaceCheckResult.DETECTED
    }

    override fun close() {
        (processor as? MlKitFaceProcessor)?.detector?.close()
    }
}
