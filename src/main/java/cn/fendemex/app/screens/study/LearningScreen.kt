package cn.fendemex.app.screens.study

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.fendemex.app.Localization
import cn.fendemex.app.SettingsState
import cn.fendemex.app.ai.AIEngine
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.GroupVerbose
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtc.rememberParticipantSnapshot
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.rtccommon.OrientationCorrectingVideoProcessor
import cn.fendemex.app.screens.document.A4CaptureProcessor
import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.AppStateBundle
import cn.fendemex.app.ui.study.StudyProcessEffect
import cn.fendemex.app.ui.study.StudyRoomCommandSender
import cn.fendemex.app.ui.study.StudyRoomEventsEffect
import cn.fendemex.app.ui.study.StudyRoomHomeworkObservationRuntime
import cn.fendemex.app.ui.study.StudyRoomScreenContent
import cn.fendemex.app.ui.study.StudyRoomVisionIntelligence
import cn.fendemex.app.ui.study.rememberStudyRoomSessionRuntimeState
import cn.fendemex.app.ui.study.whiteboard.WhiteboardController
import cn.fendemex.app.ui.study.whiteboard.WhiteboardPage
import cn.fendemex.app.viewmodel.HomeworkStateViewModel
import cn.fendemex.app.viewmodel.QuestionStateViewModel
import cn.fendemex.app.viewmodel.StudySessionViewModel
import cn.fendemex.app.viewmodel.UploadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livekit.org.webrtc.VideoProcessor
import logging.AppLogger as AppLog
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@Composable
fun LearningScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    messageCallback: (cn.fendemex.app.model.ActionMessage) -> Unit,
    classroomItem: ClassroomItem?,
    appStateBundle: AppStateBundle,
) {
    // 添加日志追踪同时显示的LearningScreen实例
    val instanceId = remember { UUID.randomUUID().toString().take(8) }
    // Not inside remember, so this logs on every recomposition. The instanceId tells apart
    // LearningScreen instances that are composed at the same time.
    AppLog.debug("显示LearningScreen [$instanceId] - classroomItem: ${classroomItem?.classId}, onBackClick: ${onBackClick.hashCode()}, messageCallback: ${messageCallback.hashCode()}")

    val context = LocalContext.current

    // 获取Activity作为ViewModelStoreOwner，这样相同的Activity内共享ViewModel
    val viewModelStoreOwner: ViewModelStoreOwner = context as? ComponentActivity
        ?: checkNotNull(LocalViewModelStoreOwner.current)

    val appState = appStateBundle.appState
    val rtcManager = remember { RtcManager() }

    // 使用StudySessionViewModel获取会话状态
    val studySessionViewModel = viewModel<StudySessionViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val sessionState = studySessionViewModel.sessionState
    val sessionRuntime = rememberStudyRoomSessionRuntimeState(classroomItem, appStateBundle)
    val sessionKind = sessionRuntime.sessionKind
    val isExperience = sessionRuntime.isExperience
    val mediaPolicy = sessionRuntime.mediaPolicy
    val interactionController = sessionRuntime.interactionController
    val groupSelection = sessionRuntime.groupSelection
    val classVerbose = sessionRuntime.classVerbose
    val entryState = sessionRuntime.entryState
    val lifecycleOwner = LocalLifecycleOwner.current

    // 获取作业状态ViewModel
    val handworkStateViewModel = viewModel<HomeworkStateViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val handworkState = handworkStateViewModel.homeworkState
    val questionStateViewModel = viewModel<QuestionStateViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val questionState = questionStateViewModel.questionState
    val uploadState = remember { UploadState() }
    val questionUploadState = remember { UploadState() }
    val isRecording = remember { AtomicBoolean(false) }

    // 使用 rememberUpdatedState 确保回调始终使用最新值
    val currentSubject = rememberUpdatedState(classroomItem?.subject ?: 0)
    val coroutineScope = rememberCoroutineScope()
    // 使用 rememberUpdatedState 确保 messageCallback 始终是最新值
    val currentMessageCallback = rememberUpdatedState(messageCallback)
    val visionUploadState = remember { UploadState() }

    // Rebuilt when the class or user changes. getHomeworkId always returns null here.
    val studyRoomVisionIntelligence = remember(classroomItem?.classId, appState.currentUser?.id) {
        StudyRoomVisionIntelligence(
            coroutineScope = coroutineScope,
            getUploadState = { visionUploadState },
            getHomeworkId = { null },
            sendMessage = { currentMessageCallback.value(it) },
        )
    }
    val studyRoomHomeworkRuntime = remember(
        classroomItem?.classId,
        classroomItem?.lessonId,
        appState.currentUser?.id,
        handworkState,
    ) {
        StudyRoomHomeworkObservationRuntime(
            coroutineScope = coroutineScope,
            getUploadState = { uploadState },
            getState = { handworkState.takeIf { classroomItem != null && appState.currentUser != null } },
            getContext = { context },
        )
    }
    // Recreated together with the homework runtime. The DisposableEffect keyed on both disposes
    // the old pair.
    val featureCoordinator = remember(studyRoomHomeworkRuntime) {
        StudyFeatureCoordinator(
            getLifecycleOwner = { lifecycleOwner },
            getAppState = { appState },
            homeworkRuntime = studyRoomHomeworkRuntime,
            coroutineScope = coroutineScope,
        )
    }
    // 手势拍摄得到的题目图片
    var question by remember { mutableStateOf<Bitmap?>(null) }
    // 临时板绘立即上传相关
    val paperboardQuestionUrl = remember { AtomicReference<String?>(null) }
    val paperboardUploadingUri = remember { AtomicReference<Uri?>(null) }
    // Gesture callbacks arrive off the main thread. Compose state and the upload counter are only
    // changed through posts to this handler.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    val paperboardUploadVersion = remember { mutableIntStateOf(0) }
    val documentPickerProcessor = remember { A4CaptureProcessor() }

    // 创建单线程执行器用于图像处理
    val singleThreadExecutor = remember(appState.isStudent(), context) {
        Executors.newSingleThreadExecutor()
    }
    val isGestureCaptureActive = remember(appState.isStudent(), context) {
        // Only students start with gesture capture enabled. The flag is cleared on dispose and
        // never set back to true for this instance.
        AtomicBoolean(appState.isStudent())
    }
    val studyRoomGestureCaptureController = remember(context, appState.isStudent()) {
        // Non-students get no controller. If construction fails, the error is logged and null is
        // returned, so the screen runs without gesture capture.
        if (!appState.isStudent()) {
            null
        } else {
            runCatching {
                StudyRoomGestureCaptureController(
                    context = context,
                    getFeatureCoordinator = { featureCoordinator },
                    onCaptureRequested = {
                        mainHandler.post {
                            // Checked again on the main thread because dispose may have cleared
                            // the flag between post() and execution.
                            if (isGestureCaptureActive.get()) {
                                paperboardUploadVersion.intValue += 1
                            }
                        }
                    },
                    onFrameCaptured = { frame: Bitmap ->
                        if (isGestureCaptureActive.get() && isRecording.compareAndSet(false, true)) {
                            singleThreadExecutor.execute {
                                // Image processing runs on the executor thread, off the main
                                // thread. The upload is then launched in the composition scope.
                                val processed = documentPickerProcessor.process(context, frame)
                                mainHandler.post {
                                    // question is Compose state, so it is written on the main
                                    // thread. Clearing the paperboard URL and URI ties any earlier
                                    // upload reference to the previous image, not to this one.
                                    question = processed
                                    paperboardQuestionUrl.set(null)
                                    paperboardUploadingUri.set(null)
                                }
                                coroutineScope.launch {
                                    try {
                                        questionUploadState.upload(
                                            bitmap = processed,
                                            userId = appState.currentUser?.id,
                                            questionState = questionState,
                                            subject = currentSubject.value,
                                        )
                                    } finally {
                                        // Reset in finally so a failed upload still frees the slot
                                        // for the next captured frame.
                                        isRecording.set(false)
                                    }
                                }
                            }
                        }
                    },
                )
            }
                .onFailure { throwable ->
                    AppLog.error("LearningScreen 课堂手势识别器初始化失败", throwable = throwable)
                }
                .getOrNull()
        }
    }

    // The counter only grows by one per capture request. If it ever wraps past Int.MAX_VALUE to a
    // negative value, it is reset to 0.
    LaunchedEffect(paperboardUploadVersion.intValue) {
        if (paperboardUploadVersion.intValue < 0) {
            paperboardUploadVersion.intValue = 0
        }
    }

    // 注册定时拍照监听器
    DisposableEffect(featureCoordinator, studyRoomGestureCaptureController) {
        studyRoomGestureCaptureController?.let { featureCoordinator.registerGestureController(it) }
        onDispose {
            studyRoomGestureCaptureController?.let { featureCoordinator.unregisterGestureController(it) }
        }
    }

    DisposableEffect(studyRoomGestureCaptureController, singleThreadExecutor) {
        onDispose {
            // Order matters here. Clearing the flag first stops gesture callbacks that are already
            // queued from processing frames or bumping the counter. Then the controller is
            // released and the executor is shut down. shutdown() does not interrupt a frame
            // already being processed; it only stops new tasks from being accepted.
            isGestureCaptureActive.set(false)
            studyRoomGestureCaptureController?.release()
            // 清理线程池
            runCatching { singleThreadExecutor.shutdown() }
            // Drops every post still queued on this screen's own Handler, so a late result cannot
            // write to question after teardown.
            mainHandler.removeCallbacksAndMessages(null)
            paperboardUploadingUri.set(null)
            paperboardQuestionUrl.set(null)
            question = null
        }
    }

    // 创建 VideoProcessor，只创建一次
    val orientationProcessor = remember { OrientationCorrectingVideoProcessor() }
    // 只在 isMentor 状态变化时更新
    var videoProcessor by androidx.compose.runtime.remember(
        key1 = appState.isMentor(),
        key2 = orientationProcessor
    ) {
        // Only mentors get the orientation-correcting processor. Everyone else passes null to the
        // call.
        mutableStateOf<VideoProcessor?>(
            if (appState.isMentor()) orientationProcessor else null
        )
    }

    // 决定是否使用视频模式还是语音模式
    var isVideoMode by remember(appState.isStudent(), isExperience, appState.isMentor()) {
        // Experience sessions and non-students use video mode. Only regular students start in
        // voice mode, which blocks joining the call at 409.
        mutableStateOf(
            when {
                isExperience -> true
                !appState.isStudent() -> true
                else -> false
            }
        )
    }

    // 在后台线程启动学习观察
    suspend fun startStudyObservation(coordinator: StudyFeatureCoordinator, kind: StudySessionKind) {
        withContext(Dispatchers.IO) {
            coordinator.startObservation(kind)
        }
    }

    // Re-syncs the processor and video mode whenever role or session kind changes. Observation
    // starts, on the IO dispatcher, only for students outside experience mode.
    LaunchedEffect(featureCoordinator, sessionKind, appState.isStudent(), appState.isMentor(), orientationProcessor) {
        videoProcessor = if (appState.isMentor()) orientationProcessor else null
        isVideoMode = isExperience || !appState.isStudent()
        if (appState.isStudent() && !isExperience) {
            startStudyObservation(featureCoordinator, sessionKind)
        }
    }

    DisposableEffect(featureCoordinator, studyRoomHomeworkRuntime) {
        onDispose {
            featureCoordinator.dispose()
            studyRoomHomeworkRuntime.dispose()
        }
    }

    val studyRoomInteractionState = interactionController.interactionState
    studyRoomInteractionState.boardKey()
    val toggleState = studyRoomInteractionState.toggleState
    val isInteractionActive = studyRoomInteractionState.isActive
    val isHandRaised = studyRoomInteractionState.isHandRaised
    val isChatVisible = studyRoomInteractionState.isChatVisible
    val isToolbarVisible = studyRoomInteractionState.isToolbarVisible
    val metadataHolder = studyRoomInteractionState.metadataHolder

    LaunchedEffect(isExperience) {
        AppLog.debug("LearningScreen isExperience: $isExperience")
    }
    val currentLayout = rememberUpdatedState(studyRoomInteractionState.currentLayout())

    val classroomInfo = sessionRuntime.classroomInfo
    // Positional destructuring. The order must match the component order of classroomInfo, and the
    // second and third components are ignored.
    val (classroomName, _, _, startTime, endTime, teacherName, lessonName, coverUrl) = classroomInfo
    val groups = groupSelection.groups
    val groupMembers = groupSelection.groupMembers
    val selectedGroupIndex = groupSelection.selectedIndex
    val selectedGroup = groupSelection.selectedGroup
        ?: GroupVerbose(0, 0, Localization.translate("study_room.default_group"), 0, "", null, null)
    val groupMessage = groupSelection.message
    LaunchedEffect(groupMessage) {
        groupSelection.showMessage(context)
    }

    // 专门用于题目讲解的最新语音识别文本
    val latestQuestionTranscriptState = remember { mutableStateOf("") }
    var latestQuestionTranscript by latestQuestionTranscriptState
    // Bubbles effectively stay visible until points polling supplies real durations through
    // pointsPollingCallback.
    val transcriptionBubbleSeconds = 9999
    var transcriptionBubbleDisplayDuration by remember { mutableStateOf(transcriptionBubbleSeconds) }
    var answerBubbleDisplayDuration by remember { mutableStateOf(transcriptionBubbleSeconds) }

    AppLog.debug("当前用户已加载: ${appState.currentUser != null}")
    AppLog.debug("课堂用户信息已加载: ${classVerbose != null}")

    LaunchedEffect(selectedGroup) {
        AppLog.debug("selectedGroup: ${selectedGroup.id}")
    }

    val credentials = entryState.credentials
    val entryMessage = entryState.message
    val entryErrorCode = entryState.errorCode
    LaunchedEffect(entryMessage, entryErrorCode) {
        entryState.showMessage(context)
    }

    // The call receives the application context rather than the activity.
    val applicationContext = context.applicationContext as Application

    // 视频参会者状态
    val callViewModelState = remember { mutableStateOf<CallViewModel?>(null) }
    // Stays null until credentials exist and video mode is on. Every effect keyed on callViewModel
    // restarts when it is assigned.
    var callViewModel by callViewModelState

    // 创建 PaperBoardSession
    val paperboardSession = remember(callViewModel) {
        callViewModel?.let { callViewModel ->
            val shouldAllowPannel = appState.isStudent() && !isExperience && videoProcessor != null
            PaperBoardSession(
                callViewModel = callViewModel,
                getFeatureCoordinator = { featureCoordinator },
                shouldAllowPannel = shouldAllowPannel,
                isMentor = appState.isMentor()
            )
        }
    }

    // 在 PaperBoardSession 销毁时释放资源
    DisposableEffect(paperboardSession) {
        onDispose {
            // Destroys the previous session whenever callViewModel changes and a new session is
            // built.
            paperboardSession?.destroy()
        }
    }

    // 将生命周期事件转发给 PaperBoardSession
    DisposableEffect(paperboardSession, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            paperboardSession?.onLifecycleEvent(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val boardSideEffects = remember {
        // No replay. Values emitted while nothing collects are lost. With subscribers, tryEmit
        // fails once 32 values are pending.
        MutableSharedFlow<String>(
            extraBufferCapacity = 32,
        )
    }

    val boardRpcScope = rememberCoroutineScope()
    // Remembered without keys, so the user id and mentor flag are fixed at first composition.
    // sendMessage reads callViewModel when it runs, so messages go to the current call and do
    // nothing before one exists.
    val boardConfig = remember {
        val appconfig = appState.currentUser?.id?.toString().orEmpty()
        WhiteboardController(
            scope = boardRpcScope,
            accountUid = appconfig,
            isMentor = appState.isMentor(),
            sendMessage = { message -> callViewModel?.sendData(message) },
        )
    }

    val hasBoardControl = paperboardSession?.controlState?.k()
    LaunchedEffect(hasBoardControl) {
        paperboardSession?.let { studyRoomInteractionState.syncBoardControl(appState, it) }
    }

    val currentPage: WhiteboardPage? = boardConfig.pageState.currentPage
    val currentPageId = currentPage?.id
    LaunchedEffect(currentPageId) {
        studyRoomInteractionState.onBoardPageChanged(boardConfig, paperboardSession)
    }

    val boardKey = studyRoomInteractionState.boardKey()
    LaunchedEffect(boardKey, callViewModel) {
        boardConfig.bind(studyRoomInteractionState.boardKey(), callViewModel)
    }

    val pickedImageUri = remember { mutableStateOf<Uri?>(null) }
    // GetContent returns null when the user cancels. The null is stored as well.
    val imagePickerLauncher = rememberLauncherForActivityResult(GetContent()) { uri ->
        boardRpcScope.launch {
            pickedImageUri.value = uri
        }
    }

    val shouldConnectRoom = credentials != null && isVideoMode
    // Keyed only on the boolean, so a change of credentials while it stays true does not create a
    // new CallViewModel. videoProcessor and the gesture controller are taken as they are at
    // creation time.
    LaunchedEffect(shouldConnectRoom) {
        if (!shouldConnectRoom || credentials == null) {
            return@LaunchedEffect
        }
        callViewModel = CallViewModel(
            application = applicationContext,
            credentials = credentials,
            mediaPolicy = mediaPolicy,
            tag = "LearningScreen",
            videoProcessor = videoProcessor,
            gestureCaptureController = studyRoomGestureCaptureController,
            isExperience = isExperience,
            isStudent = appState.isStudent(),
        )
        studyRoomInteractionState.onCallConnected(context)
    }

    val participantsFlow = remember(callViewModel) {
        // An empty flow before a call exists gives collectAsState a source. A new CallViewModel
        // switches to its participant flow.
        callViewModel?.participants ?: flowOf(emptyList())
    }
    val participants by participantsFlow.collectAsState(initial = emptyList())

    LaunchedEffect(callViewModel, studyRoomInteractionState) {
        interactionController.bindCall(callViewModel)
    }
    LaunchedEffect(callViewModel, studyRoomGestureCaptureController) {
        studyRoomGestureCaptureController?.attach(callViewModel)
    }
    LaunchedEffect(callViewModel, metadataHolder) {
        metadataHolder.bind(callViewModel)
    }
    LaunchedEffect(callViewModel, appState.isMentor(), isExperience, selectedGroup.id) {
        callViewModel?.updateVisibleGroup(selectedGroup.id)
    }
    LaunchedEffect(callViewModel, entryState) {
        // Commands are collected only while a call exists. The collection restarts for each new
        // call, and the old one is cancelled with its effect.
        val activeCall = callViewModel ?: return@LaunchedEffect
        entryState.collectCommands(activeCall, boardConfig, boardSideEffects, rtcManager, boardRpcScope, paperboardSession)
    }
    LaunchedEffect(callViewModel) {
        if (callViewModel != null && !isExperience) {
            featureCoordinator.onCallReady()
        }
    }

    val latestCallViewModel = rememberUpdatedState(callViewModel)
    val latestPaperboardSession = rememberUpdatedState(paperboardSession)
    // 添加 DisposableEffect 确保在 Composable 销毁时清理 RTC 资源
    DisposableEffect(Unit) {
        onDispose {
            latestPaperboardSession.value?.destroy()
            latestCallViewModel.value?.startRtcCleanup("dispose")
        }
    }

    val isStudentForAi = appState.isStudent()
    val aiAssistantSetting = SettingsState.aiAssistantEnabled.value
    // AI 引擎当前不启用
    val aiEngineEnabled = false
    val aiEngine: AIEngine? = remember(callViewModel, aiEngineEnabled) { null }
    DisposableEffect(aiEngine, callViewModel, classroomItem, aiEngineEnabled) {
        val engine = aiEngine
        if (engine == null || !aiEngineEnabled) {
            onDispose { }
        } else {
            engine.start(
                context = context,
                classroomItem = classroomItem,
                appState = appState,
                classroomInfo = classroomInfo,
                callViewModel = callViewModel,
                visionIntelligence = studyRoomVisionIntelligence,
                onMessage = { currentMessageCallback.value(it) },
            )
            onDispose { engine.stop() }
        }
    }

    // Also keyed on observation mode, so vision is detached and then reattached when the mode
    // changes. Compose runs onDispose before the new effect.
    DisposableEffect(callViewModel, appState.isStudent(), studyRoomVisionIntelligence, SettingsState.observationMode.value) {
        val activeCall = callViewModel
        if (activeCall != null && appState.isStudent()) {
            featureCoordinator.attachVision(activeCall, studyRoomVisionIntelligence, coroutineScope)
        }
        onDispose {
            featureCoordinator.detachVision(studyRoomVisionIntelligence)
        }
    }

    LaunchedEffect(
        entryState.isReady,
        appState.isStudent(),
        classroomItem?.classId,
        appState.currentUser?.id,
        studyRoomVisionIntelligence,
        studyRoomHomeworkRuntime,
        sessionKind,
        SettingsState.observationMode.value,
        SettingsState.visionEnabled.value,
    ) {
        // Only an explicit true readiness starts vision and homework observation, and only for
        // students with a classroom item.
        if (entryState.isReady == true && appState.isStudent() && classroomItem != null) {
            studyRoomVisionIntelligence.start(classroomItem, sessionKind)
            studyRoomHomeworkRuntime.start()
        }
    }

    val studyRoomCommandSender = remember(callViewModel) {
        StudyRoomCommandSender { command -> callViewModel?.sendCommand(command) }
    }

    // Not remembered, so a new port is built on each recomposition with the current session and
    // callbacks.
    val studyRoomEffectPort = StudyRoomEffectPort(
        callViewModelState,
        paperboardSession,
        onBackClick,
        applicationContext,
        latestQuestionTranscriptState,
        messageCallback,
        rtcManager,
        studyRoomCommandSender,
    )

    StudyRoomEventsEffect(classroomItem, appState, null, boardSideEffects) { command, payload ->
        interactionController.handleCommand(command, payload, credentials, studyRoomEffectPort, callViewModel)
    }

    val systemState = appStateBundle.systemState
    StudyProcessEffect(
        startTime,
        endTime,
        systemState.studyProcessSetting,
        systemState,
        sessionState,
        isExperience,
        appState.isStudent(),
        appState.currentUser?.id,
        classroomItem?.lessonId,
        interactionController::onStudyProcessEvent,
        { interactionController.onStudyProcessFinished(studyRoomEffectPort) },
    )

    // Remembered once. It writes through the state delegates, so the captured setters stay valid
    // for the life of the screen.
    val pointsPollingCallback: (Int, Int) -> Unit = remember {
        { transcriptSeconds, answerSeconds ->
            transcriptionBubbleDisplayDuration = transcriptSeconds
            answerBubbleDisplayDuration = answerSeconds
        }
    }
    PointsPollingEffect(
        null,
        classroomItem?.classId,
        classroomItem?.lessonId,
        selectedGroup.id,
        isInteractionActive,
        pointsPollingCallback,
    )

    val onStudyRoomAction: (Any) -> Unit = { action ->
        interactionController.handleAction(
            action,
            classroomItem,
            appState,
            credentials,
            metadataHolder,
            studyRoomEffectPort,
            callViewModel,
        )
    }

    val participantSnapshot = rememberParticipantSnapshot(participants)
    LaunchedEffect(callViewModel, studyRoomInteractionState) {
        studyRoomInteractionState.bindCall(callViewModel)
    }
    val isMicActive by toggleState.micActive.collectAsState()
    val isCameraActive by toggleState.cameraActive.collectAsState()
    val currentParticipantSnapshot = rememberUpdatedState(participantSnapshot)
    val currentCallViewModel = rememberUpdatedState(callViewModel)
    val currentGroupMembers = rememberUpdatedState(groupMembers)
    val currentGroups = rememberUpdatedState(groups)
    val currentMicActive = rememberUpdatedState(isMicActive)
    val currentCameraActive = rememberUpdatedState(isCameraActive)

    // 视频视图缓存，离开页面时清空
    val primaryVideoViews = remember { LinkedHashMap<String, Any>() }
    val groupVideoViews = remember { LinkedHashMap<String, Any>() }
    DisposableEffect(Unit) {
        onDispose {
            primaryVideoViews.clear()
            groupVideoViews.clear()
        }
    }

    // Remembered once and moved between layout slots without losing its composition. Changing
    // values are read through rememberUpdatedState holders. classroomItem, credentials and
    // appState are captured from the first composition.
    val primaryStageContent = remember {
        movableContentOf { stageModifier: Modifier ->
            StudyRoomPrimaryStage(
                modifier = stageModifier,
                classroomItem = classroomItem,
                credentials = credentials,
                participantSnapshot = currentParticipantSnapshot.value,
                interactionState = studyRoomInteractionState,
                layout = currentLayout.value,
                metadataHolder = metadataHolder,
                appState = appState,
                isMicActive = currentMicActive.value,
                isCameraActive = currentCameraActive.value,
                onAction = onStudyRoomAction,
                callViewModel = currentCallViewModel.value,
                videoViews = primaryVideoViews,
            )
        }
    }
    val groupStageContent = remember {
        movableContentOf { stageModifier: Modifier ->
            StudyRoomGroupStage(
                modifier = stageModifier,
                groups = currentGroups.value,
                participantSnapshot = currentParticipantSnapshot.value,
                groupMembers = currentGroupMembers.value,
                interactionState = studyRoomInteractionState,
                layout = currentLayout.value,
                metadataHolder = metadataHolder,
                appState = appState,
                isMicActive = currentMicActive.value,
                isCameraActive = currentCameraActive.value,
                onAction = onStudyRoomAction,
                callViewModel = currentCallViewModel.value,
                videoViews = groupVideoViews,
            )
        }
    }

    val onDismissTranscript: () -> Unit = remember { { latestQuestionTranscript = "" } }
    val onSelectGroup = groupSelection::selectGroup

    // A recycled bitmap is never shown. The check runs on each recomposition before wrapping the
    // bitmap.
    val questionImageBitmap = question?.takeIf { !it.isRecycled }?.asImageBitmap()

    StudyRoomScreenContent(
        studyRoomInteractionState,
        sessionState,
        classroomInfo,
        groups,
        selectedGroupIndex,
        transcriptionBubbleDisplayDuration,
        answerBubbleDisplayDuration,
        latestQuestionTranscript,
        onDismissTranscript,
        onSelectGroup,
        onStudyRoomAction,
        null,
        modifier,
        { stageModifier: Modifier -> primaryStageContent(stageModifier) },
        { stageModifier: Modifier -> groupStageContent(stageModifier) },
        {
            CoursewareScaleContent(
                appState = appState,
                appStateBundle = appStateBundle,
                onAction = onStudyRoomAction,
                classroomItem = classroomItem,
                classVerbose = classVerbose,
            )
        },
        {
            LearningScreenClassHeader(
                classroomItem = classroomItem,
                startTime = startTime,
                appState = appState,
                context = context,
            )
        },
        {
            PaperPanelContent(
                appState = appState,
                paperboardSession = paperboardSession,
                onAction = onStudyRoomAction,
                whiteboardController = boardConfig,
                participantSnapshot = currentParticipantSnapshot.value,
                imagePickerLauncher = imagePickerLauncher,
                pickedImageUri = pickedImageUri,
            )
        },
        questionImageBitmap,
        paperboardUploadVersion.intValue,
    )
}
