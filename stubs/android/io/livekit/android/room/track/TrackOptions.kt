// Stand-in for the option types of io.livekit.android.room.track (livekit-android): camera
// position, capture and encoding parameters, codecs, presets and data reliability.
package io.livekit.android.room.track

enum class CameraPosition { FRONT, BACK }

data class VideoCaptureParameter(
    val width: Int,
    val height: Int,
    val maxFps: Int,
)

data class VideoEncoding(
    val maxBitrate: Int,
    val maxFps: Int,
)

enum class VideoCodec(val codecName: String) {
    VP8("vp8"),
    H264("h264"),
    VP9("vp9"),
    AV1("av1"),
}

data class CustomVideoPreset(
    val capture: VideoCaptureParameter,
    val encoding: VideoEncoding,
)

data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val position: CameraPosition? = CameraPosition.FRONT,
    val captureParams: VideoCaptureParameter = VideoCaptureParameter(1280, 720, 30),
)

enum class DataPublishReliability { RELIABLE, LOSSY }
