package cn.fendemex.stt

import android.content.Context
import cn.fendemex.stt.audio.AudioPreprocessor
import kotlin.math.sqrt

/**
 * Voice activity gate between LiveKit's PCM16 frames and the recognizer (RtcSTTAnalyzer).
 * Each frame is mixed down to mono, resampled to 16 kHz (the recognizer's rate) and cleaned by
 * AudioPreprocessor. A frame whose level reaches the VAD threshold turns voice on; voice turns off
 * after [silenceTimeoutMs] without such a frame. The voice change is reported before the frame is
 * handed on, so the recognizer is resumed in time to take it.
 */
class RtcAudioCapture(
    private val context: Context,
    private val silenceTimeoutMs: Long = 1000,
) {
    private val preprocessor = AudioPreprocessor(TARGET_SAMPLE_RATE)
    private val lock = Any()

    /** RMS level (16-bit scale) of the raw mono frame from which it counts as voice. */
    @Volatile
    private var vadThreshold = DEFAULT_VAD_THRESHOLD
    private var onAudio: ((ByteArray) -> Unit)? = null
    private var onVoiceActive: ((Boolean) -> Unit)? = null
    private var lastVoiceAtMs = 0L

    @Volatile
    var isVoiceActive = false
        private set

    fun setVadThreshold(threshold: Double) {
        vadThreshold = threshold
    }

    fun startExternalProcessing(onAudio: (ByteArray) -> Unit, onVoiceActive: (Boolean) -> Unit) {
        synchronized(lock) {
            preprocessor.reset()
            isVoiceActive = false
            this.onAudio = onAudio
            this.onVoiceActive = onVoiceActive
        }
    }

    fun stopExternalProcessing() {
        synchronized(lock) {
            onAudio = null
            onVoiceActive = null
            isVoiceActive = false
        }
    }

    /** Takes one interleaved PCM16 little-endian frame of [channels] channels at [sampleRate] Hz. */
    fun processAudioFrame(data: ByteArray, sampleRate: Int, channels: Int) {
        synchronized(lock) {
            val onAudio = onAudio ?: return
            if (sampleRate <= 0 || channels <= 0) return
            val mono = resample(toMono(data, channels), sampleRate)
            if (mono.isEmpty()) return
            val now = System.currentTimeMillis()
            if (rms(mono) >= vadThreshold) {
                lastVoiceAtMs = now
                if (!isVoiceActive) {
                    isVoiceActive = true
                    onVoiceActive?.invoke(true)
                }
            } else if (isVoiceActive && now - lastVoiceAtMs >= silenceTimeoutMs) {
                isVoiceActive = false
                onVoiceActive?.invoke(false)
            }
            onAudio(preprocessor.processAudioFrame(toBytes(mono)))
        }
    }

    private fun toMono(data: ByteArray, channels: Int): ShortArray {
        val frames = data.size / (2 * channels)
        return ShortArray(frames) { frame ->
            var sum = 0
            for (channel in 0 until channels) {
                val i = (frame * channels + channel) * 2
                sum += ((data[i + 1].toInt() shl 8) or (data[i].toInt() and 0xFF)).toShort().toInt()
            }
            (sum / channels).toShort()
        }
    }

    // Linear interpolation to TARGET_SAMPLE_RATE.
    private fun resample(samples: ShortArray, sampleRate: Int): ShortArray {
        if (sampleRate == TARGET_SAMPLE_RATE || samples.isEmpty()) return samples
        val outSize = (samples.size.toLong() * TARGET_SAMPLE_RATE / sampleRate).toInt()
        val step = sampleRate.toDouble() / TARGET_SAMPLE_RATE
        return ShortArray(outSize) { i ->
            val pos = i * step
            val index = pos.toInt().coerceAtMost(samples.size - 1)
            val next = (index + 1).coerceAtMost(samples.size - 1)
            val fraction = pos - index
            (samples[index] + (samples[next] - samples[index]) * fraction).toInt().toShort()
        }
    }

    private fun toBytes(samples: ShortArray): ByteArray {
        val bytes = ByteArray(samples.size * 2)
        for (i in samples.indices) {
            val value = samples[i].toInt()
            bytes[i * 2] = (value and 0xFF).toByte()
            bytes[i * 2 + 1] = ((value shr 8) and 0xFF).toByte()
        }
        return bytes
    }

    private fun rms(samples: ShortArray): Double {
        var sum = 0.0
        for (s in samples) sum += s.toDouble() * s
        return sqrt(sum / samples.size)
    }

    companion object {
        const val TARGET_SAMPLE_RATE = 16000
        const val DEFAULT_VAD_THRESHOLD = 500.0
    }
}
