/*
 * Composes the study room screen around one live call. LearningScreen reads session, homework and
 * question state from ViewModels shared through the Activity, and sets up gesture capture,
 * homework observation and vision helpers for students. It joins the call once room entry yields
 * credentials, and every effect keyed on callViewModel runs again when that state changes from
 * null to the new call. It then hands the stages, the courseware slot and the board slot to
 * StudyRoomScreenContent. The stage composables draw participant video through renderer holders
 * kept per participant key, and PaperPanelContent feeds picked images to the whiteboard.
 */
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
import cn.fendemex.app.components.showToast
import cn.fendemex.app.components.compressBitmap
import cn.fendemex.app.ai.AIEngine
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.GroupVerbose
import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtc.rememberParticipantSnapshot
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.rtccommon.OrientationCorrectingVideoProcessor
import cn.fendemex.app.screens.courseware.CoursewareContent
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livekit.org.webrtc.VideoProcessor
import logging.AppLogger as AppLog
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import cn.fendemex.app.model.UserClassVerbose
import cn.fendemex.app.rtc.ParticipantSnapshot
import cn.fendemex.app.rtc.SharedVideoRendererHolder
import cn.fendemex.app.rtc.StudyRoomParticipantBridgeKt
import cn.fendemex.app.ui.study.StudyRoomCredentials
import cn.fendemex.app.ui.study.StudyRoomGroupVideo
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.ui.study.StudyRoomMentorVideo
import cn.fendemex.app.ui.study.StudyRoomMetadataHolder
import cn.fendemex.app.ui.study.StudyRoomParticipantUiModel
import cn.fendemex.app.ui.study.StudyRoomVideoControlState
import cn.fendemex.app.viewmodel.AppState
import io.livekit.android.room.participant.Participant
import android.graphics.BitmapFactory
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.screens.study.paper.PaperBoardContent
import cn.fendemex.app.ui.study.whiteboard.WhiteboardContent
import cn.fendemex.app.ui.study.whiteboard.WhiteboardParticipant
import chat.StudyRoomChatMessage
import cn.fendemex.app.ui.study.LeaveRoomAction
import cn.fendemex.app.ui.study.executeStudyRoomEffects
import java.io.ByteArrayOutputStream

