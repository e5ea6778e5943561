/*
 * Turns each analysis frame into a capture decision and reviews captured stills one at a time.
 * onAnalysisFrame fingerprints the frame's text and updates PageTracker while holding its monitor.
 * When the tracker holds a pending review and the analyzer accepts the frame, it takes a still,
 * marks the page CAPTURING and queues a CaptureReviewTask. A worker coroutine started at
 * construction drains the queue, runs the reviewer and privacy gate, and passes the result to
 * onCaptured. A delivered still commits its fingerprint; any other outcome sends the tracker back
 * to waiting for stability.
 */
package cn.fendemex.studyobserver.page

import android.graphics.Bitmap
import cn.fendemex.studyobserver.PageQualityEvaluatorAdapter
import cn.fendemex.studyobserver.privacy.BitmapPrivacyImage
import cn.fendemex.studyobserver.privacy.BlockedResult
import cn.fendemex.studyobserver.privacy.Passed
import cn.fendemex.studyobserver.privacy.PrivacyGate
import com.google.android.gms.internal.mlkit_vision_common.j7_2
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import pagequality.Accepted

/**
 * 抓拍流水线:审核 → 交付。
 */
class CaptureCoordinator(
    private val pageTracker: PageTracker,
    private val analyzer: PageQualityEvaluatorAdapter,

    private val uploader: CameraSessionStillCapture,
    scope: CoroutineScope,
    private val privacyProcessor: PrivacyGate,
    private val reviewer: PageQualityEvaluatorAdapter
) {
    /**
     * Holds the deferred of the most recently queued capture and is replaced on each new one. It
     * is completed when that task is reviewed, dropped after sending, or rejected by trySend.
     */
    var pendingReview: CompletableDeferred<Unit>? = null
    /**
     * Generates a fresh random UUID for each capture attempt, before the still is taken.
     */
    private val captureIdProvider: () -> String = { UUID.randomUUID().toString() }
    /**
     * Buffers one task while the worker is busy with another, and trySend fails instead of
     * suspending when that slot is taken. A task dropped after being sent still gets its deferred
     * completed, so waiters on pendingReview resume.
     */
    private val captureChannel = Channel<CaptureReviewTask>(
        capacity = 1,
        onUndeliveredElement = { task ->
            j7_2.a(task.bitmap)
            task.completed.complete(Unit)
        }
    )
    /**
     * Receives each still that passes both review and the privacy gate, and is called from the
     * worker coroutine.
     */
    var onCaptured: (StillUploadReady) -> Unit = {}
    var listener: StudyCaptureProcessorListener? = null
    /**
     * Reads the text of each analysis frame for its page fingerprint; closed when the review loop
     * ends.
     */
    private val pageTextRecognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
    /**
     * Cancelling this job ends the review loop. A task under review at that moment puts the
     * tracker back into waiting for stability before the loop exits.
     */
    val workerJob: Job

    init {
        // Reviews queued captures one at a time.
        workerJob = scope.launch {
            try {
                captureLoop()
            } finally {
                pageTextRecognizer.close()
            }
        }
    }

    /**
     * Text recognition finishes here, before the tracker is locked, so the monitor is never held
     * across the await.
     */
    suspend fun onAnalysisFrame(frameTimestampMs: Long, inputImage: InputImage, imageBitmap: Bitmap) =
        onAnalysisFrame(frameTimestampMs, pageFingerprint(inputImage), imageBitmap)

    /**
     * Updates the tracker under its monitor, then, outside it, attempts a capture only if a review
     * is already pending.
     */
    suspend fun onAnalysisFrame(frameMillis: Long, fingerprint: String?, bitmap: android.graphics.Bitmap) {
        synchronized(pageTracker) {
            // With no readable page, the candidate and its change time are dropped.
            // onFrameFingerprint is not called, so no new capture is scheduled until text returns.
            if (fingerprint == null) {
                pageTracker.pendingFingerprint = null
                pageTracker.lastChangeMillis = null
            } else {
                val pending = pageTracker.pendingFingerprint
                // For a first candidate, it counts as a new page when nothing is committed or
                // neither fingerprint contains the other. For example, committed "ABCD" and seen
                // "BC" overlap, so the current snapshot is kept.
                if (pending == null) {
                    val committedBeforeStart = pageTracker.currentFingerprint
                    val urgent = committedBeforeStart == null ||
                        !overlaps(committedBeforeStart, fingerprint)
                    pageTracker.beginWaitingForPage(
                        frameMillis,
                        fingerprint,
                        urgent
                    )
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                } else if (!overlaps(pending, fingerprint)) {
                    pageTracker.beginWaitingForPage(
                        frameMillis,
                        fingerprint,
                        newPage = true
                    )
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                } else if (fingerprint != pending) {
                    pageTracker.pendingFingerprint = fingerprint
                    pageTracker.lastChangeMillis = frameMillis
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                } else {
                    // An identical fingerprint leaves the timer running, so onFrameFingerprint can
                    // schedule once the backoff has passed.
                    pageTracker.onFrameFingerprint(frameMillis, fingerprint)
                }
            }
        }
        // The field is volatile and read without the lock here; it is rechecked under the lock
        // before the page is marked.
        val pending = pageTracker.pendingReview ?: return
        // The analysis frame must pass the analyzer before a still is taken. A rejection clears
        // the pending review, so the next frame after the backoff schedules another attempt.
        if (analyzer.evaluate(bitmap) is Accepted) {
            val captureId = captureIdProvider()
            val captured = uploader.capture(
                StillCaptureRequest(
                    captureId = captureId,
                    pageId = pending.pageId,
                    version = pending.version
                )
            )
            if (captured is CaptureSuccess) {
                // If the page vanished while the still was taken, the still is discarded and the
                // pending review cleared.
                if (fingerprint == null) {
                    j7_2.a(captured.bitmap)
                    synchronized(pageTracker) {
                        pageTracker.pendingReview = null
                    }
                    return
                }
                // alreadyCaptured stops onFrameFingerprint from scheduling again until delivery or
                // markWaitingForStability resets it.
                synchronized(pageTracker) {
                    val marked = pageTracker.pendingReview
                    if (marked != null) {
                        pageTracker.pendingReview = null
                        pageTracker.alreadyCaptured = true
                        val current = pageTracker.pageState
                        current.value = PageSnapshot.copy(
                            current.value,
                            PageCaptureState.CAPTURING,
                            marked.version,
                            0
                        )
                    }
                }
                // The deferred is published before sending, so callers can await this capture's
                // review.
                val future = CompletableDeferred<Unit>()
                pendingReview = future
                val reviewTask = CaptureReviewTask(
                    captureId = captureId,
                    pending = pending,
                    fingerprint = fingerprint,
                    capturedAtMillis = frameMillis,
                    bitmap = captured.bitmap,
                    completed = future
                )
                // When the single slot is occupied, this still is dropped and the stability wait
                // restarts from this frame, which also clears alreadyCaptured.
                if (captureChannel.trySend(reviewTask).isFailure) {
                    j7_2.a(captured.bitmap)
                    pageTracker.markWaitingForStability(frameMillis)
                    future.complete(
                        Unit
                    )
                }
            } else {
                // With no still available, the pending review is cleared so a later frame can
                // retry.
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

    // ========== 抓拍审核循环 ==========

    private suspend fun captureLoop() {
        // Each task is reviewed to the end before the next one is taken; the loop ends when the
        // channel closes or the job is cancelled.
        for (task in captureChannel) {
            try {
                val delivered = try {
                    deliverIfReviewPasses(task)
                } catch (error: CancellationException) {
                    pageTracker.markWaitingForStability(task.capturedAtMillis)
                    throw error
                } catch (_: Exception) {
                    j7_2.a(task.bitmap)
                    false
                }
                // A delivered task's fingerprint becomes the committed page, so later frames that
                // match it no longer schedule captures.
                if (delivered) {
                    synchronized(pageTracker) {
                        pageTracker.currentFingerprint = task.fingerprint
                        pageTracker.alreadyCaptured = false
                    }
                } else {
                    pageTracker.markWaitingForStability(task.capturedAtMillis)
                }
            } finally {
                // The deferred is completed in every case, including cancellation, so
                // pendingReview waiters resume.
                task.completed.complete(Unit)
            }
        }
    }

    // Copies the captured frame, checks its quality and privacy, and hands the result to onCaptured.
    private suspend fun deliverIfReviewPasses(task: CaptureReviewTask): Boolean {
        val bitmap = task.bitmap
        // stillBitmap is assigned inside the try, and the early return in the catch keeps later
        // code from reading it unassigned.
        lateinit var stillBitmap: Bitmap
        val stillImage = try {
            // Only this copy is used afterwards; the finally runs j7_2.a on the task's bitmap
            // whether or not the copy succeeds.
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
            j7_2.a(bitmap)
        }

        return try {
            if (reviewer.evaluate(stillBitmap) !is Accepted) {
                stillImage.close()
                return false
            }
            // Only Passed delivers; BlockedResult and any other result close the image and return
            // false.
            when (val ooxml = privacyProcessor.inspect(stillImage)) {
                is BlockedResult -> {
                    stillImage.close()
                    false
                }

                is Passed -> {
                    val sanitized = ooxml.sanitizedImage
                    // The gate may return the same image or a new one. The original is closed only
                    // when it was replaced, because the same instance goes on to onCaptured.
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

                else -> {
                    stillImage.close()
                    false
                }
            }
        } catch (e: Throwable) {
            if (!stillImage.bitmap.isRecycled) {
                stillImage.close()
            }
            throw e
        }
    }

    /**
     * The page fingerprint is the frame's recognized text without whitespace. A frame with no
     * readable text, or whose recognition fails, shows no page and gives null.
     */
    private suspend fun pageFingerprint(image: InputImage): String? =
        try {
            pageTextRecognizer.process(image).await().text.filterNot(Char::isWhitespace).ifEmpty { null }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
}

/** True when the fingerprints are equal or the longer one contains the shorter one. */
private fun overlaps(string1: String, string2: String): Boolean =
    string1 == string2 ||
        string1.length > string2.length && string1.contains(string2) ||
        string2.length > string1.length && string2.contains(string1)
