package cn.fendemex.focusassistant.perception

import focusevents.EvidenceValue
import focusevents.FocusEventMetadata
import focusevents.WritingActivity

/**
 * Extracts focus evidence on the device from the sampled, downscaled frames (BitmapFrame, at most
 * 224 px a side): the mean change of luminance against the previous frame tells whether the
 * student is writing. The first frame, or one of another size, only sets the reference.
 */
class LocalEvidenceExtractor {
    private var previous: IntArray? = null

    fun extract(input: PerceptionInput, request: EvidenceExtractionRequest): List<EvidenceValue> {
        val bitmap = (input as? BitmapFrame)?.bitmap ?: return emptyList()
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return emptyList()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val luma = IntArray(pixels.size) { i ->
            val p = pixels[i]
            // Integer Rec. 601 weights: 0.299 R + 0.587 G + 0.114 B.
            ((p shr 16 and 0xFF) * 299 + (p shr 8 and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
        }
        val last = previous
        previous = luma
        if (last == null || last.size != luma.size) return emptyList()
        var total = 0L
        for (i in luma.indices) total += kotlin.math.abs(luma[i] - last[i])
        val meanChange = total.toDouble() / luma.size
        val metadata = FocusEventMetadata(request.sessionId, request.sequenceProvider(), request.timestampMillis)
        return listOf(WritingActivity(metadata, active = meanChange >= WRITING_MOTION_THRESHOLD))
    }

    private companion object {
        /** Mean luminance change (0..255) from which a frame counts as writing. */
        const val WRITING_MOTION_THRESHOLD = 4.0
    }
}
