// Stand-in for livekit.org.webrtc.RendererCommon (LiveKit's prefixed WebRTC build): how a renderer
// fits the picture into its view.
package livekit.org.webrtc;

public final class RendererCommon {
    private RendererCommon() {
    }

    public enum ScalingType {
        /** The whole picture, letterboxed. */
        SCALE_ASPECT_FIT,
        /** The view filled, the picture cropped. */
        SCALE_ASPECT_FILL,
        /** Between the two: fill, but crop no more than a little. */
        SCALE_ASPECT_BALANCED
    }
}
