/*
 * Feeds LiveKit PCM16 audio frames into a streaming speech engine, with voice-activity detection
 * pausing and resuming recognition. acceptAudioBuffer copies each frame into a bounded channel.
 * One coroutine on the IO dispatcher drains that channel into RtcAudioCapture, which forwards
 * audio to the engine and reports voice activity. initialize must succeed before startRecognition
 * does anything; it starts collectors that mirror the engine's partial text, final text, listening
 * state and errors into the public flows, and each final text is also appended to the history.
 * release stops recognition and cancels the channel and engine.
 */
package cn.fendemex.stt

import android.content.Context
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * RTC STT 分析器
 * 整合 SherpaNcnnSTTEngine 和 RtcAudioCapture
 * 适配 LiveKit 的 PCM 音频数据
 */
class RtcSTTAnalyzer(
    private val context: Context,
    private val language: String = ""
) {
    companion object {
        /**
         * At most this many packets wait in the channel; when it is full, trySend fails and the
         * newest packet is dropped rather than blocking the caller.
         */
        private const val AUDIO_PACKET_QUEUE_SIZE = 8
    }

    // 使用IO Dispatcher执行后台任务
    private val scope = CoroutineScope(SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)

    // Sherpa-NCNN 流式语音识别引擎
    private val sttEngine: STTEngine = SherpaNcnnSTTEngine(scope)

    data class AudioPacket(
        val data: ByteArray,
        val channelCount: Int,
        val sampleRate: Int
    )

    // 音频处理器（用于VAD）
    private val audioProcessor = RtcAudioCapture(context, silenceTimeoutMs = 1000)
    /**
     * Hands frames from the caller's audio thread to the processing coroutine, so the capture
     * callback only copies bytes and never waits on recognition.
     */
    private val audioPackets = Channel<AudioPacket>(
        capacity = AUDIO_PACKET_QUEUE_SIZE,
        onUndeliveredElement = { }
    )
    /**
     * Volatile because it is written by start and stop but read on the audio thread and inside the
     * processing coroutine.
     */
    @Volatile
    private var acceptingAudio = false
    /**
     * Kept so a second start does not launch a second drain loop over the same channel.
     */
    private var audioProcessingJob: Job? = null

    // StateFlow 状态
    private val _isInitialized = MutableStateFlow(false)
    val isInitialized: StateFlow<Boolean> = _isInitialized

    private val _currentText = MutableStateFlow("")
    val currentText: StateFlow<String> = _currentText

    // Keeps the last final text like a state flow, but delivers the same phrase said twice in a row twice.
    private val _finalText = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val finalText: SharedFlow<String> = _finalText

    private val _isRecognizing = MutableStateFlow(false)
    val isRecognizing: StateFlow<Boolean> = _isRecognizing

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    private val _isVoiceActive = MutableStateFlow(false)
    val isVoiceActive: StateFlow<Boolean> = _isVoiceActive

    // 完整文本历史
    private val textHistory = java.util.concurrent.CopyOnWriteArrayList<TextSegment>()

    /**
     * 初始化语音识别引擎
     * @param modelPath 模型路径，可为null
     */
    suspend fun initialize(modelPath: String? = null) {
        try {
            AppLogger.logger.debug("$language")

            // 初始化STT引擎（suspend调用）
            AppLogger.logger.debug("RtcSTTAnalyzer: 调用sttEngine.initialize()开始...")
            // Suspends until the engine is ready; if it throws, no collectors are launched and the
            // initialized flag stays false.
            sttEngine.initialize(context, modelPath, language)
            AppLogger.logger.debug("RtcSTTAnalyzer: sttEngine.initialize()完成")

            // 监听部分结果
            scope.launch {
                sttEngine.partialResults.collect { text ->
                    if (text.isNotEmpty()) {
                        // Empty partials are skipped, so the last non-empty partial stays visible
                        // until new text arrives.
                        _currentText.value = text
                    }
                }
            }

            // 监听最终结果
            scope.launch {
                sttEngine.finalResults.collect { text ->
                    if (text.isNotEmpty()) {
                        // With replay 1 and DROP_OLDEST, tryEmit cannot fail for lack of buffer
                        // space.
                        _finalText.tryEmit(text)
                        addTextSegment(text)
                    }
                }
            }

            // 监听识别状态
            scope.launch {
                sttEngine.isListening.collect { listening ->
                    _isRecognizing.value = listening
                }
            }

            // 监听错误
            scope.launch {
                sttEngine.errors.collect { error ->
                    if (error != null) {
                        _errorMessage.value = error.message
                        AppLogger.logger.debug("${error.message}")
                    }
                }
            }

            // Set only after all four collectors are launched.
            _isInitialized.value = true
            AppLogger.logger.info("RtcSTTAnalyzer: 初始化成功，_isInitialized=true")

        } catch (e: Exception) {
            AppLogger.logger.error("${e.message}", throwable = e)
            _isInitialized.value = false
            _errorMessage.value = "${e.message}"
            // Rethrown after the error is recorded, so callers see the failure as well as the
            // error flow.
            throw e
        }
    }

    /**
     * 设置音频采样率
     */
    fun setSampleRate(sampleRate: Float) {
        sttEngine.setSampleRate(sampleRate)
    }

    /**
     * 设置VAD阈值
     */
    fun setVadThreshold(threshold: Double) {
        audioProcessor.setVadThreshold(threshold)
    }

    /**
     * 开始语音识别
     */
    fun startRecognition() {
        if (!_isInitialized.value) {
            AppLogger.logger.warn("")
            return
        }

        sttEngine.startListening(true)

        // 开启外部音频处理（用于VAD）
        acceptingAudio = true
        // The first callback feeds audio to the engine and logs failures so one bad frame does not
        // end the stream. The second callback resumes the engine when voice starts and pauses it
        // on silence.
        audioProcessor.startExternalProcessing(
            { data ->
                try {
                    sttEngine.feedAudioData(data)
                } catch (e: Throwable) {
                    AppLogger.logger.debug("${e.message}")
                }
            },
            { active ->
                _isVoiceActive.value = active
                AppLogger.logger.debug("${if (active) "" else ""}")
                if (active) {
                    sttEngine.resume()
                } else {
                    sttEngine.pause()
                }
            }
        )
        // Started after acceptingAudio is true so the loop processes packets instead of skipping
        // them.
        startAudioProcessingJob()

        AppLogger.logger.debug("")
    }

    /**
     * 停止语音识别
     */
    fun stopRecognition() {
        // Clearing the flag first stops new frames from being enqueued before capture is stopped
        // and the queue is emptied.
        acceptingAudio = false
        audioProcessor.stopExternalProcessing()
        // Discards leftover packets so stale audio is not processed on the next start.
        while (audioPackets.tryReceive().isSuccess) {
            // Drain queued packets.
        }
        sttEngine.stopListening()
        _isVoiceActive.value = false
        AppLogger.logger.debug("")
    }

    /**
     * 暂停识别
     */
    fun pauseRecognition() {
        sttEngine.pause()
        AppLogger.logger.debug("")
    }

    /**
     * 恢复识别
     */
    fun resumeRecognition() {
        sttEngine.resume()
        AppLogger.logger.debug("")
    }

    private fun startAudioProcessingJob() {
        // The loop stays alive across stop and start because the channel stays open; only release
        // ends it.
        if (audioProcessingJob?.isActive == true) {
            return
        }
        audioProcessingJob = scope.launch {
            for (packet in audioPackets) {
                // Packets dequeued after a stop are discarded.
                if (!acceptingAudio) {
                    continue
                }
                try {
                    audioProcessor.processAudioFrame(
                        packet.data,
                        packet.sampleRate,
                        packet.channelCount
                    )
                } catch (e: Throwable) {
                    AppLogger.logger.debug("${e.message}")
                }
            }
        }
    }

    /**
     * 处理LiveKit TrackPublication音频缓冲区
     * 仅支持PCM16（audioFormat=2）帧，其他格式丢弃
     */
    fun acceptAudioBuffer(
        buffer: ByteBuffer,
        audioFormat: Int,
        channelCount: Int,
        sampleRate: Int,
        bytesRead: Int,
        captureTimeNs: Long
    ): Long {
        // Every path returns captureTimeNs unchanged; frames are only consumed here, never
        // altered.
        if (!acceptingAudio) {
            return captureTimeNs
        }

        if (bytesRead <= 0) {
            return captureTimeNs
        }

        if (audioFormat != 2) {
            AppLogger.logger.verbose("RtcSTTAnalyzer: 忽略非PCM16 LiveKit音频 format=$audioFormat")
            return captureTimeNs
        }

        // Copying is clamped to the capacity, for example bytesRead 1920 with capacity 960 copies
        // 960 bytes. Reading through a duplicate from index 0 leaves the caller's position and
        // limit untouched.
        val safeBytes = kotlin.math.min(bytesRead, buffer.capacity())
        val dup = buffer.duplicate()
        dup.position(0)
        dup.limit(safeBytes)
        val data = ByteArray(safeBytes)
        dup.get(data)
        // Fails without blocking when eight packets are already queued; that frame is lost.
        audioPackets.trySend(AudioPacket(data, channelCount, sampleRate))

        return captureTimeNs
    }

    /**
     * 获取当前语音活动状态
     */
    fun getVoiceActiveState(): Boolean {
        return audioProcessor.isVoiceActive
    }

    /**
     * 清除历史记录
     */
    fun clearHistory() {
        textHistory.clear()
        _currentText.value = ""
        // Emits an empty string directly, bypassing the empty-text filter on engine results, so
        // subscribers see the final text cleared.
        _finalText.tryEmit("")
        AppLogger.logger.debug("")
    }

    /**
     * 获取完整文本
     */
    fun getFullText(): String {
        // Segments are joined in the order they were added, one per line.
        return textHistory.joinToString("\n") { it.text }
    }

    /**
     * 获取所有文本段落
     */
    fun getTextHistory(): List<TextSegment> {
        // Returns a snapshot copy, so later additions or clears do not change it.
        return textHistory.toList()
    }

    /**
     * 添加文本段落
     */
    private fun addTextSegment(text: String) {
        textHistory.add(TextSegment(text, System.currentTimeMillis(), language))
    }

    /**
     * 释放资源
     */
    fun release() {
        // Stops recognition before cancelling the loop and channel, so no new packets arrive while
        // they shut down.
        stopRecognition()
        audioProcessingJob?.cancel()
        audioProcessingJob = null
        // Cancelling ends the drain loop and discards queued packets; later sends fail.
        audioPackets.cancel()
        sttEngine.release()
        textHistory.clear()
        _isInitialized.value = false
        AppLogger.logger.debug("")
    }
}
