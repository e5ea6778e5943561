/*
 * Switches the local camera between front and back, then copies the new position into the view
 * model's cameraPositionState.
 */
package cn.fendemex.app.rtccommon

import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track

/** 切换本地相机的前后摄像头，并记录新的摄像头位置。 */
internal class FlipCameraSwitchAction(
    val viewModel: CallViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // If there is no camera publication, or its track is not a LocalVideoTrack, this returns
        // without doing anything, and the stored position stays as it was.
        val track =
            viewModel.room.localParticipant
                .getTrackPublication(Track.Source.CAMERA)
                ?.track as? LocalVideoTrack
                ?: return
        // Only two positions are handled, so FRONT always maps to BACK and BACK to FRONT.
        val nextPosition =
            when (viewModel.cameraPositionState.value) {
                CameraPosition.FRONT -> CameraPosition.BACK
                CameraPosition.BACK -> CameraPosition.FRONT
            }
        track.switchCamera(position = nextPosition)
        // The state is written only after switchCamera returns, so if switchCamera throws, the old
        // position stays recorded.
        viewModel.cameraPositionState.value = nextPosition
    }
}
