// Stand-in for livekit.org.webrtc.CapturerObserver (LiveKit's prefixed WebRTC build): what a
// VideoCapturer reports to, that is the video source of a local track.
package livekit.org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
