// Stand-in for io.livekit.android.room.track.video.ScaleCropVideoProcessor (livekit-android):
// crops each frame to the target's aspect (around the centre) and scales it to the target size.
// The target is taken in the frame's own orientation, so a portrait camera gives portrait frames.
package io.livekit.android.room.track.video

import livekit.org.webrtc.VideoFrame

class ScaleCropVideoProcessor(
    private val targetWidth: Int,
    private val targetHeight: Int,
) : ChainVideoProcessor() {
    override fun onFrameCaptured(frame: VideoFrame) {
        val buffer = frame.buffer
        val portrait = buffer.height > buffer.width
        val outWidth = if (portrait == (targetHeight > targetWidth)) targetWidth else targetHeight
        val outHeight = if (portrait == (targetHeight > targetWidth)) targetHeight else targetWidth
        if (buffer.width == outWidth && buffer.height == outHeight) {
            continueChain(frame)
            return
        }
        var cropWidth = buffer.width
        var cropHeight = buffer.width * outHeight / outWidth
        if (cropHeight > buffer.height) {
            cropHeight = buffer.height
            cropWidth = buffer.height * outWidth / outHeight
        }
        val scaled =
            buffer.cropAndScale(
                (buffer.width - cropWidth) / 2,
                (buffer.height - cropHeight) / 2,
                cropWidth,
                cropHeight,
                outWidth,
                outHeight,
            )
        val out = VideoFrame(scaled, frame.rotation, frame.timestampNs)
        try {
            continueChain(out)
        } finally {
            out.release()
        }
    }
}
