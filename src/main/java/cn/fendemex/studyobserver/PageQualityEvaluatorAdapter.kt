package cn.fendemex.studyobserver

import android.graphics.Bitmap
import cn.fendemex.studyobserver.quality.PageQualityGate
import pagequality.PageQualityResult

/**
 * The bound reference keeps this gate reachable for as long as the callback is.
 */
fun PageQualityGate.toPageQualityEvaluationCallback(): PageQualityEvaluation =
    PageQualityEvaluation(this::assess)

/**
 * Evaluates pages with [gate]; [kind] tells the frame check (0) from the still review (1).
 */
class PageQualityEvaluatorAdapter(
    private val gate: PageQualityGate,
    val kind: Int,
) {
    fun evaluate(bitmap: Bitmap): PageQualityResult = gate.assess(bitmap)
}
