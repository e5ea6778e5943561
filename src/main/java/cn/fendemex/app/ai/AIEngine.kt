package cn.fendemex.app.ai

import android.content.Context
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomInfo
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.stt.RtcSTTAnalyzer
import io.livekit.android.audio.AudioBufferCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 课堂 AI 引擎：把本地麦克风的 PCM 送入语音识别，识别结果以 STT_RESULT 消息交给学习页的消息处理器。
 */
class AIEngine {
    @Volatile
    @JvmField
    var running: Boolean = false

    @JvmField
    var sessionId: String? = null

    @JvmField
    var classEndTime: Long = 0L

    /** Receives the engine's action messages (STT_RESULT ...); read by [TranscriptCollector]. */
    @Volatile
    @JvmField
    var studyMessageHandler: ((ActionMessage) -> Unit)? = null

    private var scope: CoroutineScope? = null
    private var analyzer: RtcSTTAnalyzer? = null
    private var callViewModel: CallViewModel? = null

    /**
     * Sets the session id (classId_userId, "unknown" without a user) and the class end time (one
     * hour from now when unknown), then starts on [callViewModel]. Recognized speech goes to
     * [visionIntelligence] before every message goes to [onMessage].
     */
    internal fun start(
        context: Context,
        classroomItem: ClassroomItem?,
        appState: AppState,
        classroomInfo: ClassroomInfo,
        callViewModel: CallViewModel?,
        visionIntelligence: StudyRoomVisionIntelligence,
        onMessage: (ActionMessage) -> Unit,
    ) {
        if (callViewModel == null || classroomItem == null) return
        AppLogger.log.debug("LearningScreen [学生端] 初始化并启动AI引擎")
        if (running) {
            AppLogger.log.warn("AIEngine: 已经在运行中,请先stop()")
        } else {
            val userId = appState.currentUser?.id?.toString() ?: "unknown"
            sessionId = classroomItem.classId.toString() + "_" + userId
            classEndTime = classroomInfo.endTimestamp ?: (System.currentTimeMillis() + 3600000L)
            AppLogger.log.debug("AIEngine init: Session ID = $sessionId, 课堂结束时间=$classEndTime")
            running = true
        }
        start(callViewModel) { message ->
            if (message.name == "STT_RESULT") {
                visionIntelligence.onSpeechResult(message.data?.toString() ?: "")
            }
            onMessage(message)
        }
    }

    /**
     * Feeds the call's local microphone buffers to a speech recognizer; partial text is logged and
     * final text goes to [handler] as STT_RESULT.
     */
    fun start(callViewModel: CallViewModel, handler: (ActionMessage) -> Unit) {
        stopRecognition()
        running = true
        studyMessageHandler = handler
        this.callViewModel = callViewModel
        val engineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = engineScope
        val stt = RtcSTTAnalyzer(callViewModel.getApplication())
        analyzer = stt
        engineScope.launch {
            try {
                stt.initialize()
            } catch (e: Exception) {
                AppLogger.log.error("AIEngine: 语音识别初始化失败", throwable = e)
                return@launch
            }
            callViewModel.audioBufferCallback = AudioBufferCallback { buffer, audioFormat, channelCount, sampleRate, bytesRead, captureTimeNs ->
                stt.acceptAudioBuffer(buffer, audioFormat, channelCount, sampleRate, bytesRead, captureTimeNs)
            }
            callViewModel.attachAudioBufferCallback()
            stt.startRecognition()
            launch { stt.currentText.collect(TranscriptCollector(this@AIEngine, 0)) }
            launch { stt.finalText.collect(TranscriptCollector(this@AIEngine, 1)) }
        }
    }

    /** Detaches from the microphone and releases the recognizer. */
    fun stop() {
        running = false
        stopRecognition()
        studyMessageHandler = null
    }

    private fun stopRecognition() {
        callViewModel?.let { vm ->
            vm.audioBufferCallback = null
            vm.attachAudioBufferCallback()
        }
        callViewModel = null
        analyzer?.release()
        analyzer = null
        scope?.cancel()
        scope = null
    }
}
