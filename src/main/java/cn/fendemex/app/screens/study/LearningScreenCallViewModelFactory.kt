package cn.fendemex.app.screens.study

import android.app.Application
import androidx.compose.runtime.MutableState
import cn.fendemex.app.rtc.StudyRoomInitialMediaPolicy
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
    initialMediaPolicy: StudyRoomInitialMediaPolicy,
    gestureCaptureController: StudyRoomGestureCaptureController?,
    cameraGranted: Boolean,
    micGranted: Boolean,
    isExperienceClass: Boolean,
    appState: AppState,
    studyRoomInteraction: StudyRoomInteractionState,
    initialVideoProcessor: MutableState<livekit.org.webrtc.VideoProcessor?>
): CallViewModel {
    // The camera auto-publishes only if permission is granted and either the policy asks for it or
    // a gesture capture controller is present. Outside experience classes subscriptions are
    // filtered by role. The processor is read once, at creation.
    return CallViewModel(
        metaData = metadata,
        roomUrl = credentials.url.orEmpty(),
        token = credentials.token,
        autoSubscribe = false,
        application = application,
        publishOnJoin = (
            initialMediaPolicy.autoPublishCamera ||
                gestureCaptureController != null
        ) && cameraGranted,
        enableAudio = micGranted,
        processor = initialVideoProcessor.value,
        filterSubscriptions = !isExperienceClass,
        subscriptionConfig = studyRoomInteraction.flows
    )
}
