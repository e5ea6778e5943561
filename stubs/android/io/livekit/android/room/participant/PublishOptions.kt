// Stand-in for io.livekit.android.room.participant.VideoTrackPublishDefaults and
// VideoTrackPublishOptions (livekit-android): how a local video track is sent.
package io.livekit.android.room.participant

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoCodec
import io.livekit.android.room.track.VideoEncoding

data class VideoTrackPublishDefaults(
    val videoEncoding: VideoEncoding? = null,
    val simulcast: Boolean = true,
    val videoCodec: String = VideoCodec.VP8.codecName,
)

data class VideoTrackPublishOptions(
    val name: String? = null,
    val videoEncoding: VideoEncoding? = null,
    val simulcast: Boolean = true,
    val videoCodec: String = VideoCodec.VP8.codecName,
    /** CAMERA when null. */
    val source: Track.Source? = null,
)
