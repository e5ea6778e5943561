/*
 * Video processor that fans each captured frame out to an optional local sink, the pump's own sink
 * and the pump's frame handler. It then passes the frame down the chain to a child processor that
 * scales and crops to 320x180.
 */
package cn.fendemex.app.screens.study;

import io.livekit.android.room.track.video.ChainVideoProcessor;
import io.livekit.android.room.track.video.ScaleCropVideoProcessor;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

public final class ScaledFrameProcessor extends ChainVideoProcessor {

    /**
     * Volatile so a sink set from another thread is seen by the capture thread; it is read once
     * into a local variable so a concurrent change cannot null it between the check and the call.
     */
    public volatile VideoSink localSink;
    public final LiveKitFramePump pump;
    public final long timestamp;

    public ScaledFrameProcessor(LiveKitFramePump liveKitFramePump, long j) {
        this.pump = liveKitFramePump;
        this.timestamp = j;
        setChildVideoProcessor(new ScaleCropVideoProcessor(320, 180));
    }

    @Override // io.livekit.android.room.track.video.ChainVideoProcessor
    public final void onFrameCaptured(VideoFrame videoFrame) {
        // The sinks and the pump receive the frame as captured, before continueChain hands it to
        // the 320x180 child processor.
        videoFrame.getClass();
        VideoSink videoSink = this.localSink;
        if (videoSink != null) {
            videoSink.onFrame(videoFrame);
        }
        VideoSink pumpSink = this.pump.videoSink;
        if (pumpSink != null) {
            pumpSink.onFrame(videoFrame);
        }
        LiveKitFramePump.onFrame(this.pump, videoFrame, this.timestamp);
        continueChain(videoFrame);
    }
}
