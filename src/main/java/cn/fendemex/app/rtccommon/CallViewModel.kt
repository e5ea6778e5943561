/*
 * Creates and drives one LiveKit room for a call: it builds the room with role-dependent capture
 * and publish defaults, starts collecting room events, and connects, all from init. Local camera
 * and microphone changes go through runLocalMediaOperation, which refuses to run once cleanup has
 * begun. When autoSubscribe is off, remote subscriptions are handled by hand. decideSubscription
 * picks a decision per participant, applySubscription carries it out, and subscriptionStates,
 * guarded by subscriptionMutex, records what was last applied for each publication sid. The
 * watchdog and the retry helpers read that map to re-subscribe dropped tracks. startRtcCleanup
 * tears everything down exactly once, on its own scope.
 */
package cn.fendemex.app.rtccommon

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope

import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.screens.study.ScaledFrameProcessor
import cn.fendemex.app.ui.study.StudyRoomLocalVideoProfile
import cn.fendemex.app.ui.study.StudyRoomRtcMetaLookup
import cn.fendemex.app.ui.study.StudyRoomSubscriptionDecision
import cn.fendemex.app.ui.study.StudyRoomToggleState
import cn.fendemex.app.ui.study.chooseVideoProfile

import io.livekit.android.AudioOptions
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioBufferCallback
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.Room
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.AudioTrack
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.CustomVideoPreset
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalTrackPublication
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoCaptureParameter
import io.livekit.android.room.track.VideoCodec
import io.livekit.android.room.track.VideoEncoding
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.room.track.video.CameraCapturerUtils
import io.livekit.android.util.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import livekit.org.webrtc.CameraXHelper
import livekit.org.webrtc.CameraXProvider
import livekit.org.webrtc.VideoProcessor
import livekit.org.webrtc.VideoSink

import logging.AppLogger

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * With filterSubscriptions false, every remote participant gets SUBSCRIBE. processor is used only
 * when the first camera track is created, and subscriptionConfig also holds the mirror flag
 * flipped by toggleLocalMirror.
 */
