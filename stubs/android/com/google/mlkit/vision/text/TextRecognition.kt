// Stand-in for com.google.mlkit.vision.text.TextRecognition (ML Kit text recognition, whose model
// can't be had here). It can't read: the text a frame holds is what [textInFrame] says for that
// frame's bitmap (a test sets it); by default a frame holds none. What it does itself is what OCR
// does with ink over text: a line whose whole box (within the frame) is painted one opaque black
// can't be read and is left out, and so is a block left with no readable line. Recognition on a
// closed recognizer fails, as in ML Kit.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object TextRecognition {
    /** Stand-in only (ML Kit has no such member): the text blocks a frame's bitmap holds. */
    @JvmStatic
    @Volatile
    var textInFrame: (Bitmap) -> List<Text.TextBlock> = { emptyList() }

    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = StandInTextRecognizer()

    private class StandInTextRecognizer : TextRecognizer {
        @Volatile
        private var closed = false

        override fun process(image: InputImage): Task<Text> {
            if (closed) return Tasks.forException(IllegalStateException("This recognizer is already closed!"))
            return try {
                val bitmap = image.getBitmapInternal()
                val blocks = textInFrame(bitmap).mapNotNull { readable(it, bitmap) }
                Tasks.forResult(Text(blocks.joinToString("\n") { it.text }, blocks))
            } catch (e: Exception) {
                Tasks.forException(e)
            }
        }

        override fun close() {
            closed = true
        }

        private fun readable(block: Text.TextBlock, bitmap: Bitmap): Text.TextBlock? {
            if (block.lines.isEmpty()) return block.takeUnless { unreadable(it.boundingBox, bitmap) }
            val lines = block.lines.filterNot { unreadable(it.boundingBox, bitmap) }
            if (lines.isEmpty()) return null
            if (lines.size == block.lines.size) return block
            return Text.TextBlock(lines.joinToString("\n") { it.text }, block.boundingBox, lines)
        }

        /** True when the box lies outside the frame or its part inside is all opaque black. */
        private fun unreadable(box: Rect?, bitmap: Bitmap): Boolean {
            if (box == null) return false
            val area = Rect(box)
            if (!area.intersect(0, 0, bitmap.width, bitmap.height)) return true
            val pixels = IntArray(area.width() * area.height())
            bitmap.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height())
            return pixels.all { it == Color.BLACK }
        }
    }
}
