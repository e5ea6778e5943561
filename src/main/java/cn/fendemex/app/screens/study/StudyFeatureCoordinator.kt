/*
 * Builds and owns the study feature's parts: a focus evidence bridge over a silent, stopped
 * assistant, a LiveKit frame pump fed by three dispatcher and probe pairs, and the observer host
 * controller. Frames go from a video track into the pump, and each start or token bumps the pump's
 * generation under its lock. Gesture and vision consumers attach by filling the volatile
 * frameAction and frameCallback slots and detach by clearing them. onClassroomEntered starts or
 * stops the focus bridge from the host controller's decision. dispose clears the slots, releases
 * the pump and stops the bridge.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import androidx.appcompat.widget.e4_2
import androidx.lifecycle.LifecycleOwner
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomVisionFrame
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.ui.study.StudyRoomHomeworkObservationRuntime
import cn.fendemex.focusassistant.api.FocusAssistantMode
import cn.fendemex.focusassistant.api.FocusAssistantState
import cn.fendemex.focusassistant.perception.LocalEvidenceExtractor
import cn.fendemex.focusassistant.state.FocusClassifierThresholds
import cn.fendemex.studyobserver.SessionDecision
import cn.fendemex.studyobserver.api.StudyObserverState
import focusrules.ThresholdEvidenceSource
import focusevents.EvidenceValue
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import logging.AppLogger

/**
 * 学习业务的宿主侧装配点：持有专注证据桥、帧泵与屏端观察宿主控制器。
 */