class CallViewModel(
    private val metaData: MetaDataModel?,
    private val roomUrl: String,
    private val token: String,
    private val autoSubscribe: Boolean,
    application: Application,
    internal val publishOnJoin: Boolean,
    internal val enableAudio: Boolean,
    val highDefinition: Boolean = false,
    private val processor: VideoProcessor? = null,
    private val filterSubscriptions: Boolean = false,
    private val subscriptionConfig: StudyRoomToggleState = StudyRoomToggleState(),
) : AndroidViewModel(application) {

    // AudioBufferCallback管理
    @Volatile
    var audioBufferCallback: AudioBufferCallback? = null

    /**
     * Written only by setVideoSink and cleared during cleanup. setVideoSink also forwards the sink
     * to the processor when that processor is a ScaledFrameProcessor.
     */
    private var videoSink: VideoSink? = null
    /**
     * Holds the running watchdog loop. startSubscriptionWatchdog checks isActive on it so that a
     * second loop is not started, and cleanup cancels it and nulls it out.
     */
    internal var watchdogJob: Job? = null

    /**
     * Volatile because updateVisibleGroup writes it from the caller's thread while
     * decideSubscription reads it from coroutines on other dispatchers. null means no group is
     * chosen, which makes role-8 remotes DEFER for a role-7 local user.
     */
    @Volatile
    private var visibleGroupId: Int? = null

    private val localProcessor: VideoProcessor? = processor
    /**
     * Flipped once by startRtcCleanup. After that, runLocalMediaOperation skips its work and any
     * further cleanup calls return early.
     */
    private val cleanupStarted = AtomicBoolean(false)
    private val micLock = Mutex()
    /**
     * Serializes the profile changes made by setMentorHighDefinitionEnabled, so that two quick
     * toggles cannot interleave their capture and sender updates.
     */
    private val cameraLock = Mutex()
    /**
     * Guards subscriptionStates and the setSubscribed calls that are decided from it.
     * applyParticipantSubscriptions and applySubscription expect the caller to already hold it.
     */
    private val subscriptionMutex = Mutex()
    /**
     * Bumped on every real visible-group change, and the new value is passed along with the group
     * id.
     */
    internal val updateCounter = AtomicLong(0L)
    /**
     * Maps a publication sid to the subscription state this model last applied: true means
     * subscribed, false means unsubscribed, and no entry means nothing has been recorded. It is a
     * plain LinkedHashMap, so every access goes through subscriptionMutex.
     */
    private val subscriptionStates = linkedMapOf<String, Boolean>()
    /**
     * A scope kept apart from viewModelScope, so the cleanup launched here is not cancelled by the
     * cancelChildren call in startRtcCleanup or by the view model being cleared. SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val toggleState = subscriptionConfig.firstFlow
    val extraToggleState = subscriptionConfig.secondFlow
    /**
     * Starts at FRONT to match the capture defaults set in init. Only flipCamera changes it, and
     * only after switchCamera returns without throwing.
     */
    internal val cameraPositionState = MutableStateFlow(CameraPosition.FRONT)
    val cameraPosition: StateFlow<CameraPosition> = cameraPositionState.asStateFlow()

    val room: Room

    // 编码参数
    private val presetList = listOf(
        CustomVideoPreset(
            VideoCaptureParameter(
                width = 720,
                height = 1280,
                maxFps = 15
            ),
            VideoEncoding(maxBitrate = 120_000, maxFps = 15)
        ),
        CustomVideoPreset(
            VideoCaptureParameter(
                width = 360,
                height = 640,
                maxFps = 10
            ),
            VideoEncoding(maxBitrate = 300_000, maxFps = 10)
        )

    )

    /**
     * Wraps the room's remote-participant flow together with this view model, and is exposed
     * through participants.
     */
    private val participantsFlow: MappedFlow
    /**
     * Set only when connectToRoom catches a failure; no retry is made from here. error is the same
     * mutable flow, not a read-only copy.
     */
    internal val connectionError = MutableStateFlow<Throwable?>(null)
    val error = connectionError
    /**
     * Both flows are derived from the local participant's properties in init, so they follow the
     * SDK's own enabled state.
     */
    internal val micEnabledFlow: StateFlow<Boolean>
    internal val cameraEnabledFlow: StateFlow<Boolean>

    /**
     * These two LiveData values are updated with postValue after connect and again during cleanup,
     * because both paths run off the main thread.
     */
    private val audioProcessorEnabled = MutableLiveData(false)
    private val connectedFlag = MutableLiveData(true)
    internal val rtcManager = RtcManager()
    private val auxiliaryStateFlow = MutableStateFlow<Any?>(null)
    val auxiliaryState = auxiliaryStateFlow
    // The peer of the 1v1 call opened through this call's metadata, null when none is open.
    val open1v1User = MutableStateFlow<MetaDataModel?>(null)

    /**
     * Set only when CameraX reports support and the provider was registered, so cleanup
     * unregisters exactly the provider that was registered.
     */
    private var cameraXProvider: CameraXProvider? = null

    init {
        // A local role of 7 takes its profile from chooseVideoProfile(false), while every other
        // role, or a null metaData, uses a fixed 1280x720 profile at 120_000 bps. For example,
        // role 8 gives capture=1280x720 bitrate=120000 in the log line below.
        val captureProfile = if (metaData?.role == 7) {
            chooseVideoProfile(false)
        } else {
            StudyRoomLocalVideoProfile(HD_WIDTH, HD_HEIGHT, HD_BITRATE_BPS)
        }
        val maxBitrate = captureProfile.maxBitrate
        AppLogger.info("${metaData?.role} capture=${captureProfile.captureWidth}x${captureProfile.captureHeight} bitrate=$maxBitrate")

        // 创建Room对象

        room = LiveKit.create(
            appContext = application,
            options = RoomOptions(
                adaptiveStream = false,
                dynacast = false,
                e2eeOptions = null,
            ),
            overrides = LiveKitOverrides(
                audioOptions = AudioOptions(javaAudioDeviceModuleCustomizer = null)
            )
        ).also {
            // Capture defaults only affect camera tracks created later. FRONT matches the initial
            // cameraPositionState, and the frame rate is fixed at 15.
            it.setVideoTrackCaptureDefaults(
                LocalVideoTrackOptions(
                    position = CameraPosition.FRONT,
                    captureParams = VideoCaptureParameter(
                        width = captureProfile.captureWidth,
                        height = captureProfile.captureHeight,
                        maxFps = 15
                    )
                )
            )
            // Publishes a single H264 layer, since simulcast is off, capped at the profile bitrate
            // and 15 fps. applyCapturePreset later rewrites these same defaults.
            it.setVideoTrackPublishDefaults(
                VideoTrackPublishDefaults(
                    videoEncoding = VideoEncoding(maxBitrate, 15),
                    simulcast = false,
                    videoCodec = VideoCodec.H264.codecName
                )
            )
        }
        val audioHandler = room.audioHandler as AudioSwitchHandler

        // 监听room状态
        participantsFlow = MappedFlow(room::remoteParticipants.flow, this)

        micEnabledFlow = room.localParticipant::isMicrophoneEnabled.flow
        cameraEnabledFlow = room.localParticipant::isCameraEnabled.flow
        val screenshareEnabledFlow = room.localParticipant::isScreenShareEnabled.flow
        val roomState = room::state.flow

        AppLogger.info("[RTC] LiveKit_VERSION_NAME :2.23.1")

        // 启用CameraX支持
        val cameraXProvider = CameraXHelper.createCameraProvider(ProcessLifecycleOwner.get())

        // When CameraX is not supported nothing is registered, and the SDK's default camera
        // capture stays in use.
        if (cameraXProvider.isSupported(application)) {
            CameraCapturerUtils.registerCameraProvider(cameraXProvider)
            this.cameraXProvider = cameraXProvider
        }


        // Both the event collector and the connect run in viewModelScope, so the cancelChildren
        // call in startRtcCleanup stops event handling before teardown starts.
        viewModelScope.launch(Dispatchers.Default) {
            // Collect before connecting, so Connected (publish on join) is not missed.
            launch(start = CoroutineStart.UNDISPATCHED) { room.events.events.collect(RoomEventCollector(this@CallViewModel)) }
            // Suspends until room.connect returns or fails. Any failure ends up in connectionError
            // rather than being thrown here.
            connectToRoom(this@CallViewModel)
        }
    }

    val participants get() = participantsFlow

    /**
     * The sink is always stored, but it reaches the processor only when that processor is a
     * ScaledFrameProcessor; with any other processor, or none, it is just kept.
     */
    fun setVideoSink(sink: VideoSink?) {
        videoSink = sink
        (localProcessor as? ScaledFrameProcessor)?.localSink = sink
    }

    /**
     * The cleanup flag is checked once, before the operation starts, so a cleanup that begins
     * while the operation is running does not stop it. The operation runs on IO and is skipped
     * silently after cleanup.
     */
    internal suspend fun runLocalMediaOperation(operation: suspend () -> Unit) {
        if (cleanupStarted.get()) {
            AppLogger.debug("")
            return
        }
        withContext(Dispatchers.IO) {
            operation()
        }
    }

    /**
     * Filtering on: missing remote metadata or role gives DEFER, and a remote role 7 always gives
     * SUBSCRIBE. A remote role 8 is compared by group against the local view, which is
     * visibleGroupId for local role 7 and the own groupId for local role 8; any other local role
     * gives DEFER. For example, a local role 8 with groupId 3 subscribes to a remote in group 3
     * and unsubscribes from one in group 5.
     */
    private fun decideSubscription(participant: RemoteParticipant): StudyRoomSubscriptionDecision {
        if (!filterSubscriptions) {
            return StudyRoomSubscriptionDecision.SUBSCRIBE
        }
        val remoteMetaData = StudyRoomRtcMetaLookup.findMetaData(participant.metadata)
            ?: return StudyRoomSubscriptionDecision.DEFER
        val expectedRole: Int? = metaData?.role
        val expectedGroupId: Int? = metaData?.groupId
        val visibleGroup: Int? = visibleGroupId
        val remoteRole: Int = remoteMetaData.role ?: return StudyRoomSubscriptionDecision.DEFER
        when (remoteRole) {
            7 -> return StudyRoomSubscriptionDecision.SUBSCRIBE
            8 -> {
                val remoteGroupId: Int = remoteMetaData.groupId ?: return StudyRoomSubscriptionDecision.DEFER
                val targetGroupId =
                    when (expectedRole) {
                        7 -> visibleGroup
                        8 -> expectedGroupId
                        else -> null
                    } ?: return StudyRoomSubscriptionDecision.DEFER
                return if (remoteGroupId == targetGroupId) {
                    StudyRoomSubscriptionDecision.SUBSCRIBE
                } else {
                    StudyRoomSubscriptionDecision.UNSUBSCRIBE
                }
            }

            else -> return StudyRoomSubscriptionDecision.DEFER
        }

    }

    /**
     * Does nothing when autoSubscribe is on or the room is not CONNECTED. Otherwise it applies one
     * decision per participant to every remote participant, all under a single hold of the mutex.
     */
    internal suspend fun reconcileRemoteSubscriptions(desired: Boolean) {
        val currentRoom = room
        if (autoSubscribe || currentRoom.state != Room.State.CONNECTED) {
            return
        }
        subscriptionMutex.withLock {
            currentRoom.remoteParticipants.values.forEach { participant ->
                applyParticipantSubscriptions(participant, desired)
            }
        }
        changeRoomVolume(null)
    }

    /**
     * The single-publication form of the reconcile. With forceApply true, setSubscribed is called
     * even when the recorded state and the publication already agree, which is how
     * retryUnexpectedUnsubscription pushes a re-subscribe.
     */
    internal suspend fun reconcilePublicationSubscription(
        participant: RemoteParticipant,
        publication: RemoteTrackPublication,
        desired: Boolean,
        forceApply: Boolean,
    ) {
        val currentRoom = room
        if (autoSubscribe || currentRoom.state != Room.State.CONNECTED) {
            return
        }
        subscriptionMutex.withLock {
            applySubscription(
                publication = publication,
                decision = decideSubscription(participant),
                desired = desired,
                forceApply = forceApply,
            )
        }
    }

    /**
     * The caller must hold subscriptionMutex. The decision is made once per participant and reused
     * for each of its remote publications, so every track of one participant gets the same
     * treatment.
     */
    private fun applyParticipantSubscriptions(participant: RemoteParticipant, desired: Boolean) {
        val decision = decideSubscription(participant)
        participant.trackPublications.values.filterIsInstance<RemoteTrackPublication>().forEach { publication ->
            applySubscription(publication, decision, desired, forceApply = false)
        }
    }

    /**
     * DEFER changes neither the publication nor the map. SUBSCRIBE is skipped only when the map
     * already says true, the publication is subscribed, and forceApply is false. UNSUBSCRIBE acts
     * only when desired is true, so a pass with desired false never unsubscribes anything. For
     * example, a map entry of true with subscribed false triggers setSubscribed(true) again.
     */
    private fun applySubscription(
        publication: RemoteTrackPublication,
        decision: StudyRoomSubscriptionDecision,
        desired: Boolean,
        forceApply: Boolean,
    ) {
        val sid = publication.sid
        when (decision) {
            StudyRoomSubscriptionDecision.DEFER -> Unit
            StudyRoomSubscriptionDecision.SUBSCRIBE -> {
                if (forceApply || subscriptionStates[sid] != true || !publication.subscribed) {
                    publication.setSubscribed(true)
                    subscriptionStates[sid] = true
                }
            }

            StudyRoomSubscriptionDecision.UNSUBSCRIBE -> {
                if (desired && (forceApply || subscriptionStates[sid] != false || publication.subscribed)) {
                    publication.setSubscribed(false)
                    subscriptionStates[sid] = false
                }
            }
        }
    }

    /**
     * 设置AudioBufferCallback到本地音轨
     */
    fun attachAudioBufferCallback() {
        // Looks up the microphone publication each time, so it works only after the microphone
        // track exists. Any failure in the lookup is logged and treated as no track.
        val audioTrack = try {
            room.localParticipant.getTrackPublication(Track.Source.MICROPHONE)?.track as? AudioTrack
        } catch (e: Exception) {
            AppLogger.error("[RTC] 获取本地音频轨道失败", throwable = e)
            null
        }

        val localTrack = audioTrack as? LocalAudioTrack
        localTrack?.let { track ->
            runCatching {
                // Passes the current value even when it is null, so calling this after clearing
                // audioBufferCallback also clears it on the track.
                track.setAudioBufferCallback(audioBufferCallback)
                AppLogger.debug("${if (audioBufferCallback == null) "" else ""}")
            }.onFailure { e ->
                AppLogger.warnWithCause("", throwable = e)
            }
        }
    }

    /**
     * Runs cleanup with no follow-up callback, and returns before teardown finishes because the
     * work is launched on scope.
     */
    override fun onCleared() {
        super.onCleared()
        AppLogger.info("")
        startRtcCleanup("onCleared", null)
    }

    /**
     * Only the first call does any work; a later call just logs and returns, and its after
     * callback is never invoked. Callers that need after to run must make sure theirs is the first
     * call.
     */
    fun startRtcCleanup(tag: String, after: (suspend () -> Unit)? = null) {
        if (!cleanupStarted.compareAndSet(false, true)) {
            AppLogger.info("$tag: RTC资源清理已启动，忽略重复调用")
            return
        }

        // Stops the event collector, the watchdog and any pending launches in viewModelScope
        // first, so none of them act on the room while it is being disconnected and released.
        viewModelScope.coroutineContext.cancelChildren()
        AppLogger.info("$tag: 开始清理RTC资源")

        scope.launch {

            try {
                // Explicit unsubscribing happens only while still connected; in any other state
                // the disconnect below drops the subscriptions anyway.
                if (room.state == Room.State.CONNECTED) {
                    unsubscribeAllRemoteUsers(this@CallViewModel)
                }
                // 清理所有resources
                watchdogJob?.cancel()
                watchdogJob = null
                // Clears the recorded states, so a retry that is still running finds no true
                // entries and does nothing.
                clearDesiredRemoteSubscriptions(this@CallViewModel)

                // The camera and microphone are turned off before disconnecting. Both helpers
                // catch their own exceptions, so a failure here does not skip the disconnect.
                disableCameraLocked(this@CallViewModel)
                disableMicrophoneLocked(this@CallViewModel)

                // 清理AudioBufferCallback
                audioBufferCallback = null
                // 清理LiveKit资源
                room.disconnect()
                // release follows disconnect, and the room is not usable after this; a new
                // CallViewModel is needed for another call.
                room.release()
                videoSink = null
                cameraXProvider?.let(CameraCapturerUtils::unregisterCameraProvider)
                cameraXProvider = null
                audioProcessorEnabled.postValue(false)
                connectedFlag.postValue(false)

                // 切换到主线程执行回调
                withContext(Dispatchers.Main.immediate) {
                    after?.invoke()
                }
            } catch (e: Throwable) {
                AppLogger.error("$tag: 清理RTC资源时发生错误", throwable = e)
                // 即使发生错误，也要确保回调被执行，以免阻塞UI
                withContext(Dispatchers.Main.immediate) {
                    // In this branch the teardown steps after the one that threw are not run; only
                    // the callback is cleared and after is invoked.
                    audioBufferCallback = null
                    after?.invoke()
                }
            }
        }
    }

    /**
     * Reads the current position from the track's options rather than from cameraPositionState,
     * and any position other than FRONT or BACK flips to FRONT. With no camera track it only logs,
     * and failures are logged without touching the state.
     */
    fun flipCamera() {
        viewModelScope.launch {
            try {
                val localParticipant = room.localParticipant
                val cameraTrackPublication = localParticipant.getTrackPublication(Track.Source.CAMERA)
                val cameraTrack = cameraTrackPublication?.track as? LocalVideoTrack

                if (cameraTrack != null) {
                    val currentPosition = cameraTrack.options.position
                    val newPosition = when (currentPosition) {
                        CameraPosition.FRONT -> CameraPosition.BACK
                        CameraPosition.BACK -> CameraPosition.FRONT
                        else -> CameraPosition.FRONT // 默认切换到前置
                    }

                    cameraTrack.switchCamera(position = newPosition)
                    cameraPositionState.value = newPosition

                    AppLogger.info("[RTC] 摄像头切换成功: $currentPosition -> $newPosition")
                } else {
                    AppLogger.debug("[RTC] 摄像头轨道未启用，无法切换")
                }
            } catch (e: Exception) {
                AppLogger.error("[RTC] 切换摄像头失败", throwable = e)
            }
        }
    }

    /**
     * A null participant does nothing. Otherwise a participant who is screen sharing has their
     * microphone track set to 0.0 and anyone else to 1.0, and a local participant is a no-op
     * because the RemoteParticipant cast yields null.
     */
    fun changeRoomVolume(participant: Participant?) {
        viewModelScope.launch(Dispatchers.Default) {
            //分享屏幕者音量0,接受者则恢复到接收者的room音量
            if (participant == null) return@launch

            val volume = if (participant.isScreenShareEnabled) 0.0 else 1.0
            setParticipantVolume(participant as? RemoteParticipant, volume)
        }
    }


    /**
     * Works only for local role 7 with an OrientationCorrectingVideoProcessor installed; otherwise
     * it just warns. The new value is written to both the processor and secondFlag, so the two
     * stay equal.
     */
    fun toggleLocalMirror() {
        if (metaData?.role != 7) {
            AppLogger.warn("[RTC] 非学长角色忽略本地镜像切换")
            return
        }

        val local = processor as? OrientationCorrectingVideoProcessor
        if (local == null) {
            AppLogger.warn("[RTC] 学长视频处理器未安装，无法切换镜像")
            return
        }

        val enabled = !(subscriptionConfig.secondFlag.value as Boolean)
        local.correctionEnabled = enabled
        subscriptionConfig.secondFlag.value = enabled
        AppLogger.info("[RTC] 学长视频镜像 enabled=$enabled")
    }

    /**
     * Reports without permission synchronously on the caller's thread. With permission, onResult
     * runs later on an IO thread with an empty message on success, so UI callers must switch
     * threads themselves.
     */
    fun updateMetadata(metadata: String, onResult: (Boolean, String) -> Unit) {
        AppLogger.debug("CallViewModel: updateMetadata被调用")
        val permissions = room.localParticipant.permissions
        AppLogger.debug("CallViewModel: metadata权限已检查")
        if (permissions != null && permissions.canUpdateMetadata) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = runCatching { room.localParticipant.updateMetadata(metadata) }
                onResult(result.isSuccess, result.exceptionOrNull()?.message ?: "")
            }
            return
        }
        onResult(false, "没有更新metadata的权限")
    }

    /**
     * Acts only with manual subscription, filtering on, and local role 7. Null and nonpositive ids
     * both normalize to null, so changing from 0 to null is treated as no change and bumps no
     * generation.
     */
    fun updateVisibleGroup(groupId: Int?) {
        if (autoSubscribe || !filterSubscriptions || metaData?.role != 7) {
            return
        }
        val normalizedGroupId = if (groupId != null && groupId > 0) groupId else null
        if (visibleGroupId == normalizedGroupId) {
            return
        }
        visibleGroupId = normalizedGroupId
        val generation = updateCounter.incrementAndGet()
        AppLogger.info("$normalizedGroupId")
        // 只处理最新一次的分组切换
        updateVisibleGroup(normalizedGroupId, generation)
    }

    /**
     * Skipped once cleanup has started; errors are logged inside the helper, not thrown.
     */
    suspend fun enableMicrophone() {
        runLocalMediaOperation { enableMicrophoneLocked(this) }
    }

    suspend fun disableMicrophone() {
        runLocalMediaOperation { disableMicrophoneLocked(this) }

    }

    /**
     * The camera is enabled before the microphone, and audio needs both the argument and the
     * constructor flag enableAudio. Each step swallows its own errors, so a camera failure does
     * not block the microphone.
     */
    suspend fun publish(camera: Boolean, audio: Boolean) {
        runLocalMediaOperation {
            AppLogger.info("[RTC] 本地生成localParticipant,camera:$camera audio:$audio")
            if (camera) {
                enableCameraLocked(this)
            }
            if (audio && enableAudio) {
                enableMicrophoneLocked(this)
            }
        }
    }

    // 取消发布本地摄像头与麦克风轨道
    suspend fun unpublishAll() {
        // Unpublishes the camera, then the microphone, skipping either one that has no published
        // track.
        runLocalMediaOperation {
            val localParticipant = room.localParticipant
            localParticipant.getTrackPublication(Track.Source.CAMERA)?.track?.let { localParticipant.unpublishTrack(it) }
            localParticipant.getTrackPublication(Track.Source.MICROPHONE)?.track?.let { localParticipant.unpublishTrack(it) }
        }
    }

    /**
     * Returns false when not CONNECTED, when the SDK's result is a failure, or when publishData
     * throws, and only the throw is logged. The payload is sent as UTF-8 bytes.
     */
    suspend fun sendReliableData(topic: String, payload: String): Boolean {
        val currentRoom = room
        if (currentRoom.state != Room.State.CONNECTED) return false
        return runCatching {
            currentRoom.localParticipant.publishData(
                data = payload.encodeToByteArray(),
                reliability = DataPublishReliability.RELIABLE,
                topic = topic,
            ).isSuccess
        }.onFailure { error ->
            AppLogger.error("[RTC] reliable data发送失败 topic=$topic", throwable = error)
        }.getOrDefault(false)
    }

    /**
     * Role 7 only. The change runs on IO under cameraLock, and failures, including a sender that
     * could not be updated, are logged and not reported to the caller.
     */
    fun setMentorHighDefinitionEnabled(enabled: Boolean) {
        if (metaData?.role != 7) {
            AppLogger.warn("[RTC] 非学长角色忽略高清视频切换")
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            cameraLock.withLock {
                val targetProfile = chooseVideoProfile(enabled)
                AppLogger.info("${metaData?.role} capture=${targetProfile.captureWidth}x${targetProfile.captureHeight} bitrate=${targetProfile.maxBitrate}")
                runCatching {
                    applyCapturePreset(this@CallViewModel, targetProfile)
                }.onFailure { error ->
                    AppLogger.error("[RTC] 更新学长视频配置失败", throwable = error)
                }
            }
        }
    }

    /**
     * Yields null rather than throwing when there is no camera publication, when its track is not
     * a VideoTrack, or when the lookup fails.
     */
    val cameraTrack: VideoTrack? get() {
        return try {
            room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track?.takeIf { it is VideoTrack } as? VideoTrack
        } catch (e: Exception) {
            AppLogger.error("[RTC] 获取本地视频轨道失败", throwable = e)
            null
        }
    }

    companion object {
        /**
         * Capture size used in init for every role except 7: 1280 wide, 720 high, at
         * HD_BITRATE_BPS.
         */
        private const val HD_WIDTH = 1280
        private const val HD_HEIGHT = 720
        private const val HD_BITRATE_BPS = 120_000

        // 更新音量
        private fun setParticipantVolume(participant: RemoteParticipant?, volume: Double) {
            if (participant == null) return
            try {
                // 从RemoteTrackPublication获取RemoteAudioTrack
                val track = participant.getTrackPublication(Track.Source.MICROPHONE)?.track as? RemoteAudioTrack
                track?.setVolume(volume)
            } catch (e: Exception) {
                AppLogger.error("[RTC] Failed to set participant volume", throwable = e)
            }
        }

        // 连接到room
        internal suspend fun connectToRoom(vm: CallViewModel) {
            val metaData = vm.metaData
            val room = vm.room
            AppLogger.info("[RTC] connectToRoom")
            if (room.state == Room.State.CONNECTED || room.state == Room.State.CONNECTING) {
                AppLogger.warn("[RTC] room正在连接或已经连接 state:" + room.state)
                return
            }
            try {
                val localParticipant = room.localParticipant
                if (localParticipant.metadata.isNullOrBlank() && metaData != null) {
                    // 设置metadata 元数据
                    AppLogger.debug("[RTC]设置localParticipant默认的matedata")
                    localParticipant.metadata = vm.rtcManager.serializeMetadata(metaData)
                }
                AppLogger.info("[RTC] 是否开启自动订阅->${vm.autoSubscribe}")
                room.e2eeOptions = null

                // 连接room
                room.connect(
                    url = vm.roomUrl, token = vm.token, options = ConnectOptions(
                        autoSubscribe = vm.autoSubscribe,
                    )
                )
                // Runs after connect returns, with desired true, so participants already in the
                // room get their first decisions; it is a no-op when autoSubscribe is on.
                vm.reconcileRemoteSubscriptions(true)
                vm.audioProcessorEnabled.postValue(room.audioProcessorIsEnabled)
                vm.connectedFlag.postValue(true)
            } catch (e: Throwable) {
                vm.connectionError.value = e
            }

        }

        // 更新本地视频采集与发送参数，已有摄像头轨道时同步到该轨道
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        private fun applyCapturePreset(
            vm: CallViewModel,
            profile: StudyRoomLocalVideoProfile,
        ) {
            // The room defaults are updated first, so a camera track created later uses the new
            // profile even when there is no track yet. The existing track's position is kept
            // through copy, with FRONT used only when there is no track.
            val room = vm.room
            val localTrack =
                room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
            val currentOptions = localTrack?.options
            val maxBitrate = profile.maxBitrate
            val captureParams = VideoCaptureParameter(
                width = profile.captureWidth,
                height = profile.captureHeight,
                maxFps = 15
            )
            room.setVideoTrackCaptureDefaults(
                currentOptions?.copy(captureParams = captureParams)
                    ?: LocalVideoTrackOptions(position = CameraPosition.FRONT, captureParams = captureParams)
            )
            room.setVideoTrackPublishDefaults(
                VideoTrackPublishDefaults(
                    videoEncoding = VideoEncoding(maxBitrate, 15),
                    simulcast = false,
                    videoCodec = VideoCodec.H264.codecName
                )
            )
            if (localTrack == null) {
                return
            }

            // The capture format and the track's options change before the sender is touched, so
            // if the sender update fails afterwards the capture side keeps the new size.
            localTrack.capturer.changeCaptureFormat(profile.captureWidth, profile.captureHeight, 15)
            localTrack.options = currentOptions?.copy(captureParams = captureParams)
                ?: LocalVideoTrackOptions(position = CameraPosition.FRONT, captureParams = captureParams)

            // Every encoding gets the new bitrate and 15 fps at full scale. No sender, empty
            // encodings, or setParameters returning false all end in the throw below, which
            // setMentorHighDefinitionEnabled logs.
            val sender = localTrack.sender
            var encodingUpdated = false
            if (sender != null) {
                val parameters = sender.parameters
                val encodings = parameters.encodings
                if (encodings != null && encodings.isNotEmpty()) {
                    encodings.forEach { encoding ->
                        encoding.maxBitrateBps = maxBitrate
                        encoding.maxFramerate = 15
                        encoding.scaleResolutionDownBy = 1.0
                    }
                    encodingUpdated = sender.setParameters(parameters)
                }
            }
            if (!encodingUpdated) {
                throw IllegalStateException("更新现有学长视频发送参数失败")
            }
        }

        /**
         * 创建带处理器的视频轨道并发布，发布失败时释放该轨道。
         */
        private suspend fun publishInitialProcessedVideoTrack(
            localParticipant: LocalParticipant, processor: VideoProcessor
        ): Boolean {
            // published stays false both when publishVideoTrack returns false and when any step
            // throws. In those cases finally stops and disposes the track, each step in its own
            // runCatching, and an exception still propagates to the caller after that.
            val track = localParticipant.createVideoTrack(processor = processor)
            var published = false
            try {
                track.start()
                track.startCapture()
                published = localParticipant.publishVideoTrack(track)
                return published
            } finally {
                if (!published) {
                    runCatching { track.stopCapture() }
                    runCatching { track.stop() }
                    runCatching { track.dispose() }
                }
            }
        }

        /**
         * Returns early when the microphone is already on, so the buffer callback is reattached
         * only after a real enable. Exceptions are logged, not rethrown, so callers cannot tell
         * that it failed.
         */
        internal suspend fun enableMicrophoneLocked(vm: CallViewModel) {
            try {
                AppLogger.info("[RTC] 启用音频-开始")
                val roomInstance = vm.room
                val localParticipant = roomInstance.localParticipant

                if (localParticipant.isMicrophoneEnabled) {
                    AppLogger.info("[RTC] 启用音频-已经是开启状态")
                    return
                }
                localParticipant.setMicrophoneEnabled(true)

                // 重新设置AudioBufferCallback（如果enableMicrophone重置了回调）
                vm.attachAudioBufferCallback()


            } catch (e: Exception) {
                AppLogger.error("[RTC] 启用音频-失败", throwable = e)
            }

        }

        /**
         * Calls setMicrophoneEnabled(false) without checking the current state, and logs any
         * failure.
         */
        internal suspend fun disableMicrophoneLocked(vm: CallViewModel) {
            try {
                AppLogger.info("[RTC] 禁用音频-开始")
                val roomInstance = vm.room
                val localParticipant = roomInstance.localParticipant
                localParticipant.setMicrophoneEnabled(false)
            } catch (e: Exception) {
                AppLogger.error("[RTC] 禁用音频-失败", throwable = e)
            }
        }


        /**
         * The processed-track path runs only when there is no camera publication yet and a
         * processor exists. Later enables go through setCameraEnabled on the existing publication.
         * The outcome is only logged.
         */
        internal suspend fun enableCameraLocked(vm: CallViewModel) {
            try {
                AppLogger.info("[RTC] 启用摄像头-开始")
                val roomInstance = vm.room
                val localParticipant = roomInstance.localParticipant

                if (localParticipant.isCameraEnabled) {
                    AppLogger.info("[RTC] 启用摄像头-已经是开启状态")
                    return
                }

                val cameraTrack: LocalTrackPublication? =
                    localParticipant.getTrackPublication(Track.Source.CAMERA)
                val processor = vm.processor

                val success = if (cameraTrack == null && processor != null) {
                    publishInitialProcessedVideoTrack(localParticipant, processor)
                } else {
                    localParticipant.setCameraEnabled(true)
                }

                if (success) {
                    AppLogger.info("[RTC] 启用摄像头-成功")
                } else {
                    AppLogger.warn("[RTC] 启用摄像头-失败")
                }
            } catch (e: Exception) {
                AppLogger.error("[RTC] 启用摄像头-失败", throwable = e)
            }
        }


        /**
         * Turns the camera off only when it is enabled, so calling this with the camera already
         * off does nothing.
         */
        internal suspend fun disableCameraLocked(vm: CallViewModel) {
            try {
                AppLogger.info("[RTC] 禁用摄像头-开始")
                val roomInstance = vm.room
                val localParticipant = roomInstance.localParticipant

                if (localParticipant.isCameraEnabled) {
                    localParticipant.setCameraEnabled(false)
                }

            } catch (e: Exception) {
                AppLogger.error("[RTC] 禁用摄像头-失败", throwable = e)
            }
        }

        /**
         * Does nothing with autoSubscribe or while a loop is already active. The loop waits 1500
         * ms before each pass and ends as soon as the room leaves CONNECTED. It re-applies desired
         * true to any participant with a publication recorded as true but not subscribed.
         */
        fun startSubscriptionWatchdog(vm: CallViewModel) {
            if (vm.autoSubscribe || vm.watchdogJob?.isActive == true) {
                return
            }
            vm.watchdogJob = vm.viewModelScope.launch(Dispatchers.Default) {
                val currentRoom = vm.room
                while (isActive && currentRoom.state == Room.State.CONNECTED) {
                    delay(1500)
                    vm.subscriptionMutex.withLock {
                        for (participant in currentRoom.remoteParticipants.values) {
                            val needsRetry = participant.trackPublications.values
                                .filterIsInstance<RemoteTrackPublication>()
                                .any { !it.subscribed && vm.subscriptionStates[it.sid] == true }
                            if (needsRetry) {
                                vm.applyParticipantSubscriptions(participant, true)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Acts only when the map records true for this sid. Removing the entry makes the forced
         * reconcile call setSubscribed again, and false or missing entries are left to the normal
         * decision.
         */
        internal suspend fun retryUnexpectedUnsubscription(
            vm: CallViewModel,
            remoteParticipant: RemoteParticipant,
            remotePublication: RemoteTrackPublication,
        ) {
            val states = vm.subscriptionStates
            val sid = remotePublication.sid
            val hasExpectedState =
                vm.subscriptionMutex.withLock {
                    val expected = states[sid]
                    if (expected == true) {
                        states.remove(sid)
                        true
                    } else {
                        false
                    }
                }
            if (!hasExpectedState) {
                return
            }
            AppLogger.warn("$sid，准备重新核对")
            vm.viewModelScope.launch(Dispatchers.Default) {
                vm.reconcilePublicationSubscription(
                    participant = remoteParticipant,
                    publication = remotePublication,
                    desired = true,
                    forceApply = true,
                )
            }
        }

        /**
         * Cleanup calls this under the mutex, so it cannot clear the map in the middle of a
         * reconcile.
         */
        internal suspend fun clearDesiredRemoteSubscriptions(vm: CallViewModel) {
            vm.subscriptionMutex.withLock { vm.subscriptionStates.clear() }
        }

        /**
         * Drops the entry for every publication of the participant, whatever its type, so a
         * participant who rejoins starts with no recorded states.
         */
        internal suspend fun forgetParticipantSubscriptions(
            vm: CallViewModel,
            participant: RemoteParticipant,
        ) {
            vm.subscriptionMutex.withLock {
                participant.trackPublications.values.forEach { publication ->
                    vm.subscriptionStates.remove(publication.sid)
                }
            }
        }

        internal suspend fun forgetPublicationSubscription(
            vm: CallViewModel,
            publicationSid: String,
        ) {
            vm.subscriptionMutex.withLock { vm.subscriptionStates.remove(publicationSid) }
        }

        /**
         * Same guards as reconcileRemoteSubscriptions, but for one participant.
         */
        internal suspend fun reconcileParticipantSubscription(
            vm: CallViewModel,
            participant: RemoteParticipant,
            desired: Boolean,
        ) {
            if (vm.autoSubscribe || vm.room.state != Room.State.CONNECTED) {
                return
            }
            vm.subscriptionMutex.withLock { vm.applyParticipantSubscriptions(participant, desired) }
        }

        /**
         * Unsubscribes every remote publication whatever decideSubscription would say, then clears
         * the map instead of recording false, so nothing re-subscribes from stale true entries.
         */
        internal suspend fun unsubscribeAllRemoteUsers(vm: CallViewModel) {
            val autoSubscribeEnabled = vm.autoSubscribe
            if (autoSubscribeEnabled) {
                // 自动订阅模式下，不需要手动取消订阅
                return
            }

            vm.subscriptionMutex.withLock {
                // 禁用所有轨道订阅
                vm.room.remoteParticipants.values.forEach { remoteParticipant ->
                    remoteParticipant.trackPublications.values
                        .filterIsInstance<RemoteTrackPublication>()
                        .forEach { publication ->
                            publication.setSubscribed(false)
                        }
                }
                vm.subscriptionStates.clear()
            }
        }
    }
}
