/*
 * Creates the study-room call session once, off the main thread, stores it in the caller's shared
 * state, and starts the foreground service when camera and microphone are both granted. Repeat
 * calls, calls made before RTC creation is ready and calls without credentials return without
 * doing any work. Any session that is built but not left in state is cleaned up with the "leave"
 * reason.
 */
package cn.fendemex.app.screens.study

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import cn.fendemex.app.rtc.StudyRoomInitialMediaPolicy
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.rtccommon.service.ForegroundService
import cn.fendemex.app.ui.study.StudyRoomCredentials
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.viewmodel.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livekit.org.webrtc.VideoProcessor
import logging.AppLogger

internal suspend fun launchCallViewModel(
    rtcCreationReady: Boolean,
    roomCredentials: StudyRoomCredentials?,
    context: Context,
    composableName: String,
    callViewModel: MutableState<CallViewModel?>,
    application: Application,
    initialMediaPolicy: StudyRoomInitialMediaPolicy,
    gestureCaptureController: StudyRoomGestureCaptureController?,
    isExperienceClass: Boolean,
    appState: AppState,
    studyRoomInteraction: StudyRoomInteractionState,
    initialVideoProcessor: MutableState<livekit.org.webrtc.VideoProcessor?>
) {
    // Once a session is stored, every later call stops here, so each state holder gets only one
    // session.
    if (!rtcCreationReady || callViewModel.value != null) return
    val credentials = roomCredentials ?: return
    val metadata = credentials.metadata
    // Permissions are read once, before construction. Granting them later does not change this
    // session's publishOnJoin or enableAudio.
    val cameraGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
    val micGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    // Set as soon as construction returns on the background dispatcher, so a failed construction
    // leaves nothing to release and a built session is still released if the caller is cancelled.
    var createdCallViewModel: CallViewModel? = null
    try {
        AppLogger.logger.info("$composableName 创建RTC会话 cameraGranted=$cameraGranted micGranted=$micGranted")
        // The constructor runs on Dispatchers.Default, and execution resumes on the caller's
        // dispatcher before state is written.
        val viewModel = withContext(Dispatchers.Default) {
            createCallViewModel(
                metadata,
                credentials,
                application,
                initialMediaPolicy,
                gestureCaptureController,
                cameraGranted,
                micGranted,
                isExperienceClass,
                appState,
                studyRoomInteraction,
                initialVideoProcessor
            ).also { createdCallViewModel = it }
        }
        createdCallViewModel = viewModel
        // Writing the state here makes the finally check keep this session instead of cleaning it
        // up.
        callViewModel.value = viewModel
        // The service is started only when both permissions are granted. A failed start is logged
        // and leaves the stored session in place.
        if (cameraGranted && micGranted) {
            runCatching {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, ForegroundService::class.java)
                )
            }.onFailure { error ->
                AppLogger.logger.error("$composableName 启动RTC前台服务失败", emptyArray<Any?>(), error)
            }
        }
    } finally {
        // Release a session that was created but is not the one kept in state.
        createdCallViewModel?.takeIf { callViewModel.value !== it }
            ?.startRtcCleanup("leave", null)
    }
}
