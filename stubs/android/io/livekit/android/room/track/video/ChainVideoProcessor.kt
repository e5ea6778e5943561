// Stand-in for io.livekit.android.room.track.video.ChainVideoProcessor (livekit-android): a
// VideoProcessor that passes frames on to a child processor, or to its sink when it has none.
package io.livekit.android.room.track.video

import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoProcessor
import livekit.org.webrtc.VideoSink

abstract class ChainVideoProcessor : VideoProcessor {
    @Volatile
    private var sink: VideoSink? = null

    @Volatile
    var childVideoProcessor: VideoProcessor? = null
        set(value) {
            field = value
            value?.setSink(sink)
        }

    override fun setSink(sink: VideoSink?) {
        this.sink = sink
        childVideoProcessor?.setSink(sink)
    }

    override fun onCapturerStarted(success: Boolean) {
        childVideoProcessor?.onCapturerStarted(success)
    }

    override fun onCapturerStopped() {
        childVideoProcessor?.onCapturerStopped()
    }

    fun continueChain(frame: VideoFrame) {
        val child = childVideoProcessor
        if (child != null) child.onFrameCaptured(frame) else sink?.onFrame(frame)
    }
}
