package cn.fendemex.studyobserver

import android.graphics.Bitmap
import pagequality.PageQualityResult

/**
 * A page-quality check as a callback.
 */
class PageQualityEvaluation(
    val evaluate: (Bitmap) -> PageQualityResult,
)
