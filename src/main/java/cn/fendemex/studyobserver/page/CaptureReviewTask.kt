/*
 * Carries one still from onAnalysisFrame to the review loop; completed resolves once its review
 * ends.
 */
package cn.fendemex.studyobserver.page

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred

data class CaptureReviewTask(
    val captureId: String,
    val pending: PendingCapture,
    val fingerprint: String,
    val capturedAtMillis: Long,
    val bitmap: Bitmap,
    val completed: CompletableDeferred<Unit>,
)
