// Stand-in for livekit.org.webrtc.SurfaceTextureHelper (LiveKit's prefixed WebRTC build). The
// stand-in's capturers make CPU (I420) frames and need no texture, so tracks initialize their
// capturer with none (null); the type is here for VideoCapturer.initialize.
package livekit.org.webrtc;

public final class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }
}
