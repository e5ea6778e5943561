// Stand-in for livekit.org.webrtc.VideoSink (LiveKit's prefixed WebRTC build): receives the frames
// of a video track. The frame is valid during the call; keep it longer by retaining it.
package livekit.org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
