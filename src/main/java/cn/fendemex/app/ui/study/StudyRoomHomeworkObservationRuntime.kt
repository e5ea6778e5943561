/*
 * Submits homework camera frames for one session. submitFrame lets a capture through only when a
 * session is active, no job runs, the image is non-empty, the fingerprint is new and any back-off
 * has passed. It then launches a coroutine that uploads the bytes, creates work from the returned
 * id and reports through analytics and onOutcome. start and reset bump a generation counter that
 * each job captured at launch, so a job only changes state or reports while generation and session
 * still match. A failure sets a 10-second back-off from capture time, and a success records the
 * fingerprint and clears it.
 */
package cn.fendemex.app.ui.study

import app.analytics.AnalyticsTracker
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StudyRoomHomeworkObservationRuntime(
    private val scope: CoroutineScope,
    private val uploader: suspend (ByteArray) -> String?,
    private val workCreator: suspend (String) -> Boolean,
    private val onOutcome: (StudyRoomBaseEvent) -> Unit,
) {
    /**
     * Used only when a capture carries no positive timestamp.
     */
    private val clock: () -> Long = System::currentTimeMillis
    /**
     * A null session rejects every frame, and each job compares it again before acting on its
     * result.
     */
    var activeSession: String? = null
    /**
     * Only a successful submission updates this, so after a failure the same page can be sent
     * again once the back-off ends.
     */
    private var lastFingerprint: String? = null
    private var uploadJob: Job? = null
    /**
     * Frames captured before this time in millis are dropped, and 0 means no back-off.
     */
    private var retryDeadline: Long = 0
    private var generation: Long = 0

    var state by mutableStateOf(StudyRoomObservationState.INACTIVE)

    fun reset() {
        // Bumping generation makes every job already launched fail its staleness checks, even if
        // cancellation reaches it late. STOPPED then blocks frames until start.
        generation += 1
        uploadJob?.cancel()
        uploadJob = null
        activeSession = null
        lastFingerprint = null
        retryDeadline = 0
        state = StudyRoomObservationState.STOPPED
    }

    /** Takes frames for [sessionId] from now on; work still running for an earlier session is dropped. */
    fun start(sessionId: String) {
        reset()
        activeSession = sessionId
        state = StudyRoomObservationState.OBSERVING
    }

    fun submitFrame(capture: StudyRoomValidatedCapture) {
        val bytes = capture.jpeg
        val session = activeSession
        // SUBMITTED and RETRY_PENDING still accept frames, so observation continues after each
        // result.
        if (session == null || state == StudyRoomObservationState.PAUSED || state == StudyRoomObservationState.STOPPED || state == StudyRoomObservationState.INACTIVE) return
        // Only one upload runs at a time, and frames that arrive meanwhile are dropped, not
        // queued.
        if (uploadJob?.isActive == true) return
        if (bytes.isEmpty()) return
        val fingerprint = normalizeSearchText(capture.fingerprint)
        if (fingerprint.isEmpty()) return
        // Skip frames whose fingerprint repeats or largely overlaps the last submitted one.
        val previous = normalizeSearchText(lastFingerprint)
        val current = normalizeSearchText(fingerprint)
        if (previous.isNotEmpty() && current.isNotEmpty()) {
            if (previous == current || previous.contains(current) || current.contains(previous)) return
            val sharedPrefix = previous.zip(current).takeWhile { it.first == it.second }.size
            // Near-duplicate rule: with "abcdefghijklmnop" before and "abcdefghijklmnxy" now, the
            // shared prefix is 14 and 14*100/16 = 87 ≥ 80, so the frame is skipped. A prefix of 12
            // over 20 characters gives 60 and is sent.
            if (sharedPrefix >= 12 && sharedPrefix * 100 / minOf(previous.length, current.length) >= 80) return
        }

        val capturedAt = capture.timestampMillis.takeIf { it > 0 } ?: clock()
        // Wait out the back-off after a failed submission.
        if (capturedAt < retryDeadline) return
        // The copy keeps later writes to the capture's array out of the upload.
        val frame = bytes.copyOf()
        if (frame.isEmpty() || uploadJob?.isActive == true) return
        // This snapshot is what the job compares against to detect a reset or restart that
        // happened while it ran.
        val startedGeneration = generation
        state = StudyRoomObservationState.UPLOADING
        uploadJob = scope.launch {
            try {
                // A blank id counts as a failed upload.
                val resourceId = uploader(frame)?.takeIf(String::isNotBlank)
                if (resourceId == null) {
                    if (generation == startedGeneration && activeSession == session) {
                        reportFailure("upload", "study_capture_upload_failed", capturedAt)
                    }
                    return@launch
                }
                val created = workCreator(resourceId)
                if (!created) {
                    if (generation == startedGeneration && activeSession == session) {
                        reportFailure("create_work", "study_capture_create_work_failed", capturedAt)
                    }
                    return@launch
                }
                // This staleness check runs before any success side effect, so a job from an
                // earlier session changes nothing.
                if (generation != startedGeneration || activeSession != session) return@launch
                lastFingerprint = fingerprint
                retryDeadline = 0
                state = StudyRoomObservationState.SUBMITTED
                AnalyticsTracker.track(
                    "study_homework_observation_result",
                    mapOf("result" to "success", "stage" to "submit", "entry" to "study_room"),
                )
                if (StudyRoomEntry.current != null) StudyRoomEntry.homeworkSubmitted = true
                onOutcome(CaptureSubmitted(resourceId))
            } catch (cause: CancellationException) {
                // Rethrowing lets a cancellation from reset end the job quietly instead of being
                // reported as a runtime failure.
                throw cause
            } catch (cause: Throwable) {
                if (generation == startedGeneration && activeSession == session) {
                    reportFailure("runtime", cause.message ?: "study_capture_failed", capturedAt)
                }
            }
        }
    }

    private fun reportFailure(stage: String, errorCode: String, submittedAtMillis: Long) {
        // For example, a failure for a frame captured at 50_000 sets the deadline to 60_000, so a
        // frame at 59_999 is dropped and one at 60_000 is accepted.
        retryDeadline = submittedAtMillis + 10_000L
        state = StudyRoomObservationState.RETRY_PENDING
        AnalyticsTracker.track(
            "study_homework_observation_result",
            mapOf("result" to "failed", "stage" to stage, "error_code" to errorCode, "entry" to "study_room"),
        )
        onOutcome(CaptureFailed(stage, errorCode))
    }

    companion object {
        /**
         * Null becomes "", and the text is trimmed and lowercased with Kotlin's locale-independent
         * lowercase.
         */
        fun normalizeSearchText(text: String?): String = text.orEmpty().trim().lowercase()
    }
}
