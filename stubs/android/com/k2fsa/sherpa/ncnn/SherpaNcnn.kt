// Stand-in for k2-fsa sherpa-ncnn's Kotlin API (com.k2fsa.sherpa.ncnn: SherpaNcnn and its config
// classes; the real one is a JNI wrapper around an ncnn streaming transducer model loaded from
// assets). No acoustic model runs here, so the words come from [SherpaNcnn.feedText], which a test
// (or a developer) fills. The audio side is real: samples are taken in, decoded chunk by chunk with
// an energy measure of speech and silence, and the endpoint rules of RecognizerConfig are applied.
package com.k2fsa.sherpa.ncnn

import android.content.res.AssetManager
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.sqrt

data class FeatureExtractorConfig(
    val sampleRate: Float,
    val featureDim: Int,
)

data class ModelConfig(
    val encoderParam: String,
    val encoderBin: String,
    val decoderParam: String,
    val decoderBin: String,
    val joinerParam: String,
    val joinerBin: String,
    val tokens: String,
    val numThreads: Int = 1,
    val useVulkanCompute: Boolean = false,
)

data class DecoderConfig(
    val decodingMethod: String = "greedy_search",
    val numActivePaths: Int = 4,
)

data class RecognizerConfig(
    val featConfig: FeatureExtractorConfig,
    val modelConfig: ModelConfig,
    val decoderConfig: DecoderConfig,
    val enableEndpoint: Boolean = true,
    /** Seconds of trailing silence that end an utterance in which nothing was recognized. */
    val rule1MinTrailingSilence: Float = 2.4f,
    /** Seconds of trailing silence that end an utterance after something was recognized. */
    val rule2MinTrailingSilence: Float = 1.2f,
    /** Seconds after which an utterance ends whatever follows. */
    val rule3MinUtteranceLength: Float = 20f,
)

class SherpaNcnn(
    val config: RecognizerConfig,
    val assetManager: AssetManager? = null,
) {
    private val sampleRate = config.featConfig.sampleRate
    private val chunkSize = (sampleRate * CHUNK_SECONDS).toInt().coerceAtLeast(1)
    private var pending = FloatArray(0)

    private var utteranceSeconds = 0f
    private var trailingSilenceSeconds = 0f
    private var heardSpeech = false

    /** What has been recognized in the current utterance. */
    var text: String = ""
        private set

    fun acceptSamples(samples: FloatArray) {
        pending += samples
    }

    /** True while at least one chunk of accepted samples waits for decode(). */
    fun isReady(): Boolean = pending.size >= chunkSize

    /** Decodes one chunk: speech takes the next fed transcript for this utterance, silence counts toward an endpoint. */
    fun decode() {
        if (!isReady()) return
        val chunk = pending.copyOfRange(0, chunkSize)
        pending = pending.copyOfRange(chunkSize, pending.size)
        val seconds = chunkSize / sampleRate
        utteranceSeconds += seconds
        if (rms(chunk) >= SPEECH_RMS) {
            heardSpeech = true
            trailingSilenceSeconds = 0f
            if (text.isEmpty()) text = transcripts.poll() ?: ""
        } else {
            trailingSilenceSeconds += seconds
        }
    }

    fun isEndpoint(): Boolean {
        if (!config.enableEndpoint) return false
        return (!heardSpeech || text.isEmpty()) && trailingSilenceSeconds >= config.rule1MinTrailingSilence ||
            heardSpeech && text.isNotEmpty() && trailingSilenceSeconds >= config.rule2MinTrailingSilence ||
            utteranceSeconds >= config.rule3MinUtteranceLength
    }

    /** Starts a new utterance; samples not yet decoded are kept. */
    fun reset() {
        text = ""
        utteranceSeconds = 0f
        trailingSilenceSeconds = 0f
        heardSpeech = false
    }

    private fun rms(samples: FloatArray): Float {
        var sum = 0.0
        for (s in samples) sum += s * s
        return sqrt(sum / samples.size).toFloat()
    }

    companion object {
        private const val CHUNK_SECONDS = 0.1f

        /** RMS of a normalized chunk from which it counts as speech (about -34 dBFS). */
        private const val SPEECH_RMS = 0.02f

        private val transcripts = ConcurrentLinkedQueue<String>()

        /** Queues the words of the next spoken utterance any recognizer decodes. */
        @JvmStatic
        fun feedText(text: String) {
            transcripts.add(text)
        }

        /** Drops transcripts not yet used. */
        @JvmStatic
        fun clearText() {
            transcripts.clear()
        }
    }
}
