package cn.fendemex.studyobserver.page

import com.google.android.gms.internal.mlkit_vision_common.j7_2
import java.util.concurrent.CancellationException

/**
 * 抓拍流水线:审核 → 交付。
 */
class CaptureCoordinator(
    private val pageTracker: PageTracker,
    private val captureChannel: kotlinx.coroutines.channels.d_2<CaptureReviewTask>,
) {

    // ========== 抓拍审核循环 ==========

    private suspend fun captureLoop() {
        for (task in captureChannel) {
            try {
                val delivered = try {
                    deliverIfReviewPasses(task)
                } catch (error: CancellationException) {
                    // On cancellation the page goes back to waiting so it can be captured again,
                    // and the error is rethrown to keep cancellation working.
                    pageTracker.markWaitingForStability(task.capturedAtMillis)
                    throw error
                } catch (_: Exception) {
                    // Any other failure counts as not delivered, after the bitmap is handed to
                    // j7_2.a.
                    j7_2.a(task.bitmap)
                    false
                }
                if (delivered) {
                    synchronized(pageTracker) {
                        // Takes the same monitor as the @Synchronized methods of PageTracker.
                        pageTracker.currentFingerprint = task.fingerprint
                        pageTracker.alreadyCaptured = false
                    }
                } else {
                    pageTracker.markWaitingForStability(task.capturedAtMillis)
                }
            } finally {
                // Waiters are always released here, even after a failure or a cancellation.
                task.completed.D(Unit)
            }
        }
    }

}
