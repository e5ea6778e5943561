// Stand-in for livekit.org.webrtc.RefCounted (LiveKit's prefixed WebRTC build): an object whose
// memory is freed when the last holder releases it.
package livekit.org.webrtc;

public interface RefCounted {
    void retain();

    void release();
}
