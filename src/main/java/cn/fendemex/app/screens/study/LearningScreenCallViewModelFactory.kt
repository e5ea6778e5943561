package cn.fendemex.app.screens.study

import android.app.Application
import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtc.StudyRoomMediaPolicy
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.StudyRoomCredentials
import cn.fendemex.app.ui.study.StudyRoomInteractionState
import cn.fendemex.app.viewmodel.AppState
import livekit.org.webrtc.VideoProcessor

internal fun createCallViewModel(
    metadata: MetaDataModel?,
    credentials: StudyRoomCredentials,
    application: Application,
    initialMediaPolicy: StudyRoomMediaPolicy,
    gestureCaptureController: StudyRoomGestureCaptureController?,
    cameraGranted: Boolean,
    micGranted: Boolean,
    isExperienceClass: Boolean,
    appState: AppState,
    studyRoomInteraction: StudyRoomInteractionState,
    initialVideoProcessor: MutableState<livekit.org.webrtc.VideoProcessor?>
): CallViewModel {
    // The camera auto-publishes only if permission is granted and either the policy asks for it or
    // a gesture capture controller is present. Students outside experience classes auto-request
    // pending; experience classes publish no business commands. The processor is read once, at
    // creation.
    return CallViewModel(
        metaData = metadata,
        url = credentials.url,
        token = credentials.token,
        isCall = false,
        context = application,
        autoPublishCameraOnConnect = (
            initialMediaPolicy.autoPublishCamera ||
                gestureCaptureController != null
        ) && cameraGranted,
        autoPublishMicrophoneOnConnect = micGranted,
        autoRequestPendingOnConnect = !isExperienceClass && appState.isStudent,
        initialVideoProcessor = initialVideoProcessor.value,
        publishBusinessCommands = !isExperienceClass,
        room = studyRoomInteraction.flows
    )
}
