// Stand-in for livekit.org.webrtc.VideoCapturer (LiveKit's prefixed WebRTC build): a source of
// frames (camera, screen, or the app's own), reporting to the CapturerObserver it is initialized with.
package livekit.org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();
}
