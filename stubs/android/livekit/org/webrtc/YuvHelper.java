// Stand-in for livekit.org.webrtc.YuvHelper (LiveKit's prefixed WebRTC build; there native code).
package livekit.org.webrtc;

import java.nio.ByteBuffer;

public final class YuvHelper {
    private YuvHelper() {
    }

    /** Copies width x height bytes of one plane, row by row, from src (srcStride) to dst (dstStride). */
    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(row * dstStride + col, src.get(row * srcStride + col));
            }
        }
    }
}
