/*
 * Defines a speech-to-text engine: callers drive it through lifecycle and audio-feeding methods,
 * and read its listening state, partial and final text, and errors as flows. Errors are reported
 * as STTError values on their own flow rather than thrown by the non-suspending methods.
 */
package cn.fendemex.stt

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 语音转文字引擎接口
 */
interface STTEngine {
    // 状态流
    val isListening: StateFlow<Boolean>
    val partialResults: Flow<String>
    val finalResults: Flow<String>
    /**
     * Each error carries a message and, for most kinds, the underlying cause.
     */
    val errors: Flow<STTError>

    /**
     * 初始化语音识别引擎
     */
    suspend fun initialize(context: Context, modelPath: String? = null, language: String = "")

    /**
     * 开始监听并识别
     */
    fun startListening(startPaused: Boolean = false)

    /**
     * 停止监听
     */
    fun stopListening()

    /**
     * 暂停识别（不释放资源）
     */
    fun pause()

    /**
     * 继续识别
     */
    fun resume()

    /**
     * 释放资源
     */
    fun release()

    /**
     * 设置音频采样率
     */
    fun setSampleRate(sampleRate: Float)

    /**
     * 供给音频数据进行识别（16-bit PCM ByteArray）
     */
    fun feedAudioData(audioData: ByteArray)

    /**
     * 重置识别器（清空状态，准备新的识别会话）
     */
    fun reset()
}
