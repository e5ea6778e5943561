/*
 * VideoSink that forwards each non-null frame to the pump's frame handler, together with the fixed
 * timestamp given at construction.
 */
package cn.fendemex.app.screens.study;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

public final class PumpFrameSink implements VideoSink {

    public final LiveKitFramePump pump;
    public final long timestamp;

    public PumpFrameSink(LiveKitFramePump liveKitFramePump, long j) {
        this.pump = liveKitFramePump;
        this.timestamp = j;
    }

    @Override // livekit.org.webrtc.VideoSink
    public final void onFrame(VideoFrame videoFrame) {
        // A null frame is dropped silently, so the pump never receives null.
        if (videoFrame == null) {
            return;
        }
        LiveKitFramePump.onFrame(this.pump, videoFrame, this.timestamp);
    }
}
