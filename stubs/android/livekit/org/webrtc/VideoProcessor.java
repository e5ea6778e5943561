// Stand-in for livekit.org.webrtc.VideoProcessor (LiveKit's prefixed WebRTC build): sits between a
// capturer and its track; it gets every captured frame and hands what it makes to its sink.
package livekit.org.webrtc;

public interface VideoProcessor extends CapturerObserver {
    void setSink(VideoSink sink);
}
