/*
 * Keeps gesture capture mirroring in step with the camera: mirroring is on only while the position
 * is BACK.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import io.livekit.android.room.track.CameraPosition

/** Forwards the view model's camera position updates to [gestureCaptureController]. */
internal suspend fun collectCameraPositionChanges(
    callViewModel: MutableState<cn.fendemex.app.rtccommon.CallViewModel?>,
    gestureCaptureController: StudyRoomGestureCaptureController,
) {
    // With no bound view model it returns at once and leaves mirrorEnabled unchanged.
    val vm = callViewModel.value ?: return
    vm.cameraPosition.collect { position -> gestureCaptureController.mirrorEnabled = position == CameraPosition.BACK }
}
