/*
 * Builds a local video track from the paper session's capturer at 620 by 878 pixels and at most 10
 * frames per second, then stores it on the session and starts capture.
 */
package cn.fendemex.app.screens.study.paper

import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.VideoCaptureParameter

internal fun PaperBoardSession.createPaperTrack(paper: PaperSession): LocalVideoTrack {
    val track = rtcSession.room.localParticipant.createVideoTrack(
        name = paper.sessionId,
        capturer = paper.capturer,
        options = LocalVideoTrackOptions(
            captureParams = VideoCaptureParameter(
                width = 620,
                height = 878,
                maxFps = 10,
            ),
        ),
    )
    // The track is stored before capture starts, so the session holds it even if startCapture
    // throws.
    paper.videoTrack = track
    track.startCapture()
    return track
}
