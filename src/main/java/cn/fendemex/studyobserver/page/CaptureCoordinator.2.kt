package cn.fendemex.studyobserver.page

import android.graphics.Bitmap
import cn.fendemex.app.screens.login.TaggedDispatchFunction
import cn.fendemex.studyobserver.PageQualityEvaluatorAdapter
import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage
import cn.fendemex.studyobserver.privacy.BlockedResult
import cn.fendemex.studyobserver.privacy.PassedResult
import cn.fendemex.studyobserver.privacy.PrivacyGate
import com.google.android.gms.internal.mlkit_vision_common.j7_2
import app.crash.ThrowHelper
import java.util.Objects
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import quality.QualityPassed
import app.support.LazyFactory

class CaptureCoordinator(
    private val pageTracker: PageTracker,
    private val analyzer: PageQualityEvaluatorAdapter,

    private val uploader: CameraSessionStillCapture,
    scope: CoroutineScope,
    private val privacyProcessor: PrivacyGate,
    private val reviewer: PageQualityEvaluatorAdapter
) {
    /**
     * Set anew for each queued capture and completed once that capture's review ends or the
     * capture is dropped.
     */
    private var pendingReview: CompletableDeferred<Unit>? = null
    private val captureIdProvider: () -> String = LazyFactory(25)
    /**
     * Capacity 1 holds one capture while another is under review; a third is dropped, not waited
     * for.
     */
    private val captureChannel = Channel<CaptureReviewTask>(
        capacity = 1,
        onUndeliveredElement = TaggedDispatchFunction(13)
    )
    var onCaptured: (StillUploadReady) -> Unit = TaggedDispatchFunction(14)

    init {
        // Reviews queued captures one at a time.
        scope.launch {
            for (task in captureChannel) {
                try {
                    deliverIfReviewPasses(task)
                } finally {
                    // Completes even when the review fails or throws, so nothing awaiting the
                    // result hangs.
                    task.result.complete(Unit)
                }
            }
        }
    }

    suspend fun onAnalysisFrame(frameMillis: Long, fingerprint: String?, bitmap: android.graphics.Bitmap) {
        synchronized(pageTracker) {
            // A frame with no fingerprint discards the candidate page and its change time.
            if (fingerprint == null) {
                pageTracker.pendingFingerprint = null
                pageTracker.lastChangeMillis = null
            } else {
                val pending = pageTracker.pendingFingerprint
                if (pending == null) {
                    val committedBeforeStart = pageTracker.currentFingerprint
                    // Urgent when no page is committed yet or the new fingerprint does not overlap
                    // the committed one.
                    val urgent = committedBeforeStart == null ||
                        !ThrowHelper.overlaps(committedBeforeStart, fingerprint)
                    pageTracker.beginWaitingForPage(
                        frameMillis,
                        fingerprint,
                        urgent
                    )
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                } else if (!ThrowHelper.overlaps(pending, fingerprint)) {
                    pageTracker.beginWaitingForPage(
                        frameMillis,
                        fingerprint,
                        urgent = true
                    )
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                } else if (fingerprint != pending) {
                    pageTracker.pendingFingerprint = fingerprint
                    pageTracker.lastChangeMillis = frameMillis
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                } else {
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                }
            }
        }
        // Read outside the lock; the mark is re-checked under the lock before page state changes.
        val pending = pageTracker.pendingReview ?: return
        // Every failure path below clears the review mark.
        if (analyzer.evaluate(bitmap) is QualityPassed) {
            val captureId = captureIdProvider()
            val captured = uploader.capture(
                StillCaptureRequest(
                    captureId = captureId,
                    pageId = pending.pageId,
                    version = pending.version
                )
            )
            if (captured is CaptureSuccess) {
                // The page was lost on this frame, so the still goes to j7_2.a instead of review.
                if (fingerprint == null) {
                    j7_2.a(captured.bitmap)
                    synchronized(pageTracker) {
                        pageTracker.pendingReview = null
                    }
                    return
                }
                synchronized(pageTracker) {
                    // Another thread may have cleared the mark since the unlocked read; state
                    // changes only if it is still set.
                    val marked = pageTracker.pendingReview
                    if (marked != null) {
                        pageTracker.pendingReview = null
                        pageTracker.alreadyCaptured = true
                        val current = pageTracker.pageState
                        current.value = current.value.copy(
                            captureState = PageCaptureState.CAPTURING,
                            version = marked.version
                        )
                    }
                }
                val future = CompletableDeferred<Unit>()
                pendingReview = future
                val reviewTask = CaptureReviewTask(
                    captureId = captureId,
                    pending = pending,
                    pendingFingerprint = fingerprint,
                    changeMillis = frameMillis,
                    bitmap = captured.bitmap,
                    result = future
                )
                // trySend never suspends the frame path; on a full buffer the still goes to j7_2.a
                // and the future is completed here.
                if (captureChannel.trySend(reviewTask).isFailure) {
                    j7_2.a(captured.bitmap)
                    pageTracker.onCaptureDropped(frameMillis)
                    future.complete(
                        Unit
                    )
                }
            } else {
                synchronized(pageTracker) {
                    pageTracker.pendingReview = null
                }
            }
        } else {
            synchronized(pageTracker) {
                pageTracker.pendingReview = null
            }
        }
    }

    // Copies the captured frame, checks its quality and privacy, and hands the result to onCaptured.
    private suspend fun deliverIfReviewPasses(task: CaptureReviewTask): Boolean {
        val bitmap = task.bitmap
        // lateinit lets the copy made inside the try be used after it.
        lateinit var stillBitmap: Bitmap
        val stillImage = try {
            // Immutable copy; a null config falls back to ARGB_8888.
            stillBitmap = Objects.requireNonNull(
                bitmap.copy(
                    bitmap.config ?: Bitmap.Config.ARGB_8888,
                    false
                )
            )
            BitmapPrivacyImage(stillBitmap)
        } catch (e: Exception) {
            return false
        } finally {
            // The original goes to j7_2.a whether or not the copy succeeded, so only the copy is
            // used below.
            j7_2.a(bitmap)
        }

        return try {
            if (reviewer.evaluate(stillBitmap) !is QualityPassed) {
                stillImage.close()
                return false
            }
            when (val ooxml = privacyProcessor.check(stillImage)) {
                is BlockedResult -> {
                    stillImage.close()
                    false
                }

                is PassedResult -> {
                    val sanitized = ooxml.sanitizedImage
                    // A distinct sanitized image replaces the original; when it is the same object
                    // it must stay open for onCaptured.
                    if (sanitized !== stillImage) {
                        stillImage.close()
                    }
                    onCaptured(
                        StillUploadReady(
                            captureId = task.captureId,
                            pageId = task.pending.pageId,
                            version = task.pending.version,
                            image = sanitized
                        )
                    )
                    true
                }
            }
        } catch (e: Throwable) {
            // Skips close when the bitmap is already recycled, then rethrows.
            if (!stillImage.bitmap.isRecycled) {
                stillImage.close()
            }
            throw e
        }
    }
}
