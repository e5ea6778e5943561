/*
 * Turns each camera detection into screen state, and shows corners only after the paper has been
 * found in two frames in a row.
 */
package cn.fendemex.app.screens.document

import androidx.compose.runtime.MutableState
import cn.fendemex.image.DocumentDetectionResult

internal class DetectionStateUpdater(
    private val sizeState: MutableState<Pair<Int, Int>?>,
    private val countState: MutableState<Int>,
    private val resultState: MutableState<DocumentDetectionResult?>
) : (DocumentDetectionResult, Int, Int) -> Unit {
    override fun invoke(
        detection: DocumentDetectionResult,
        sourceWidth: Int,
        sourceHeight: Int
    ) {
        sizeState.value = sourceWidth to sourceHeight
        if (detection.detected) {
            // The counter is capped at 3. Three hits in a row give counts 1, 2, 3: the first hit
            // is published without corners, and later hits keep them.
            countState.value = (countState.value + 1).coerceAtMost(3)
            resultState.value = if (countState.value >= 2) detection else detection.copy(corners = null)
        } else {
            // A single miss resets the streak, so the next hit starts again at 1.
            countState.value = 0
            resultState.value = detection
        }
    }
}