class StudyFeatureCoordinator(
    getLifecycleOwner: () -> LifecycleOwner?,
    getAppState: () -> AppState,
    homeworkRuntime: StudyRoomHomeworkObservationRuntime,
    coroutineScope: CoroutineScope,
) {
    // The observer host's lifecycle provider; observation is offered to students only.
    val hostConfig: () -> LifecycleOwner? = getLifecycleOwner
    /**
     * The app state is read afresh on each call, so a change in its student flag takes effect on
     * the next check.
     */
    private val observerHostContext: () -> Boolean = { getAppState().isStudent }
    private val runtime = homeworkRuntime
    private val scope = coroutineScope

    companion object

    /**
     * Volatile, so a write from one thread is seen by the next reader on any other thread; the
     * same holds for the volatile fields below.
     */
    @Volatile
    @JvmField
    var observerPort: LearningScreenObserverStartPort? = null

    // Gesture probe frames (every few seconds) and sampled frames, set while a consumer is attached.
    @Volatile
    @JvmField
    var frameAction: ((Bitmap, Long) -> Unit)? = null

    @Volatile
    @JvmField
    var frameCallback: ((Bitmap, Long) -> Unit)? = null

    @Volatile
    private var gestureController: StudyRoomGestureCaptureController? = null

    @Volatile
    private var visionTarget: StudyRoomVisionIntelligence? = null

    @Volatile
    var sessionRef: Any? = null

    @Volatile
    var evidenceCallback: ((Any?, Any?) -> Any?)? = null

    val runtimeBridge: StudyRoomHomeworkObservationHolder

    val focusEvidence: FocusEvidenceBridge

    // 屏端观察状态，初始为未激活
    val observerState: MutableStateFlow<StudyObserverState>

    internal val framePump: LiveKitFramePump

    internal val hostController: StudyObserverHostController

    init {
        // One thresholds object goes both to the assistant directly and into the
        // ThresholdEvidenceSource handed to it.
        val thresholds = FocusClassifierThresholds()
        // 专注助手初始为停止状态、静默模式
        val assistant = e4_2()
        assistant.a_4 = MutableStateFlow(FocusAssistantState.STOPPED)
        assistant.b = FocusAssistantMode.SILENT
        assistant.c = FocusAssistantState.SILENT
        assistant.d = thresholds
        assistant.e = ThresholdEvidenceSource(thresholds)
        assistant.f = MutableStateFlow(emptyList<EvidenceValue>())
        val extractor = LocalEvidenceExtractor()
        runtimeBridge = StudyRoomHomeworkObservationHolder(runtime)
        focusEvidence = FocusEvidenceBridge(assistant, extractor, scope)
        observerState = MutableStateFlow(StudyObserverState.INACTIVE)
        // The three dispatcher and probe pairs differ only by index 0, 1 and 2. Each pair is built
        // over this coordinator, and the pump runs on the coordinator's scope.
        framePump = LiveKitFramePump(
            StudyFrameDispatcher(this, 0) as (Bitmap, Long) -> Unit,
            StudyFeatureStateProbe(this, 0) as () -> Boolean,
            StudyFrameDispatcher(this, 1) as (Bitmap, Long) -> Unit,
            StudyFeatureStateProbe(this, 1) as () -> Boolean,
            StudyFrameDispatcher(this, 2) as (Bitmap, Long) -> Unit,
            StudyFeatureStateProbe(this, 2) as () -> Boolean,
            scope,
        )
        hostController = StudyObserverHostController(ObserverHostFactory(this, scope), observerHostContext)
    }

    /**
     * 停止帧泵并递增代次，返回携带该代次的帧令牌。
     */
    fun openFrameToken(): ScaledFrameProcessor {
        // This is the same stop-then-bump sequence as startFrames, but without starting: with
        // generation 4, the pump stops, the counter becomes 5 and the returned processor carries
        // 5.
        val pump = framePump
        pump.stop()
        // Incrementing under the pump's lock gives concurrent callers distinct tokens.
        val token = synchronized(pump.lock) { ++pump.generation }
        return ScaledFrameProcessor(pump, token)
    }

    /**
     * 入室后按会话决策装配：放行时启动专注证据，降级时停止。
     */
    suspend fun onClassroomEntered(kind: StudySessionKind): SessionDecision {
        val decision = hostController.onClassroomEntered(kind)
        when (decision) {
            SessionDecision.START_OBSERVATION -> {
                val bridge = focusEvidence
                // 已启动则不重复启动
                if (!bridge.started) {
                    // Session fields are reset before started is set to true, and only on the
                    // first start. A repeated START_OBSERVATION keeps the current session id and
                    // sequence and does not repeat the start call.
                    bridge.sessionId = bridge.sessionIdProvider()
                    bridge.sequence.set(0L)
                    bridge.paused = false
                    bridge.privacyBlocked = false
                    bridge.lastEvidence = null
                    bridge.started = true
                    bridge.runFocusCall("start", FocusAssistantActions(bridge, 0))
                }
            }
            SessionDecision.DEGRADED -> {
                focusEvidence.stop()
            }
            else -> Unit
        }
        // The decision is returned unchanged; decisions other than the two above leave the bridge
        // as it is.
        return decision
    }

    /**
     * 把帧泵接到给定视频轨道；轨道为空时只停止帧泵。
     */
    fun startFrames(track: VideoTrack?) {
        val pump = framePump
        // A null track stops the pump without bumping the generation.
        if (track == null) {
            pump.stop()
            return
        }
        pump.stop()
        // Because the pump stops before the bump, the new sink's token differs from that of any
        // earlier sink.
        val token = synchronized(pump.lock) { ++pump.generation }
        AppLogger.logger.i("LiveKitFramePump: 帧泵启动，轨道=" + track.name)
        // start() queues the renderer attach and keeps its detach for the next stop().
        pump.start(track, PumpFrameSink(pump, token), token)
    }

    /** Gesture probe frames go to [controller] until it is unregistered. */
    fun registerGestureController(controller: StudyRoomGestureCaptureController) {
        gestureController = controller
        frameAction = { bitmap, timestampMillis -> controller.onFrame(bitmap, timestampMillis) }
    }

    fun unregisterGestureController(controller: StudyRoomGestureCaptureController) {
        // This identity check means an unregister from an older controller does not clear a newer
        // one's frames.
        if (gestureController !== controller) return
        gestureController = null
        frameAction = null
    }

    suspend fun startObservation(kind: StudySessionKind) {
        // The session decision is discarded here.
        onClassroomEntered(kind)
    }

    /** Binds the frame pump to the call's local camera track once the call exists. */
    fun onCallReady(callViewModel: CallViewModel) {
        // If cameraTrack is null, startFrames only stops the pump.
        startFrames(callViewModel.cameraTrack)
    }

    /**
     * Sampled frames go to [vision] as JPEG (quality 65) until it is detached; the camera track of
     * [callViewModel] feeds the pump.
     */
    internal fun attachVision(callViewModel: CallViewModel, vision: StudyRoomVisionIntelligence, scope: CoroutineScope) {
        visionTarget = vision
        // The callback owns each bitmap: it is recycled in finally whether compression succeeds,
        // returns false or throws.
        frameCallback = { bitmap, timestampMillis ->
            val jpeg = try {
                ByteArrayOutputStream().use { buffer ->
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 65, buffer)) buffer.toByteArray() else null
                }
            } catch (e: Exception) {
                // A throw here and a false from compress both end as null, which is logged, and
                // the frame is dropped.
                null
            } finally {
                if (!bitmap.isRecycled) bitmap.recycle()
            }
            if (jpeg == null) {
                AppLogger.log("LearningScreen LiveKit视觉帧压缩失败")
            } else {
                // Delivery runs on the caller's scope, not the coordinator's, so it ends when that
                // scope is cancelled.
                scope.launch { VisionFrameUpdater(vision, StudyRoomVisionFrame(jpeg, timestampMillis))() }
            }
        }
        startFrames(callViewModel.cameraTrack)
    }

    internal fun detachVision(vision: StudyRoomVisionIntelligence) {
        // Only the attached vision instance can detach; a stale detach is ignored.
        if (visionTarget !== vision) return
        visionTarget = null
        frameCallback = null
    }

    /** Stops the pump for good and ends the focus evidence session. */
    fun dispose() {
        // The consumer slots are cleared before the pump is released.
        frameAction = null
        frameCallback = null
        framePump.release()
        focusEvidence.stop()
    }
}
