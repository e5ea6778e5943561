/*
 * Streams audio through a sherpa-ncnn recognizer loaded from the app's assets. initialize builds
 * the recognizer on the IO dispatcher, and startListening resets it. Each feedAudioData call
 * converts 16-bit little-endian PCM to floats, decodes it under recognizerLock, and launches
 * emission on the scope, sending text as partial until an endpoint marks it final. The recognizer
 * and lastText are shared across threads and guarded by the lock, while isPaused is volatile and
 * read without it. Until initialize succeeds, audio is dropped silently and startListening reports
 * a RecognitionError.
 */
package cn.fendemex.stt

import android.content.Context
import com.k2fsa.sherpa.ncnn.DecoderConfig
import com.k2fsa.sherpa.ncnn.FeatureExtractorConfig
import com.k2fsa.sherpa.ncnn.ModelConfig
import com.k2fsa.sherpa.ncnn.RecognizerConfig
import com.k2fsa.sherpa.ncnn.SherpaNcnn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import logging.AppLogger

/**
 * Sherpa-Ncnn 语音识别引擎
 * 使用 Sherpa-Ncnn 进行离线、实时的语音识别
 */
class SherpaNcnnSTTEngine(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : STTEngine {

    /**
     * Null before initialize succeeds and again after release; feedAudioData discards audio while
     * it is null.
     */
    private var recognizer: SherpaNcnn? = null
    /**
     * Every use of the native recognizer (feed, decode, reset, replace) happens while holding this
     * lock, so a reset from another thread cannot interleave with decoding.
     */
    private val recognizerLock = Any()

    private val _isListening = MutableStateFlow(false)
    override val isListening: StateFlow<Boolean> = _isListening

    /**
     * A StateFlow, so a partial text equal to the previous one is not delivered again.
     */
    private val _partialResults = MutableStateFlow("")
    override val partialResults: Flow<String> = _partialResults

    // A shared flow, so a phrase said twice in a row is delivered twice.
    private val _finalResults = MutableSharedFlow<String>()
    /**
     * With no replay or buffer, a result emitted while nothing collects is lost, and emit suspends
     * the launched coroutine until every collector has taken it.
     */
    override val finalResults: Flow<String> = _finalResults

    /**
     * Starts at null, which filterNotNull hides; a new collector immediately receives the most
     * recent error.
     */
    private val _errors = MutableStateFlow<STTError?>(null)
    override val errors: Flow<STTError> = _errors.filterNotNull()

    private var sampleRate: Float = 16000f
    private var lastText = ""
    /**
     * Written by pause, resume and stopListening without the lock, and read on the audio-feeding
     * thread.
     */
    @Volatile
    private var isPaused = false

    override fun setSampleRate(sampleRate: Float) {
        this.sampleRate = sampleRate
        AppLogger.logger.debug("$sampleRate")
    }

    /**
     * 将 16-bit PCM ByteArray 转换为归一化的 FloatArray
     */
    private fun convertToFloatArray(audioData: ByteArray): FloatArray {
        // An odd trailing byte is ignored: 3201 bytes give 1600 samples.
        val samples = FloatArray(audioData.size / 2)
        val buffer = java.nio.ByteBuffer.wrap(audioData).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in samples.indices) {
            val sample = buffer.short
            // Maps the range -32768..32767 onto -1.0 to just under 1.0.
            samples[i] = sample / 32768.0f
        }
        return samples
    }

    override fun feedAudioData(audioData: ByteArray) {
        if (isPaused) return
        try {
            val samples = convertToFloatArray(audioData)
            val (text, isEndpoint) = synchronized(recognizerLock) {
                // Checked again under the lock, because pause may have run since the unlocked
                // check above.
                if (isPaused) return
                // A non-local return out of the inline synchronized block, which releases the
                // lock.
                val r = recognizer ?: return
                r.acceptSamples(samples)
                while (r.isReady()) {
                    r.decode()
                }
                val t = r.text
                val endpoint = r.isEndpoint()
                // After an endpoint with text, the reset makes the next utterance start empty; an
                // endpoint with blank text leaves the stream as it is.
                if (endpoint && t.isNotBlank()) {
                    r.reset()
                    lastText = t
                }
                t to endpoint
            }

            // Blank text is never emitted, whether it is partial or final.
            if (text.isBlank()) return

            // Emitting on the scope lets this non-suspending call return without waiting for
            // collectors.
            scope.launch {
                if (isEndpoint) {
                    AppLogger.logger.debug(text)
                    _finalResults.emit(text)
                } else {
                    AppLogger.logger.verbose(text)
                    _partialResults.emit(text)
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged and are not published on errors.
            AppLogger.logger.debug("${e.message}")
        }
    }

    override suspend fun initialize(context: Context, modelPath: String?, language: String) {
        withContext(Dispatchers.IO) {
            try {
                AppLogger.logger.debug("")
                AppLogger.logger.debug("")

                // Features are extracted at a fixed 16000 Hz with 80 dimensions.
                val featureConfig = FeatureExtractorConfig(
                    sampleRate = 16000f,
                    featureDim = 80
                )

                // These paths are resolved inside the app's assets, because the recognizer is
                // built with context.assets.
                val modelConfig = ModelConfig(
                    encoderParam = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "/encoder_jit_trace-pnnx.ncnn.param",
                    encoderBin = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "",
                    decoderParam = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "/decoder_jit_trace-pnnx.ncnn.param",
                    decoderBin = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "",
                    joinerParam = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "",
                    joinerBin = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "",
                    tokens = "sherpa-ncnn-models/sherpa-ncnn-streaming-zipformer-zh-14M-2023-02-23" + "/tokens.txt",
                    numThreads = 2,
                    useVulkanCompute = false
                )

                AppLogger.logger.debug("${modelConfig.encoderParam}${modelConfig.numThreads}")

                val decoderConfig = DecoderConfig(
                    decodingMethod = "greedy_search",
                    numActivePaths = 4
                )

                // With endpointing enabled, an utterance ends after 2.0 s of silence if nothing
                // has been decoded yet, after 0.8 s of silence once text has appeared, or at 20 s
                // of length.
                val recognizerConfig = RecognizerConfig(
                    featConfig = featureConfig,
                    modelConfig = modelConfig,
                    decoderConfig = decoderConfig,
                    enableEndpoint = true,
                    rule1MinTrailingSilence = 2.0f,
                    rule2MinTrailingSilence = 0.8f,
                    rule3MinUtteranceLength = 20.0f
                )

                AppLogger.logger.debug("")
                // Because the model is loaded inside the lock, feedAudioData blocks until loading
                // finishes.
                synchronized(recognizerLock) {
                    recognizer = SherpaNcnn(
                        config = recognizerConfig,
                        assetManager = context.assets
                    )
                }
                AppLogger.logger.debug("")
            } catch (e: Exception) {
                AppLogger.logger.error("", throwable = e)
                _errors.value = STTError.InitializationError("${e.message}", e)
                // The error is published and also rethrown, so the awaiting caller fails as well.
                throw e
            }
        }
    }

    override fun startListening(startPaused: Boolean) {
        // Asynchronous: the method returns before the reset happens, and isListening becomes true
        // only later.
        scope.launch {
            try {
                synchronized(recognizerLock) {
                    // A missing recognizer throws here, and the catch below turns that into a
                    // RecognitionError.
                    recognizer?.reset() ?: throw IllegalStateException("")
                    lastText = ""
                    _isListening.value = true
                    // With startPaused, the engine reports listening but drops audio until resume
                    // is called.
                    isPaused = startPaused
                }
                AppLogger.logger.debug("开始SherpaNcnn语音识别（${if (startPaused) "" else ""}")
            } catch (e: Exception) {
                AppLogger.logger.error("启动语音识别失败", throwable = e)
                _errors.value = STTError.RecognitionError("启动识别失败: ${e.message}", e)
            }
        }
    }

    /**
     * Only clears the flags: feedAudioData checks isPaused and the recognizer, not isListening, so
     * decoder state is kept.
     */
    override fun stopListening() {
        isPaused = false
        _isListening.value = false
        AppLogger.logger.debug("")
    }

    /**
     * Audio is dropped while paused, but the decoder keeps its partial utterance, so resume
     * continues it.
     */
    override fun pause() {
        isPaused = true
        _isListening.value = false
        AppLogger.logger.debug("")
    }

    override fun resume() {
        isPaused = false
        _isListening.value = true
        AppLogger.logger.debug("")
    }

    /**
     * After this, feedAudioData returns early and startListening fails until initialize runs
     * again.
     */
    override fun release() {
        synchronized(recognizerLock) {
            stopListening()
            recognizer = null
        }
        AppLogger.logger.debug("")
    }

    /**
     * Clears the decoded text and starts a fresh stream; failures are only logged.
     */
    override fun reset() {
        try {
            synchronized(recognizerLock) {
                recognizer?.reset()
                lastText = ""
            }
            AppLogger.logger.debug("")
        } catch (e: Exception) {
            AppLogger.logger.error("", throwable = e)
        }
    }
}
