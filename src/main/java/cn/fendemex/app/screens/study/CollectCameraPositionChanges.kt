package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import androidx.datastore.core.l_2

/** Forwards the view model's camera position updates to [gestureCaptureController]. */
internal suspend fun collectCameraPositionChanges(
    callViewModel: MutableState<cn.fendemex.app.rtccommon.CallViewModel?>,
    gestureCaptureController: StudyRoomGestureCaptureController,
) {
    // The view model is read once, so binding another one later does not redirect this collection.
    val vm = callViewModel.value ?: return
    vm.cameraPositionFlow.collect(l_2(gestureCaptureController, 2))
}