/**
 * classroomItem may be null: homework submission then returns false, student vision and homework
 * runtimes never start, and the subject falls back to 0. onBackClick and messageCallback reach
 * StudyRoomEffectPort, and vision events reach messageCallback.
 */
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
    // Runs on every recomposition, but instanceId is remembered, so each screen instance logs one
    // stable id and two screens shown at once can be told apart.
    AppLog.debug("显示LearningScreen [$instanceId] - classroomItem: ${classroomItem?.classId}, onBackClick: ${onBackClick.hashCode()}, messageCallback: ${messageCallback.hashCode()}")

    // Serves as the ViewModel owner, the toast target, the gesture controller's context and the
    // source of contentResolver and applicationContext.
    val context = LocalContext.current

    // 获取Activity作为ViewModelStoreOwner，这样相同的Activity内共享ViewModel
    val viewModelStoreOwner: ViewModelStoreOwner = context as? ComponentActivity
        ?: checkNotNull(LocalViewModelStoreOwner.current)

    val appState = appStateBundle.appState
    // Remembered for the life of this composition and handed to both RoomEventCollector and
    // StudyRoomEffectPort, so both work on the same instance.
    val rtcManager = remember { RtcManager() }

    // 使用StudySessionViewModel获取会话状态
    val studySessionViewModel = viewModel<StudySessionViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val sessionState = studySessionViewModel.sessionState
    // One runtime holder, keyed on classroomItem and appStateBundle, supplies the session kind,
    // the experience flag, the initial media policy, the room runtime, the roster, the class info
    // and the entry state. The vals below only give its parts local names.
    val sessionRuntime = rememberStudyRoomSessionRuntimeState(classroomItem, appStateBundle)
    val sessionKind = sessionRuntime.sessionKind
    val isExperience = sessionRuntime.isExperience
    val mediaPolicy = sessionRuntime.initialMediaPolicy
    val interactionController = sessionRuntime.roomRuntime
    val groupSelection = sessionRuntime.rosterState
    val classVerbose = sessionRuntime.userClassInfo
    val entryState = sessionRuntime.entryState
    val lifecycleOwner = LocalLifecycleOwner.current

    // 获取作业状态ViewModel
    val handworkStateViewModel = viewModel<HomeworkStateViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val handworkState = handworkStateViewModel.homeworkState
    val questionStateViewModel = viewModel<QuestionStateViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val questionState = questionStateViewModel.questionState
    // Each upload path has its own UploadState: this one for homework images, the next for gesture
    // questions, and visionUploadState for vision uploads.
    val uploadState = remember { UploadState() }
    val questionUploadState = remember { UploadState() }
    // Lets only one gesture question be processed and uploaded at a time. onCapture claims it with
    // compareAndSet(false, true) and the upload coroutine releases it in finally, so frames that
    // arrive in between are dropped.
    val isRecording = remember { AtomicBoolean(false) }

    // 使用 rememberUpdatedState 确保回调始终使用最新值
    val currentSubject = rememberUpdatedState(classroomItem?.subject ?: 0)
    val coroutineScope = rememberCoroutineScope()
    // 使用 rememberUpdatedState 确保 messageCallback 始终是最新值
    val currentMessageCallback = rememberUpdatedState(messageCallback)
    val visionUploadState = remember { UploadState() }

    // Rebuilt when the class or user changes. Its events reach the room as messages.
    val studyRoomVisionIntelligence = remember(classroomItem?.classId, appState.currentUser?.id) {
        StudyRoomVisionIntelligence(
            scope = coroutineScope,
            uploadFunction = VisionIntelligence(visionUploadState),
            requestFunction = studyRoomVisionRequest,
            onEvent = { visionEventMessage(it)?.let { message -> currentMessageCallback.value(message) } },
        )
    }
    // handworkState is part of the key, so a new homework state builds a new runtime.
    // featureCoordinator, keyed on the runtime, is rebuilt with it, and the effect at 313 disposes
    // and resets the old pair.
    val studyRoomHomeworkRuntime = remember(
        classroomItem?.classId,
        classroomItem?.lessonId,
        appState.currentUser?.id,
        handworkState,
    ) {
        StudyRoomHomeworkObservationRuntime(
            scope = coroutineScope,
            uploader = HomeworkImageUploader(uploadState)::invoke,
            workCreator = { url -> handworkState.takeIf { classroomItem != null && appState.currentUser != null }?.let { HomeworkSubmitter(appState, it, classroomItem)(url) } ?: false },
            onOutcome = { outcome -> CaptureResultHandler(context, 0).invoke(outcome) },
        )
    }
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
    // Gesture callbacks may arrive off the main thread, so every write to Compose state from them
    // is posted here. Disposal removes any posts still pending.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    // Goes up by one on each countdown tick while capture is active. Its value is the last
    // argument to StudyRoomScreenContent, so each tick recomposes that content with a new number.
    val paperboardUploadVersion = remember { mutableIntStateOf(0) }
    val documentPickerProcessor = remember { A4CaptureProcessor() }

    // 创建单线程执行器用于图像处理
    val singleThreadExecutor = remember(appState.isStudent, context) {
        Executors.newSingleThreadExecutor()
    }
    // Starts true only for students. Disposal sets it false first, so countdown or capture
    // callbacks that come late from a closed controller change nothing.
    val isGestureCaptureActive = remember(appState.isStudent, context) {
        AtomicBoolean(appState.isStudent)
    }
    // Null for non-students, and also null (with the error logged) when construction throws. Every
    // use below goes through ?., so a failed setup only turns gesture capture off.
    val studyRoomGestureCaptureController = remember(context, appState.isStudent) {
        if (!appState.isStudent) {
            null
        } else {
            runCatching {
                StudyRoomGestureCaptureController(
                    context = context,
                    captureFrameRequester = null,
                    onCountdown = {
                        mainHandler.post {
                            if (isGestureCaptureActive.get()) {
                                // The check is repeated on the main thread because disposal may
                                // have run between the post and its execution.
                                paperboardUploadVersion.intValue += 1
                            }
                        }
                    },
                    onCapture = { capture: StudyRoomGestureCapture ->
                        val frame: Bitmap = capture.bitmap
                        if (isGestureCaptureActive.get() && isRecording.compareAndSet(false, true)) {
                            singleThreadExecutor.execute {
                                // Runs on the worker thread. The result is shown on the main
                                // thread and uploaded from a coroutine, so neither step blocks
                                // image processing.
                                val processed = documentPickerProcessor.process(frame).bitmap
                                mainHandler.post {
                                    question = processed
                                    paperboardQuestionUrl.set(null)
                                    paperboardUploadingUri.set(null)
                                }
                                coroutineScope.launch {
                                    try {
                                        // compressBitmap may return null, and then nothing is
                                        // submitted. The finally block still releases isRecording,
                                        // so the next gesture can capture.
                                        compressBitmap(processed)?.let { jpeg ->
                                            SubmitA4Question(appState, context, questionUploadState, jpeg, questionState, currentSubject, isRecording)(this)
                                        }
                                    } finally {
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

    // After Int.MAX_VALUE ticks the counter would wrap to a negative value; this effect sets it
    // back to 0.
    LaunchedEffect(paperboardUploadVersion.intValue) {
        if (paperboardUploadVersion.intValue < 0) {
            paperboardUploadVersion.intValue = 0
        }
    }

    // 注册定时拍照监听器
    DisposableEffect(featureCoordinator, studyRoomGestureCaptureController) {
        // Registration is undone on disposal, so a rebuilt coordinator or controller never leaves
        // the old controller registered.
        studyRoomGestureCaptureController?.let { featureCoordinator.registerGestureController(it) }
        onDispose {
            studyRoomGestureCaptureController?.let { featureCoordinator.unregisterGestureController(it) }
        }
    }

    DisposableEffect(studyRoomGestureCaptureController, singleThreadExecutor) {
        onDispose {
            // Turned off before close so that callbacks racing with teardown do nothing. shutdown
            // lets tasks already queued finish but accepts no new ones.
            isGestureCaptureActive.set(false)
            studyRoomGestureCaptureController?.close()
            // 清理线程池
            runCatching { singleThreadExecutor.shutdown() }
            mainHandler.removeCallbacksAndMessages(null)
            paperboardUploadingUri.set(null)
            paperboardQuestionUrl.set(null)
            question = null
        }
    }

    // 创建 VideoProcessor，只创建一次
    val orientationProcessor = remember { OrientationCorrectingVideoProcessor() }
    // 只在 isMentor 状态变化时更新
    val videoProcessorState = androidx.compose.runtime.remember(
        key1 = appState.isMentor,
        key2 = orientationProcessor
    ) {
        mutableStateOf<VideoProcessor?>(
            if (appState.isMentor) orientationProcessor else null
        )
    }
    var videoProcessor by videoProcessorState

    // 决定是否使用视频模式还是语音模式
    var isVideoMode by remember(appState.isStudent, isExperience, appState.isMentor) {
        // Experience sessions and non-students use video mode. Only regular students start in
        // voice mode; everyone joins the call (the media policy decides what is published).
        mutableStateOf(
            when {
                isExperience -> true
                !appState.isStudent -> true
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

    // Resets the processor and the mode from the current roles. Observation starts only for
    // students outside experience classes, and starts again for each new coordinator or session
    // kind.
    LaunchedEffect(featureCoordinator, sessionKind, appState.isStudent, appState.isMentor, orientationProcessor) {
        videoProcessor = if (appState.isMentor) orientationProcessor else null
        isVideoMode = isExperience || !appState.isStudent
        if (appState.isStudent && !isExperience) {
            startStudyObservation(featureCoordinator, sessionKind)
        }
    }

    // The coordinator and the homework runtime are torn down together whenever either is replaced
    // and when the screen leaves.
    DisposableEffect(featureCoordinator, studyRoomHomeworkRuntime) {
        onDispose {
            featureCoordinator.dispose()
            studyRoomHomeworkRuntime.reset()
        }
    }

    val studyRoomInteractionState = interactionController.state
    val toggleState = studyRoomInteractionState.flows
    // The room's video-enabled flag; PointsPollingEffect below receives it as the
    // interaction-active input.
    val isInteractionActive = studyRoomInteractionState.videoEnabled.value
    val metadataHolder = studyRoomInteractionState.notifier

    LaunchedEffect(isExperience) {
        AppLog.debug("LearningScreen isExperience: $isExperience")
    }
    // Held in updated state because the movable stage content is remembered once and must still
    // see the current page mode.
    val currentLayout = rememberUpdatedState(studyRoomInteractionState.pageMode)

    val classroomInfo = sessionRuntime.classroomInfo
    // The second and third components are skipped. startTime and endTime drive StudyProcessEffect,
    // and startTime is also passed to the class slot.
    val (classroomName, _, _, startTime, endTime, teacherName, lessonName, coverUrl) = classroomInfo
    val groups = groupSelection.groups.value
    val groupMembers = groupSelection.memberNames.value
    val selectedGroupIndex = groupSelection.selectedIndex.value
    // With no group selected yet, a placeholder group with id 0 and a translated default name is
    // used, so the effects and polling keyed on selectedGroup.id see 0 until a real group arrives.
    val selectedGroup = groupSelection.selectedGroup
        ?: GroupVerbose(0, 0, Localization.translate("study_room.default_group"), 0, "", null, null)
    val groupMessage = groupSelection.errorMessage.value
    // Keyed on the message itself, so the same error reported twice in a row toasts only once.
    LaunchedEffect(groupMessage) {
        groupMessage?.let { showToast(context, it) }
    }

    // 专门用于题目讲解的最新语音识别文本
    val latestQuestionTranscriptState = remember { mutableStateOf("") }
    var latestQuestionTranscript by latestQuestionTranscriptState
    // Despite their names, these two hold the header's team scores (StudyRoomScreenContent's
    // scoreA/scoreB): 9999 until points polling (pointsPollingCallback) supplies the sums.
    val transcriptionBubbleSeconds = 9999
    var transcriptionBubbleDisplayDuration by remember { mutableStateOf(transcriptionBubbleSeconds) }
    var answerBubbleDisplayDuration by remember { mutableStateOf(transcriptionBubbleSeconds) }

    AppLog.debug("当前用户已加载: ${appState.currentUser != null}")
    AppLog.debug("课堂用户信息已加载: ${classVerbose != null}")

    LaunchedEffect(selectedGroup) {
        AppLog.debug("selectedGroup: ${selectedGroup.id}")
    }

    // The first non-null credentials trigger the room connection below.
    val credentials = entryState.credentials.value
    val entryMessage = entryState.passcode
    val entryErrorCode = entryState.retryCount
    // retryCount is a key too, so the same passcode message toasts again each time the retry count
    // changes.
    LaunchedEffect(entryMessage, entryErrorCode) {
        entryMessage?.let { showToast(context, it) }
    }

    val applicationContext = context.applicationContext as Application

    // 视频参会者状态
    val callViewModelState = remember { mutableStateOf<CallViewModel?>(null) }
    var callViewModel by callViewModelState

    // 创建 PaperBoardSession
    val paperboardSession = remember(callViewModel) {
        callViewModel?.let { callViewModel ->
            val shouldAllowPannel = appState.isStudent && !isExperience && videoProcessor != null
            PaperBoardSession(
                rtcSession = callViewModel,
                // The paper frames come from the call's local video processor.
                onStop = { sink -> callViewModel.setVideoSink(sink) },
                canCapture = shouldAllowPannel,
                hostView = appState.isMentor
            )
        }
    }

    // 在 PaperBoardSession 销毁时释放资源
    DisposableEffect(paperboardSession) {
        onDispose {
            // closeAndJoin suspends, so it is launched instead of being called from onDispose.
            paperboardSession?.let { session -> coroutineScope.launch { session.closeAndJoin() } }
        }
    }

    // 将生命周期事件转发给 PaperBoardSession
    DisposableEffect(paperboardSession, lifecycleOwner) {
        // Re-registered whenever the session or the lifecycle owner changes, and removed on
        // disposal, so no observer outlives its session.
        val observer = LifecycleEventObserver { _, event ->
            paperboardSession?.onLifecycleEvent(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // No replay, and 32 buffered slots let emitters run ahead of a slow collector. Messages
    // emitted while no one is subscribed are dropped.
    val boardSideEffects = remember {
        MutableSharedFlow<StudyRoomChatMessage>(
            extraBufferCapacity = 32,
        )
    }

    val boardRpcScope = rememberCoroutineScope()
    // Remembered without keys, so the sender id is taken from the user at first composition. The
    // transport looks up callViewModel each time it sends, and returns false while no call exists.
    val boardConfig = remember {
        val appconfig = appState.currentUser?.id?.toString().orEmpty()
        WhiteboardController(
            scope = boardRpcScope,
            senderId = appconfig,
            canImport = appState.isMentor,
            transport = { message -> callViewModel?.sendReliableData("fendemex.study.whiteboard", message) == true },
        )
    }

    // Each change of this value asks again for the class whiteboard for the student, using the
    // current session.
    val hasBoardControl = paperboardSession?.modeState?.k()
    LaunchedEffect(hasBoardControl) {
        paperboardSession?.let { requestClassWhiteboardForStudent(appState, it, studyRoomInteractionState) }
    }

    val currentPage: WhiteboardPage? = boardConfig.state.page
    val currentPageId = currentPage?.id
    // Runs each time the whiteboard moves to another page.
    LaunchedEffect(currentPageId) {
        hideWhiteboardAfterCapture(studyRoomInteractionState, boardConfig, paperboardSession)
    }

    val boardKey = studyRoomInteractionState.pageMode
    // Refreshes the board snapshot when the page mode changes or a call appears.
    LaunchedEffect(boardKey, callViewModel) {
        refreshWhiteboardSnapshot(callViewModel, studyRoomInteractionState, boardConfig)
    }

    val pickedImageUri = remember { mutableStateOf<Uri?>(null) }
    // A cancelled pick yields a null uri. PaperPanelContent then returns early and keeps its
    // pending image request.
    val imagePickerLauncher = rememberLauncherForActivityResult(GetContent()) { uri ->
        boardRpcScope.launch {
            pickedImageUri.value = uri
        }
    }

    val shouldConnectRoom = credentials != null
    // Keyed only on whether credentials exist, so the join happens once when they first arrive,
    // and later credential changes do not reconnect. The null check inside also smart-casts
    // credentials.
    LaunchedEffect(shouldConnectRoom) {
        if (!shouldConnectRoom || credentials == null) {
            return@LaunchedEffect
        }
        launchCallViewModel(
            rtcCreationReady = shouldConnectRoom,
            roomCredentials = credentials,
            context = context,
            composableName = "LearningScreen",
            callViewModel = callViewModelState,
            application = applicationContext,
            initialMediaPolicy = mediaPolicy,
            gestureCaptureController = studyRoomGestureCaptureController,
            isExperienceClass = isExperience,
            appState = appState,
            studyRoomInteraction = studyRoomInteractionState,
            initialVideoProcessor = videoProcessorState,
        )
    }

    // Before a call exists, an empty flow stands in, so participants is an empty list rather than
    // null.
    val participantsFlow = remember(callViewModel) {
        callViewModel?.participants ?: flowOf(emptyList())
    }
    val participants by participantsFlow.collectAsState(initial = emptyList())

    LaunchedEffect(callViewModel, studyRoomGestureCaptureController) {
        // Runs again with each new call. Before the join it passes null.
        studyRoomGestureCaptureController?.attach(callViewModel)
    }
    LaunchedEffect(callViewModel, metadataHolder) {
        collectCameraStateInto(callViewModelState, metadataHolder)
    }
    // Pushes the selected group to the call each time the call, the roles or the group id change.
    LaunchedEffect(callViewModel, appState.isMentor, isExperience, selectedGroup.id) {
        callViewModel?.updateVisibleGroup(selectedGroup.id)
    }
    LaunchedEffect(callViewModel, entryState) {
        val activeCall = callViewModel ?: return@LaunchedEffect
        // Collects room events for the life of the current call, and is cancelled and started
        // again when the call or the entry state changes.
        RoomEventCollector(entryState, callViewModelState, boardConfig, boardSideEffects, rtcManager, boardRpcScope, paperboardSession)()
    }
    LaunchedEffect(callViewModel) {
        // Experience classes skip this. Otherwise the effect suspends until the camera reports
        // enabled, and stays suspended if that never happens, until the call changes or the screen
        // leaves.
        if (callViewModel != null && !isExperience) {
            // The camera track exists only once the room has connected and published it
            callViewModel?.cameraEnabledFlow?.first { it }
            featureCoordinator.onCallReady(callViewModel ?: return@LaunchedEffect)
        }
    }

    // Teardown below reads these at disposal time, so it works on the call and session that exist
    // then, not on those from the first composition.
    val latestCallViewModel = rememberUpdatedState(callViewModel)
    val latestPaperboardSession = rememberUpdatedState(paperboardSession)
    // 添加 DisposableEffect 确保在 Composable 销毁时清理 RTC 资源
    DisposableEffect(Unit) {
        LearningRtcDisposable(latestPaperboardSession, latestCallViewModel, this, context)
    }

    val isStudentForAi = appState.isStudent
    val aiAssistantSetting = SettingsState.thirdFlag.value
    // AI 引擎当前不启用
    val aiEngineEnabled = false
    val aiEngine: AIEngine? = remember(callViewModel, aiEngineEnabled) { null }
    // Starts an engine only when one is present and enabled, and stops it when the call, the
    // classroom or the engine changes. Otherwise the effect registers an empty disposal.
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

    // Vision is attached only for a student with a live call, but detach runs on every disposal.
    // Changing the second settings flag detaches and attaches again.
    DisposableEffect(callViewModel, appState.isStudent, studyRoomVisionIntelligence, SettingsState.secondFlag.value) {
        val activeCall = callViewModel
        if (activeCall != null && appState.isStudent) {
            featureCoordinator.attachVision(activeCall, studyRoomVisionIntelligence, coroutineScope)
        }
        onDispose {
            featureCoordinator.detachVision(studyRoomVisionIntelligence)
        }
    }

    // Compared with == true because confirmed may be null. Each run gives both runtimes fresh
    // random session ids, so any key change, including a settings flag, starts new sessions.
    LaunchedEffect(
        entryState.confirmed,
        appState.isStudent,
        classroomItem?.classId,
        appState.currentUser?.id,
        studyRoomVisionIntelligence,
        studyRoomHomeworkRuntime,
        sessionKind,
        SettingsState.secondFlag.value,
        SettingsState.firstFlag.value,
    ) {
        if (entryState.confirmed == true && appState.isStudent && classroomItem != null) {
            studyRoomVisionIntelligence.start(UUID.randomUUID().toString())
            studyRoomHomeworkRuntime.start(UUID.randomUUID().toString())
        }
    }

    // Rebuilt with each call. The transport reads the call through its state holder.
    val studyRoomCommandSender = remember(callViewModel) {
        StudyRoomCommandSender(studyRoomCommandTransport(callViewModelState))
    }

    // Not remembered: a new port is built on every recomposition with the current session and
    // callbacks. Command dispatch, the process timer and header actions all use it.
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

    // Board side-effect messages and room events reach dispatchCommand with the credentials
    // current at this recomposition.
    StudyRoomEventsEffect(classroomItem, appState, null, boardSideEffects) { command, payload ->
        dispatchCommand(interactionController, credentials, studyRoomEffectPort, callViewModelState, command, payload)
    }

    val systemState = appStateBundle.systemState
    // The timer's snapshots go to applyTimeline. When it asks to leave, a LeaveRoomAction runs
    // through the effect port on coroutineScope.
    StudyProcessEffect(
        startTime,
        endTime,
        systemState.studyProcessSetting,
        systemState,
        sessionState,
        isExperience,
        appState.isStudent,
        appState.currentUser?.id,
        classroomItem?.lessonId,
        { snapshot -> interactionController.applyTimeline(snapshot) },
        { coroutineScope.launch { executeStudyRoomEffects(listOf(LeaveRoomAction(0)), studyRoomEffectPort) } },
    )

    // Remembered once. It only writes the two states, and those states' current values feed the
    // content.
    val pointsPollingCallback: (Int, Int) -> Unit = remember {
        { transcriptSeconds, answerSeconds ->
            transcriptionBubbleDisplayDuration = transcriptSeconds
            answerBubbleDisplayDuration = answerSeconds
        }
    }
    PointsPollingEffect(
        classroomItem?.classId,
        classroomItem?.lessonId,
        selectedGroup.id,
        isInteractionActive,
        appStateBundle.pointsState,
        pointsPollingCallback,
    )

    // Not remembered, so it is rebuilt on every recomposition. An ActionMessage passes through
    // unchanged, and any other value, such as 1 or 2, produces no message.
    val onStudyRoomAction: (Any) -> Unit = { action ->
        // The header's buttons send a code (StudyTopProgressBar): 0 display toggle, 3 confirmed
        // exit; layout (1) and minimize (2) have no room action.
        val message = when (action) {
            is ActionMessage -> action
            0 -> ActionMessage("change_auto_turn", "change_auto_turn", AppRoute.STUDY_ROOM_STUDENT_LEARNING, null)
            3 -> ActionMessage("exit_self", "exit_self", AppRoute.STUDY_ROOM_STUDENT_LEARNING, null)
            else -> null
        }
        if (message != null) {
            interactionController.handleVideoMessage(
                classroomItem,
                appState,
                credentials,
                metadataHolder,
                studyRoomEffectPort,
                callViewModelState,
                message,
            )
        }
    }

    // Rebuilt from the participant list each time the call's participants flow emits.
    val participantSnapshot = rememberParticipantSnapshot(participants)
    // The call shares these flags (createCallViewModel's subscriptionConfig): the second is the
    // mentor's mirror toggle, the first the high-definition one; the card's buttons show them.
    val isMicActive by toggleState.secondFlow.collectAsState()
    val isCameraActive by toggleState.firstFlow.collectAsState()
    // The movable content below is remembered once; these holders give it current values on every
    // recomposition without rebuilding it.
    val currentParticipantSnapshot = rememberUpdatedState(participantSnapshot)
    val currentCallViewModel = rememberUpdatedState(callViewModel)
    val currentCredentials = rememberUpdatedState(credentials)
    val currentGroupMembers = rememberUpdatedState(groupMembers)
    val currentGroups = rememberUpdatedState(groups)
    val currentMicActive = rememberUpdatedState(isMicActive)
    val currentCameraActive = rememberUpdatedState(isCameraActive)
    val currentOnStudyRoomAction = rememberUpdatedState(onStudyRoomAction)

    // 视频视图缓存，离开页面时清空
    val primaryVideoViews = remember { LinkedHashMap<String, Any>() }
    val groupVideoViews = remember { LinkedHashMap<String, Any>() }
    // The two maps are cleared only when the screen leaves, not when a participant leaves.
    DisposableEffect(Unit) {
        onDispose {
            primaryVideoViews.clear()
            groupVideoViews.clear()
        }
    }

    // Remembered once and moved between layout slots without losing its composition. Changing
    // values (credentials too: room entry ends after the first composition) are read through
    // rememberUpdatedState holders. classroomItem and appState are captured from the first composition.
    val primaryStageContent = remember {
        movableContentOf { stageModifier: Modifier ->
            StudyRoomPrimaryStage(
                modifier = stageModifier,
                classroomItem = classroomItem,
                credentials = currentCredentials.value,
                participantSnapshot = currentParticipantSnapshot.value,
                interactionState = studyRoomInteractionState,
                layout = currentLayout.value,
                metadataHolder = metadataHolder,
                appState = appState,
                isMicActive = currentMicActive.value,
                isCameraActive = currentCameraActive.value,
                onAction = { action -> currentOnStudyRoomAction.value(action) },
                callViewModel = currentCallViewModel.value,
                videoViews = primaryVideoViews,
            )
        }
    }
    val groupStageContent = remember {
        // The same pattern as the primary stage, with its own renderer cache. The group is a
        // parameter, so the caller picks which group each slot shows.
        movableContentOf { group: GroupVerbose, stageModifier: Modifier ->
            StudyRoomGroupStage(
                modifier = stageModifier,
                group = group,
                credentials = currentCredentials.value,
                participantSnapshot = currentParticipantSnapshot.value,
                groupMembers = currentGroupMembers.value,
                interactionState = studyRoomInteractionState,
                layout = currentLayout.value,
                metadataHolder = metadataHolder,
                appState = appState,
                isMicActive = currentMicActive.value,
                isCameraActive = currentCameraActive.value,
                onAction = { action -> currentOnStudyRoomAction.value(action) },
                callViewModel = currentCallViewModel.value,
                videoViews = groupVideoViews,
            )
        }
    }

    // Remembered once; the delegated state setter stays valid across recompositions.
    val onDismissTranscript: () -> Unit = remember { { latestQuestionTranscript = "" } }
    // Sets the roster's selected index, which changes selectedGroup and the effects and polling
    // keyed on its id.
    val onSelectGroup: (Int) -> Unit = { index -> groupSelection.selectedIndex.value = index }

    // A recycled bitmap counts as no question, so nothing tries to draw freed pixels.
    val questionImageBitmap = question?.takeIf { !it.isRecycled }?.asImageBitmap()

    // Arguments are positional: interaction and session state, the header data and callbacks, and
    // then the slot lambdas for the primary stage, courseware, class panel, board and group stage.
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
        studyRoomInteractionState::requestPage,
        modifier,
        { stageModifier: Modifier -> primaryStageContent(stageModifier) },
        { slotModifier: Modifier ->
            // Same ids as the decompiled CoursewareScaleContent slot: class, lesson, group, team.
            CoursewareContent(
                appState,
                appStateBundle.pointsState,
                slotModifier,
                "view_scale_small",
                onStudyRoomAction,
                classroomItem?.classId,
                classroomItem?.lessonId,
                classVerbose?.groupId,
                classVerbose?.teamId,
            )
        },
        {
            // Builds the class panel for this classroom and start time, then calls it with true.
            LearningScreenClassLambda(
                classroom = classroomItem,
                timestamp = startTime,
                appState = appState,
                context = context,
            )(true)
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
        { group: GroupVerbose, stageModifier: Modifier -> groupStageContent(group, stageModifier) },
        questionImageBitmap,
        paperboardUploadVersion.intValue,
    )
}

/*
 * The two video stages of the study room, as in the decompiled LearningScreenBodyLambda: mode 0 is
 * the mentor's video (the teacher page), mode 1 one group's video wall. Both stay empty until room
 * entry gives this user's metadata.
 */

@Composable
internal fun StudyRoomPrimaryStage(
    modifier: Modifier,
    classroomItem: ClassroomItem?,
    credentials: StudyRoomCredentials?,
    participantSnapshot: ParticipantSnapshot,
    interactionState: StudyRoomInteractionState,
    layout: String,
    metadataHolder: StudyRoomMetadataHolder,
    appState: AppState,
    isMicActive: Boolean,
    isCameraActive: Boolean,
    onAction: (Any) -> Unit,
    callViewModel: CallViewModel?,
    videoViews: MutableMap<String, Any>,
) {
    // Nothing is drawn until the credentials carry this user's metadata. The large view is the
    // page mode class_teacher_video.
    val ownMetadata = credentials?.metadata ?: return
    val isLarge = layout == "class_teacher_video"
    // Students may ask aloud only in the small view. Mentors get the invite actions only in the
    // large view; group questions stay off in experience classes.
    val controlState =
        StudyRoomVideoControlState(
            canQuestionAloud = interactionState.isStudent && !isLarge,
            canQuestionGroup = interactionState.isMentor && !interactionState.isExperienceClass,
            canInviteRelatedHand = interactionState.isMentor,
            canInviteToGroup = interactionState.isMentor && isLarge,
            canInviteToHand = interactionState.isMentor && isLarge,
        )
    Box(modifier) {
        // The holder's latest metadata takes precedence over the metadata from entry. The large
        // view uses 16 dp padding and the small view 4 dp.
        StudyRoomMentorVideo(
            isLarge,
            classroomItem?.teacherId,
            classroomItem?.teacherName ?: "",
            classroomItem?.teacherAvatar ?: "",
            credentials.room,
            participantModels(participantSnapshot),
            controlState,
            true,
            metadataHolder.getMetadata() ?: ownMetadata,
            appState.currentUser?.id,
            isMicActive,
            isCameraActive,
            if (isLarge) 16.dp else 4.dp,
            onAction,
            // Mirror, camera switch and high definition, the local card's three buttons.
            { callViewModel?.toggleLocalMirror() },
            { callViewModel?.flipCamera() },
            { callViewModel?.setMentorHighDefinitionEnabled(!isCameraActive) },
            { key, surfaceModifier -> StudyRoomVideoSurface(key, participantSnapshot, callViewModel, videoViews, surfaceModifier) },
        )
    }
}

@Composable
internal fun StudyRoomGroupStage(
    modifier: Modifier,
    group: GroupVerbose,
    credentials: StudyRoomCredentials?,
    participantSnapshot: ParticipantSnapshot,
    groupMembers: List<UserClassVerbose>,
    interactionState: StudyRoomInteractionState,
    layout: String,
    metadataHolder: StudyRoomMetadataHolder,
    appState: AppState,
    isMicActive: Boolean,
    isCameraActive: Boolean,
    onAction: (Any) -> Unit,
    callViewModel: CallViewModel?,
    videoViews: MutableMap<String, Any>,
) {
    // Unlike the primary stage, this stage can draw before credentials arrive, as long as the
    // metadata holder already has data; it returns only when both sources are null.
    val ownMetadata = metadataHolder.getMetadata() ?: credentials?.metadata ?: return
    val isLarge = layout == "class_group_user"
    // In the group view only a mentor in the large view may ask aloud, and both invite actions
    // are off.
    val controlState =
        StudyRoomVideoControlState(
            canQuestionAloud = interactionState.isMentor && isLarge,
            canQuestionGroup = interactionState.isMentor && !interactionState.isExperienceClass,
            canInviteRelatedHand = interactionState.isMentor,
            canInviteToGroup = false,
            canInviteToHand = false,
        )
    StudyRoomGroupVideo(
        isLarge,
        participantModels(participantSnapshot),
        groupMembers,
        group,
        controlState,
        true,
        ownMetadata,
        appState.currentUser?.id,
        isMicActive,
        isCameraActive,
        onAction,
        { callViewModel?.toggleLocalMirror() },
        { callViewModel?.flipCamera() },
        { callViewModel?.setMentorHighDefinitionEnabled(!isCameraActive) },
        modifier,
        { key, surfaceModifier -> StudyRoomVideoSurface(key, participantSnapshot, callViewModel, videoViews, surfaceModifier) },
    )
}

/**
 * snapshot.models must be an ArrayList at runtime, or the cast throws. The element type is not
 * checked, so a wrong element fails only when it is read.
 */
@Suppress("UNCHECKED_CAST")
private fun participantModels(snapshot: ParticipantSnapshot): ArrayList<StudyRoomParticipantUiModel> =
    snapshot.models as ArrayList<StudyRoomParticipantUiModel>

/**
 * The video of the participant under [key]. One renderer holder per key is kept in [videoViews],
 * so a tile moved between slots keeps its renderer.
 */
@Composable
private fun StudyRoomVideoSurface(
    key: String,
    snapshot: ParticipantSnapshot,
    callViewModel: CallViewModel?,
    videoViews: MutableMap<String, Any>,
    modifier: Modifier,
) {
    // Draws nothing when no entry exists under this key or the entry is not a Participant.
    val participant = snapshot.participantsByKey[key] as? Participant ?: return
    // Creates a holder the first time a key appears. Only this function puts values into the maps,
    // so the cast always sees a SharedVideoRendererHolder.
    val holder = videoViews.getOrPut(key) { SharedVideoRendererHolder() } as SharedVideoRendererHolder
    StudyRoomParticipantBridgeKt.AndroidStudyRoomVideoSurface(participant, callViewModel, modifier, holder, currentComposer, 0)
}

/**
 * The study room's board slot, as the decompiled PaperPanelContent and StudyContentLambda
 * (variant 0) built it: the class whiteboard, inside the paper board when a call exists.
 */
@Composable
internal fun PaperPanelContent(
    appState: AppState,
    paperboardSession: PaperBoardSession?,
    onAction: (Any) -> Unit,
    whiteboardController: WhiteboardController,
    participantSnapshot: ParticipantSnapshot,
    imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    pickedImageUri: MutableState<Uri?>,
) {
    // Supplies the contentResolver used to open the picked image.
    val context = LocalContext.current
    // The whiteboard's image request waits here until the picker returns a URI.
    val pendingImage = remember { mutableStateOf<((ByteArray) -> Unit)?>(null) }
    // Both a picked uri and a pending request must exist. The request is cleared before decoding,
    // so one pick is delivered at most once.
    LaunchedEffect(pickedImageUri.value) {
        val uri = pickedImageUri.value ?: return@LaunchedEffect
        val deliver = pendingImage.value ?: return@LaunchedEffect
        pendingImage.value = null
        // Downsampled to at most 1600 px on the long side and sent as JPEG quality 85.
        val bytes = withContext(Dispatchers.IO) {
            runCatching {
                // A missing stream or an undecodable image yields null; nothing is delivered, but
                // the uri is still reset.
                val source = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?: return@runCatching null
                // For example, 4000 x 3000 gives a scale of 0.4 and a size of 1600 x 1200, while
                // 800 x 600 gives min(1, 2.0) = 1 and stays unchanged.
                val scale = minOf(1f, 1600f / maxOf(source.width, source.height))
                val scaled = if (scale < 1f) {
                    Bitmap.createScaledBitmap(source, (source.width * scale).toInt(), (source.height * scale).toInt(), true)
                } else {
                    source
                }
                ByteArrayOutputStream().use { out ->
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)
                    out.toByteArray()
                }
            }.getOrNull()
        }
        // Resetting the uri lets a later pick of the same image trigger this effect again.
        if (bytes != null) deliver(bytes)
        pickedImageUri.value = null
    }
    // Students (role 8) are listed; a blank or missing name falls back to the user id.
    val participants = participantSnapshot.models.filterIsInstance<StudyRoomParticipantUiModel>().mapNotNull { participant ->
        val metadata = participant.metadata
        // For example, a role-8 participant with userName "  " is listed under its user id string;
        // every other role is skipped.
        if (metadata != null && metadata.role == 8) {
            WhiteboardParticipant(
                metadata.userId.toString(),
                metadata.userName?.takeIf { it.isNotBlank() } ?: metadata.userId.toString(),
            )
        } else {
            null
        }
    }
    // A tap on a read-only board asks for the large whiteboard view.
    val onEnlarge: () -> Unit = remember(onAction) {
        { onAction(ActionMessage("WhiteboardScreen", "view_scale_large", AppRoute.STUDY_ROOM_STUDENT_LEARNING, "class_whiteboard")) }
    }
    // An image request stores the whiteboard's deliver callback and opens the content picker
    // filtered to image MIME types. The tap callback ignores its argument.
    val whiteboard: @Composable () -> Unit = {
        WhiteboardContent(
            whiteboardController,
            appState.isMentor,
            participants,
            0.dp,
            { deliver ->
                pendingImage.value = deliver
                imagePickerLauncher.launch("image/*")
            },
            { _ -> onEnlarge() },
            Modifier.fillMaxSize(),
        )
    }
    // Without a call session the whiteboard is shown alone; otherwise PaperBoardContent wraps it
    // as its content.
    if (paperboardSession == null) {
        whiteboard()
    } else {
        PaperBoardContent(paperboardSession, 0f, false, onEnlarge, appState.isStudent, whiteboardController, whiteboard)
    }
}
