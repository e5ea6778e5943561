/*
 * Finds regions of sensitive text in a bitmap with ML Kit's Chinese text recognizer. The
 * recognizer is created once and reused by every call to process. For each recognized block, the
 * whole block is classified first; only when that gives no kind or no bounding box are its lines
 * classified one by one.
 */
package cn.fendemex.studyobserver.privacy

import android.graphics.Bitmap
import com.google.android.gms.internal.mlkit_vision_common.m7
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import java.util.Collections
import kotlinx.coroutines.tasks.await

/**
 * Turns ML Kit text recognition results into regions of sensitive text.
 * Recognition output is never logged.
 */
internal class MlKitTextRegionProcessor {
    val recognizer: TextRecognizer

    init {
        val options = ChineseTextRecognizerOptions.Builder().build()
        recognizer = TextRecognition.getClient(options)
    }

    suspend fun process(bitmap: Bitmap): List<TextRegionEvidence> {
        // A rotation of 0 means the bitmap is taken as already upright.
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        val result: Text = recognizer.process(inputImage).await()
        // For example, a block with a kind but no box falls through to its lines, so each
        // classified line with a box yields its own evidence.
        return Collections.unmodifiableList(result.textBlocks).flatMap { block ->
            block.toSensitiveTextKind()?.let { kind -> block.boundingBox?.let { listOf(TextRegionEvidence(it, kind)) } }
                ?: block.lines.mapNotNull { element ->
                    element.toSensitiveTextKind()?.let { kind ->
                        element.boundingBox?.let { TextRegionEvidence(it, kind) }
                    }
                }
        }
    }

    /**
     * Classification goes to m7.a; a null kind means the block gives no whole-block evidence.
     */
    private fun Text.TextBlock.toSensitiveTextKind(): SensitiveTextKind? =
        m7.a(text)

    private fun Text.Line.toSensitiveTextKind(): SensitiveTextKind? =
        m7.a(text)
}
