/*
 * Creates the paper track on the default dispatcher, then publishes it through the room's local
 * participant under the paper session's id, throwing if publication returns false.
 */
package cn.fendemex.app.screens.study.paper

import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoEncoding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PaperBoardSession.publishPaperTrack(paper: PaperSession) {
    val track = withContext(Dispatchers.Default) { createPaperTrack(paper) }
    // Publishes a single non-simulcast layer capped at 1.5 Mbps and 10 fps, which matches the
    // capture frame rate.
    val published = rtcSession.room.localParticipant.publishVideoTrack(
        track = track,
        options = VideoTrackPublishOptions(
            name = paper.sessionId,
            videoEncoding = VideoEncoding(
                maxBitrate = 1_500_000,
                maxFps = 10,
            ),
            simulcast = false,
            source = Track.Source.UNKNOWN,
        ),
    )
    if (!published) error("Paper track publication failed")
}
