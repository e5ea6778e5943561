// Stand-in for com.google.mlkit.vision.text.Text (ML Kit text recognition, not on Maven Central):
// recognized text as blocks of lines. Tests build blocks to say which text a frame holds (see
// TextRecognition).
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text(
    val text: String,
    val textBlocks: List<TextBlock>,
) {
    class TextBlock(
        val text: String,
        val boundingBox: Rect?,
        val lines: List<Line>,
    )

    class Line(
        val text: String,
        val boundingBox: Rect?,
    )
}
