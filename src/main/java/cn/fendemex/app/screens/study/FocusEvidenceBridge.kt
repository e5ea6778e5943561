package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import androidx.appcompat.widget.e4_2
import cn.fendemex.focusassistant.api.FocusAssistantState
import cn.fendemex.focusassistant.perception.BitmapFrame
import cn.fendemex.focusassistant.perception.EvidenceExtractionRequest
import cn.fendemex.focusassistant.perception.LocalEvidenceExtractor
import cn.fendemex.focusassistant.perception.PerceptionInput
import focusevents.EvidenceValue
import focusevents.FocusEventMetadata
import focusrules.ThresholdEvidenceSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Carries the study observer's passed frames into the focus assistant: FocusEvidenceSampler hands
 * it at most one frame per [minSampleIntervalMs], [extractor] turns the frame into evidence, and
 * ObserverStateHandler pauses, resumes and blocks it as the observer state changes. Every event is
 * stamped with the session id and a sequence number of the current start.
 */
class FocusEvidenceBridge(
    @JvmField val assistant: e4_2,
    private val extractor: LocalEvidenceExtractor,
    @JvmField val scope: CoroutineScope,
) {
    companion object {
        /** The emitted evidence list keeps this many latest events. */
        private const val MAX_EMITTED = 64

        /** At most one sampled frame per second. */
        const val MIN_SAMPLE_INTERVAL_MS = 1_000L

        /** A copy of [bitmap] whose longer side is at most 224 px; the caller keeps its bitmap. */
        fun copyFrame(bitmap: Bitmap): PerceptionInput {
            val max = maxOf(bitmap.width, bitmap.height)
            val copy = if (max <= 224) {
                bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            } else {
                val f = 224.0f / max
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * f).toInt().coerceAtLeast(1),
                    (bitmap.height * f).toInt().coerceAtLeast(1),
                    true,
                )
            }
            return BitmapFrame(copy)
        }
    }

    /** Set by the coordinator on classroom entry, cleared by [stop]. */
    @JvmField @Volatile var started = false
    @JvmField @Volatile var paused = false
    @JvmField @Volatile var privacyBlocked = false
    /** Cleared for good when a call into the assistant fails. */
    @JvmField @Volatile var focusEnabled = true

    @JvmField var sessionId: String? = null
    @JvmField val sessionIdProvider: () -> String = { UUID.randomUUID().toString() }
    @JvmField val sequence = AtomicLong(0L)
    @JvmField var lastEvidence: EvidenceValue? = null
    @JvmField var lastSampleAt: Long? = null
    @JvmField val minSampleIntervalMs = MIN_SAMPLE_INTERVAL_MS
    @JvmField var sampleJob: Job? = null
    @JvmField var evidenceJob: Job? = null
    @JvmField val frameCopier: (Bitmap) -> PerceptionInput = ::copyFrame
    @JvmField val clock: () -> Long = System::currentTimeMillis

    /** The sequence numbers of this session's events (FocusAssistantActions, default kind). */
    @JvmField val counter: AtomicLong = sequence

    /** Frames count only while the bridge runs with focus evidence on. */
    val enabled: Boolean get() = started && focusEnabled

    /** A pause or a privacy block holds the sampling back. */
    val suspended: Boolean get() = paused || privacyBlocked

    /** The assistant is running: silent or active, not starting, paused or stopped. */
    val observing: Boolean
        get() = (assistant.a_4 as? MutableStateFlow<*>)?.value.let {
            it == FocusAssistantState.SILENT || it == FocusAssistantState.ACTIVE
        }

    /** The metadata of the next event of this session, or null when no session runs. */
    fun currentSessionRef(): FocusEventMetadata? {
        val id = sessionId ?: return null
        return FocusEventMetadata(id, sequence.incrementAndGet(), clock())
    }

    /** Hands [event] to the assistant's evidence: the threshold source and the emitted list. */
    @Suppress("UNCHECKED_CAST")
    fun emit(event: EvidenceValue) {
        if (!focusEnabled) return
        lastEvidence = event
        val now = event.metadata.occurredAtMillis
        (assistant.e as? ThresholdEvidenceSource)?.let { source ->
            source.evidence.add(event)
            // The longest streak the classifier judges (away, 20 s by default) bounds what is kept.
            source.evidence.removeAll { now - it.metadata.occurredAtMillis > source.thresholds.awayStreakMillis }
            source.lastEvidence = event
            source.lastTimestamp = now
        }
        (assistant.f as? MutableStateFlow<List<EvidenceValue>>)?.let { flow ->
            flow.value = (flow.value + event).takeLast(MAX_EMITTED)
        }
    }

    /** Runs [action] on the assistant; a failure turns focus evidence off and is logged. */
    fun runFocusCall(name: String, action: () -> Any?) {
        if (!focusEnabled) return
        try {
            action()
        } catch (e: Exception) {
            focusEnabled = false
            AppLogger.logger.e("专注通道$name 异常，已禁用专注证据摄入", arrayOf<Any>(), e)
        }
    }

    /** Extracts the evidence of one sampled frame off the main thread and emits it. */
    fun launchSample(input: PerceptionInput, request: EvidenceExtractionRequest): Job =
        scope.launch {
            val evidence = try {
                withContext(Dispatchers.Default) { extractor.extract(input, request) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logger.e("专注证据提取失败，跳过本帧", arrayOf<Any>(), e)
                emptyList()
            }
            // A stop or another session while extracting drops the result.
            if (!started || sessionId != request.sessionId) return@launch
            evidence.forEach(::emit)
        }

    /** Ends the session: jobs cancelled, the assistant reset to stopped, all flags cleared. */
    fun stop() {
        if (!started) return
        started = false
        sampleJob?.cancel()
        sampleJob = null
        evidenceJob?.cancel()
        evidenceJob = null
        runFocusCall("stop", FocusAssistantActions(this, 2))
        sessionId = null
        paused = false
        privacyBlocked = false
        lastSampleAt = null
        lastEvidence = null
    }
}
