/*
 * Finds text regions in a bitmap with ML Kit and paints filled rectangles over them on a mutable
 * copy, so the source bitmap is never changed.
 */
package cn.fendemex.studyobserver.privacy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.io.Closeable

/**
 * Redacts student information using ML Kit text recognition.
 */
class MlKitStudentInfoRedactor : Closeable {
    private val textProcessor = MlKitTextRegionProcessor()

    suspend fun redact(image: BitmapPrivacyImage?): PrivacyVerdict {
        // A null image gives the uncertain verdict instead of a redacted one.
        if (image == null) return UncertainResult.INSTANCE

        val source = image.bitmap
        val sensitiveRegions = textProcessor.process(source)
        // A bitmap with no config is copied as ARGB_8888, and the copy is mutable so the canvas
        // can draw on it.
        val redacted = source.copy(source.config ?: Bitmap.Config.ARGB_8888, true)
        val redactedImage = BitmapPrivacyImage(redacted)
        // Even with no text found, the returned image is a new copy that the caller must close
        // separately from the source.
        if (sensitiveRegions.isEmpty()) {
            return Redacted(redactedImage)
        }

        val canvas = Canvas(redacted)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The paint keeps its default black colour, so each box is filled solid.
            style = Paint.Style.FILL
        }
        sensitiveRegions.forEach { region ->
            canvas.drawRect(region.boundingBox, paint)
        }
        return Redacted(redactedImage)
    }

    override fun close() {
        (textProcessor as? MlKitTextRegionProcessor)?.recognizer?.close()
    }
}
